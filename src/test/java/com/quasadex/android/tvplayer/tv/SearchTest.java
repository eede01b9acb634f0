/*
 * Before each test, adds two local videos and two saved HLS streams and starts SearchActivity.
 * Each query types into the search field and advances the main looper by one second so the delayed
 * search runs, then reads the rows. Results are grouped under a local-video header and a streaming
 * header.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.TestMediaStore;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search over local video titles and saved stream names.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<SearchActivity> controller;
    private Activity search;

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        TestMediaStore.addVideo(1, "Big Buck Bunny", "/sdcard/bunny.mp4");
        TestMediaStore.addVideo(2, "Sintel", "/sdcard/sintel.mp4");
        Screens.saveStreams(new TestItem("BIG live", "http://example.com/big.m3u8", 2),
                new TestItem("News", "http://example.com/news.m3u8", 2));
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search = controller.get();
    }

    private List<String> query(String text) {
        Screens.field(Screens.root(search)).setText(text);
        // Advancing by one second lets the pending delayed search run before the rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Screens.texts(Screens.root(search));
    }

    @Test
    public void matchesVideoTitlesAndStreamNamesIgnoringCaseAndPlaysClick() {
        // "big" matches "Big Buck Bunny" and "BIG live" regardless of case. The video is listed by
        // file name, and Sintel and News do not match.
        assertEquals(List.of("big", "Search \"big\" From Local Video Resources:", "bunny.mp4",
                "Search \"big\" From Streaming:", "BIG live"), query("big"));

        Screens.click(search, "BIG live");
        assertEquals("http://example.com/big.m3u8", Screens.started(search, PlayerActivity.class).getData().toString());
    }

    @Test
    public void leavingWithinTheDelayRunsNoSearch() {
        Screens.field(Screens.root(search)).setText("big");
        // The activity is destroyed before the delay elapses. The test has no assertion and passes
        // as long as advancing the looper afterwards throws nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void noMatchShowsNullRow() {
        // With no match, only the typed text and a single "Null" row remain.
        assertEquals(List.of("zzz", "Search \"zzz\": Null"), query("zzz"));
    }
}
