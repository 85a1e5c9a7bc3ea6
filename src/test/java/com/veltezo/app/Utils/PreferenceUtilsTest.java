/*
 * Checks that a CountryTelInfo stored with PreferenceUtils.putObject comes back from getObject
 * with the same countryName and code, and that a key never stored gives null.
 */
package com.veltezo.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.veltezo.tnbt.model.CountryTelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void objectRoundTripsThroughTheAppPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountryTelInfo info = new CountryTelInfo();
        info.countryName = "China";
        info.code = "86";

        PreferenceUtils.putObject(context, "country", info);
        // getObject returns Object, so the caller must cast it to the stored type.
        CountryTelInfo read = (CountryTelInfo) PreferenceUtils.getObject(context, "country");

        assertEquals("China", read.countryName);
        assertEquals("86", read.code);
        // A key with nothing stored gives null, not an exception.
        assertNull(PreferenceUtils.getObject(context, "missing"));
    }
}
