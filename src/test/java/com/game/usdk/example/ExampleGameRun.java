/*
 * Runs the example game end to end and passes only if the chained calls reach finish.
 */
package com.game.usdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the example game under Robolectric, with android.util.Log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    @Test
    public void run() {
        // Routes Log output to stdout next to the game's printed lines.
        ShadowLog.stream = System.out;
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        // Runs the main-looper work the SDK has queued before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the game exits", game.isFinishing());
    }
}
