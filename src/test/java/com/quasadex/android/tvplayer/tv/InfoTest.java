/*
 * Checks the texts shown in order by AboutActivity and DrmActivity, and that clicking the Widevine
 * row opens its details. A shadow MediaDrm, whose only failing property is maxHdcpLevel, shows
 * that a missing property still leaves Widevine listed as supported. DrmActivity keeps Widevine
 * data in a static field, which the shadowed test clears before starting the activity.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaDrm;
import android.os.Build;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.tv.ui.AboutActivity;
import com.quasadex.android.tvplayer.tv.ui.DrmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * About and DRM information.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void aboutShowsVersionNameAndLicence() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        List<String> texts = Screens.texts(Screens.root(about));
        // The version name shown is "1.0".
        assertEquals(List.of("T", "About", "App Version", "1.0", "App Name", "T", "License"), texts);
    }

    @Test
    public void drmShowsDeviceAndSchemesAndWidevineDetails() {
        Activity drm = Robolectric.buildActivity(DrmActivity.class).setup().get();

        // Brand, Product and Model are compared with Build's own values, so they hold whatever
        // values the runtime sets. The SDK text of "35" ties the test to running at API 35.
        assertEquals(List.of("T", "DRM Info", "Brand", Build.BRAND, "Product", Build.DEVICE, "Model", Build.MODEL,
                "SDK", "35", "Widevine", "Supported", "PlayReady", "Supported"), Screens.texts(Screens.root(drm)));

        Screens.click(drm, "Widevine");
        List<String> details = Screens.texts(Screens.root(drm));
        assertEquals(List.of("DRM Info", "Widevine"), details.subList(0, 2));
        // Only the labels are checked, with containsAll, because their values come from the
        // MediaDrm in use.
        assertTrue(details.containsAll(List.of("Security Level", "System ID", "Usage Reporting", "HDCP Level",
                "Max HDCP Level")));
    }

    /**
     * A Widevine module that lacks the max HDCP level property.
     */
    @Implements(MediaDrm.class)
    public static class MediaDrmWithoutMaxHdcp {
        /**
         * Every property other than maxHdcpLevel returns an empty string, and maxHdcpLevel throws
         * IllegalStateException.
         */
        @Implementation
        protected String getPropertyString(String name) {
            if (name.equals("maxHdcpLevel")) {
                throw new IllegalStateException("no " + name);
            }
            return "";
        }
    }

    @Test
    @Config(shadows = MediaDrmWithoutMaxHdcp.class)
    public void widevineLackingAPropertyIsSupportedAndOpensDetails() {
        // As at the first start of the program.
        ReflectionHelpers.setStaticField(DrmActivity.class, "wideVine", null);
        // The static field was cleared just before this, so this start queries the shadowed
        // MediaDrm instead of reusing Widevine data stored by an earlier test.
        Activity drm = Robolectric.buildActivity(DrmActivity.class).setup().get();

        // The Widevine pair is at positions 10 and 11: the title and heading fill 0 and 1, and the
        // four device label/value pairs fill 2 to 9.
        assertEquals(List.of("Widevine", "Supported"), Screens.texts(Screens.root(drm)).subList(10, 12));
        Screens.click(drm, "Widevine");
        assertEquals(List.of("DRM Info", "Widevine"), Screens.texts(Screens.root(drm)).subList(0, 2));
    }
}
