/*
 * Writes a red thumbnail for video id 2 into the shared cache directory and adds two videos to the
 * test media store. It then runs DataLoadingActivity until it both starts VideoActivity and fills
 * its static video list. VideoActivity is built from that started intent, and the test checks the
 * card titles, the asynchronous thumbnail load and playback on click. The cache directory is
 * removed afterwards with CacheTest's helper.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.widget.ImageView;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.TestMediaStore;
import com.quasadex.android.tvplayer.tv.ui.DataLoadingActivity;
import com.quasadex.android.tvplayer.tv.ui.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The local videos of the media database, loaded off the main thread, shown as a grid of cards
 * with their cached thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalVideoTest {

    @After
    public void tearDown() {
        CacheTest.deleteCache();
    }

    @Test
    public void loadsVideosIntoGridAndPlaysClickedOne() throws Exception {
        CacheTest.CACHE.mkdirs();
        // An 8×8 bitmap of solid red lets any single pixel, here (0,0), identify the image after
        // the PNG round trip. PNG is lossless, so the quality argument has no effect.
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.RED);
        // The file is named by the video id (2.png for Sintel), the same <id>.png scheme CacheTest
        // checks.
        try (FileOutputStream out = new FileOutputStream(new File(CacheTest.CACHE, "2.png"))) {
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestMediaStore.install();
        TestMediaStore.addVideo(1, "Big Buck Bunny", "/sdcard/Movies/bunny.mp4");
        TestMediaStore.addVideo(2, "Sintel", "/sdcard/Movies/sintel.mp4");

        Activity loading = Robolectric.buildActivity(DataLoadingActivity.class).setup().get();
        Intent next = null;
        // Loading runs off the main thread. The loop waits up to 100 times, sleeping 50 ms and
        // idling the main looper each time (about 5 s in all), until there is both a started
        // intent and a list. getNextStartedActivity removes the intent it returns, so it is taken
        // only once.
        for (int i = 0; i < 100 && (next == null || DataLoadingActivity.getVideoList() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (next == null) {
                next = shadowOf(loading).getNextStartedActivity();
            }
        }
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        Activity videos = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        List<String> texts = Screens.texts(Screens.root(videos));
        // Cards show file names rather than media titles: "Big Buck Bunny" appears as bunny.mp4.
        assertEquals(List.of("Video", "bunny.mp4", "sintel.mp4"), texts);
        // The card's text view sits directly inside the ImageCardView, so its parent gives the
        // card's image view.
        ImageView image = ((ImageCardView) Screens.find(Screens.root(videos), "sintel.mp4").getParent())
                .getMainImageView();
        // The thumbnail arrives asynchronously. This polls up to 50 times, each time sleeping 20
        // ms and advancing the main looper by 100 ms.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));

        Screens.click(videos, "sintel.mp4");
        // Only the path part of the URI is compared.
        assertEquals("/sdcard/Movies/sintel.mp4", Screens.started(videos, PlayerActivity.class).getData().getPath());
    }
}
