/*
 * Robolectric tests of DeviceInfoUitls on a fresh application whose ANDROID_ID is fixed by setUp.
 */
package com.branefen.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUitlsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the expected digest in the MD5 test reproducible.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @Test
    public void devicePlateIsAndroidOnPlainAndroid() {
        assertEquals("android", DeviceInfoUitls.getDevicePlate());
    }

    @Test
    public void unionDeviceIdIsTheStableDeviceCode() {
        String id = DeviceInfoUitls.getUnionDeviceId(context);
        assertFalse(id.isEmpty());
        // Two calls must agree, which checks stability only within one process.
        assertEquals(id, DeviceInfoUitls.getUnionDeviceId(context));
    }

    @Test
    public void unionDeviceId2IsTheMd5OfOaidAndroidIdAndGuestOrEmpty() throws Exception {
        // The expected input is the oaid, then the ANDROID_ID from setUp, then "&GUEST&", with no
        // separator before the id.
        byte[] digest = MessageDigest.getInstance("MD5").digest("oaid-19774d56d682e549c&GUEST&".getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as positive, and %032x keeps leading zeros, which
        // gives 32 lowercase hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), DeviceInfoUitls.getUnionDeviceId2(context, "oaid-1"));
        // An empty oaid gives an empty id rather than a digest.
        assertEquals("", DeviceInfoUitls.getUnionDeviceId2(context, ""));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void screenResolutionIsTheRealDisplaySize() {
        assertEquals("360x640", DeviceInfoUitls.getScreenResolution(context));
    }
}
