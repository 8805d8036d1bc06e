/*
 * Static broadcast bus: listeners register once, and postEvent calls each one in the order it was
 * added, on the caller's thread.
 */
package com.game.usdk.manager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the SDK's events (such as 6022 login failed, 6023 cancelled or other codes) to the game.
 */
public class EventManager {

    public interface EventListener {
        void onEvent(int eventId, HashMap<String, String> data);
    }

    /**
     * Copy-on-write lets addListener run during a postEvent loop, which goes on over the old
     * snapshot; nothing removes listeners, so one added twice hears every event twice.
     */
    private static final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public static void postEvent(int eventId, HashMap<String, String> data) {
        for (EventListener listener : listeners) {
            listener.onEvent(eventId, data);
        }
    }
}
