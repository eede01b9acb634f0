/*
 * Robolectric tests that drive the TV app's screens from MainActivity through the Screens helper.
 * Each test seeds saved streams with Screens.saveStreams where it needs them, clicks labelled
 * views, turns the intents that a screen starts into real activities with open, and then checks
 * the activities, the on-screen texts and the saved list. The flows covered are creating a stream
 * through the name, type and URL steps, listing saved streams by type, and playing, modifying and
 * deleting a stream from its details screen.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.ui.InputActivity;
import com.quasadex.android.tvplayer.tv.ui.StreamDetailsActivity;
import com.quasadex.android.tvplayer.tv.ui.StreamingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * New streams, stream lists and stream details, from the TV home.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {
    private static final String URL = "http://example.com/live.m3u8";

    private Activity home() {
        // Storage permissions are granted on the application before MainActivity is built, so its
        // setup already runs with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's explicit component and is built with that
        // same intent, so the data and extras it carries reach the new screen. An intent without a
        // component fails here with a NullPointerException, and a class that is not an Activity
        // fails with a ClassCastException from asSubclass.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void newStreamIsNamedTypedSavedAndPlayedOnce() throws Exception {
        Activity home = home();
        Screens.click(home, "New");
        Activity input = open(Screens.started(home, InputActivity.class));

        Screens.enter(input, "Live");
        // Entering the name moves on to the type step, which is expected to leave exactly one
        // fragment back-stack entry so that Back returns to the name step.
        assertEquals(1, input.getFragmentManager().getBackStackEntryCount());
        Screens.click(input, "HLS");
        Screens.enter(input, URL);

        assertEquals(URL, Screens.started(input, PlayerActivity.class).getData().toString());
        // Nothing is queued after the player intent, which is what shows the stream is played only
        // once; the input screen is also finishing.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(input.isFinishing());
        TestItem saved = Screens.savedStreams().get(0);
        // The chosen HLS type is stored as 2, the same value the other tests seed for HLS streams.
        assertEquals(List.of("Live", URL, 2), List.of(saved.getName(), saved.getUri(), saved.getType()));
    }

    @Test
    public void typeListShowsSavedStreamsOrBackCard() throws Exception {
        Screens.saveStreams(new TestItem("Live", URL, 2));
        Activity home = home();

        Screens.click(home, "HLS");
        Activity hls = open(Screens.started(home, StreamingActivity.class));
        assertEquals(List.of("Streaming", "Live"), Screens.texts(Screens.root(hls)));
        Screens.click(hls, "Live");
        Screens.started(hls, StreamDetailsActivity.class);

        // Clicks still go to the first home activity, which stays built after the HLS list was
        // opened.
        Screens.click(home, "DASH");
        Activity dash = open(Screens.started(home, StreamingActivity.class));
        // No saved stream has the DASH type, so the list holds only a Back card, and clicking that
        // card finishes the screen.
        assertEquals(List.of("Streaming", "Back"), Screens.texts(Screens.root(dash)));
        Screens.click(dash, "Back");
        assertTrue(dash.isFinishing());
    }

    private Activity details() throws Exception {
        Activity home = home();
        Screens.click(home, "HLS");
        Activity hls = open(Screens.started(home, StreamingActivity.class));
        Screens.click(hls, "Live");
        return open(Screens.started(hls, StreamDetailsActivity.class));
    }

    @Test
    public void detailsPlayModifyAndDelete() throws Exception {
        // Live is seeded second, which is why the edited entry is read back at index 1.
        Screens.saveStreams(new TestItem("Other", "http://example.com/a.mpd", 0), new TestItem("Live", URL, 2));

        Activity details = details();
        assertEquals(List.of("Live", "Streaming Resource", "Streaming type is HLS\nStreaming URL is " + URL,
                "Play", "Modify", "Delete"), Screens.texts(Screens.root(details)));
        Screens.click(details, "Play");
        assertEquals(URL, Screens.started(details, PlayerActivity.class).getData().toString());

        Screens.click(details, "Modify");
        Activity input = open(Screens.started(details, InputActivity.class));
        assertEquals("Live", Screens.field(Screens.root(input)).getText().toString());
        Screens.enter(input, "Live 2");
        Screens.click(input, "SS");
        // After the type step, the URL field starts out holding the stream's old URL.
        assertEquals(URL, Screens.field(Screens.root(input)).getText().toString());
        Screens.enter(input, "http://example.com/live.ism");
        // The edited entry stays at index 1 with its new name and URL, and SS is stored as type 1.
        TestItem modified = Screens.savedStreams().get(1);
        assertEquals(List.of("Live 2", "http://example.com/live.ism", 1),
                List.of(modified.getName(), modified.getUri(), modified.getType()));

        // The list is seeded again because the edit renamed Live, and details() can reach the
        // screen only by clicking a stream named Live.
        Screens.saveStreams(new TestItem("Other", "http://example.com/a.mpd", 0), new TestItem("Live", URL, 2));
        details = details();
        Screens.click(details, "Delete");
        assertTrue(details.isFinishing());
        // Deleting removes only Live, leaving Other as the single saved stream.
        assertEquals(List.of("Other"), List.of(Screens.savedStreams().get(0).getName()));
        assertEquals(1, Screens.savedStreams().size());
    }
}
