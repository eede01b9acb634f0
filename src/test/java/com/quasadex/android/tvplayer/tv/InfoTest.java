package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.tv.ui.AboutActivity;
import com.quasadex.android.tvplayer.tv.ui.DrmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * T12 about and T13 DRM information.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void aboutShowsVersionNameAndLicence() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        List<String> texts = Screens.texts(Screens.root(about));
        assertEquals(List.of("T", "About", "App Version", "1.0", "App Name", "T", "License"), texts);
    }

    @Test
    public void drmShowsDeviceAndSchemesAndWidevineDetails() {
        Activity drm = Robolectric.buildActivity(DrmActivity.class).setup().get();

        assertEquals(List.of("T", "DRM Info", "Brand", Build.BRAND, "Product", Build.DEVICE, "Model", Build.MODEL,
                "SDK", "35", "Widevine", "Supported", "PlayReady", "Supported"), Screens.texts(Screens.root(drm)));

        Screens.click(drm, "Widevine");
        List<String> details = Screens.texts(Screens.root(drm));
        assertEquals(List.of("DRM Info", "Widevine"), details.subList(0, 2));
        assertTrue(details.containsAll(List.of("Security Level", "System ID", "Usage Reporting", "HDCP Level",
                "Max HDCP Level")));
    }
}
