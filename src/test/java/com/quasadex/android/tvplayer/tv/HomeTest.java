/*
 * Starts the TV MainActivity and checks the texts of its home rows. It also checks the screen and
 * extras each card opens, the storage permission request made at start, and that saved streams
 * written after start reach the fragment's static HLS list on resume. Each test builds its own
 * activity through setup().
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.ui.AboutActivity;
import com.quasadex.android.tvplayer.tv.ui.DataLoadingActivity;
import com.quasadex.android.tvplayer.tv.ui.DrmActivity;
import com.quasadex.android.tvplayer.tv.ui.FileActivity;
import com.quasadex.android.tvplayer.tv.ui.InputActivity;
import com.quasadex.android.tvplayer.tv.ui.MainFragment;
import com.quasadex.android.tvplayer.tv.ui.SearchActivity;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity;
import com.quasadex.android.tvplayer.tv.ui.StreamSyncActivity;
import com.quasadex.android.tvplayer.tv.ui.StreamingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * The TV home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void showsRowsAndAsksForStorage() {
        // No storage permission is granted here, so setup ends with a permission request.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> texts = Screens.texts(Screens.root(home));
        // Lists every text on the home screen in order: row headers, each followed by its cards.
        assertEquals(Arrays.asList("Search", "Video", "Local Videos", "File", "Root", "Internal Storage",
                "SD Card", "USB", "Streaming", "New", "Import", "DASH", "SS", "HLS", "Others", "More",
                "Settings", "About", "DRM Info"), texts);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void eachCardOpensItsScreen() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each click is checked right after it, before the next click.
        Screens.click(home, "Search");
        Screens.started(home, SearchActivity.class);
        Screens.click(home, "Local Videos");
        Screens.started(home, DataLoadingActivity.class);
        Screens.click(home, "Root");
        // The Root card opens the file grid at "/" through the same CURRENT_PATH extra that
        // FileBrowserTest passes.
        assertEquals("/", Screens.started(home, FileActivity.class).getStringExtra("CURRENT_PATH"));
        Screens.click(home, "New");
        Screens.started(home, InputActivity.class);
        Screens.click(home, "Import");
        Screens.started(home, StreamSyncActivity.class);
        Screens.click(home, "HLS");
        // Streaming-type cards pass their own label as STREAMING_EXTRA.
        assertEquals("HLS", Screens.started(home, StreamingActivity.class).getStringExtra("STREAMING_EXTRA"));
        Screens.click(home, "Settings");
        Screens.started(home, SettingsActivity.class);
        Screens.click(home, "About");
        Screens.started(home, AboutActivity.class);
        Screens.click(home, "DRM Info");
        Screens.started(home, DrmActivity.class);
    }

    @Test
    public void resumeRereadsSavedStreams() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The stream is saved only after setup, so it can only appear through a reread on resume.
        // Type 2 places it in the HLS list.
        Screens.saveStreams(new TestItem("Live", "http://example.com/live.m3u8", 2));

        // Only pause and resume run, with no stop, so the reread must happen in the resume path.
        controller.pause().resume();

        // getHlsList is static and is read directly from MainFragment, not through the view.
        assertEquals("Live", MainFragment.getHlsList().get(0).getTitle());
    }
}
