/*
 * Checks that starting the TV main activity with storage permission writes one PNG per media item,
 * named by the item's id, into /sdcard/Cache. It also checks that the receiver empties and deletes
 * that directory on boot-completed and leaves it on any other broadcast. LocalVideoTest shares the
 * fixed path, so the directory is cleared both before and after each test. TestMediaStore is
 * installed first so media rows can be added.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.quasadex.android.tvplayer.TestMediaStore;
import com.quasadex.android.tvplayer.tv.utils.TPlayerReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * Thumbnails and their removal at boot, on the device path /sdcard/Cache that the code names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheTest {
    static final File CACHE = new File("/sdcard/Cache");

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        deleteCache();
    }

    @After
    public void tearDown() {
        deleteCache();
    }

    /**
     * Deletes the files one level deep, then the directory, then its parent. File.delete just
     * returns false on a missing or non-empty directory, so this does nothing when no cache
     * exists. Nested subdirectories would be left in place.
     */
    static void deleteCache() {
        File[] files = CACHE.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        CACHE.delete();
        CACHE.getParentFile().delete();
    }

    @Test
    public void startWithPermissionWritesThumbnailOfEachVideoAndImage() throws Exception {
        TestMediaStore.addVideo(7, "clip", "/sdcard/clip.mp4");
        TestMediaStore.addImage(9, "/sdcard/photo.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Robolectric.buildActivity(MainActivity.class).setup();

        // Thumbnails are written off the test thread, so this polls up to 50 times, 100 ms apart
        // (5 s in all), for 9.png, the file of the item added second.
        for (int i = 0; i < 50 && !new File(CACHE, "9.png").exists(); i++) {
            Thread.sleep(100);
        }
        String[] names = CACHE.list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertEquals(Arrays.asList("7.png", "9.png"), Arrays.asList(names));
    }

    @Test
    public void bootEmptiesAndRemovesCache() throws Exception {
        CACHE.mkdirs();
        // A file is placed in the directory so that the receiver must remove the contents as well
        // as the directory itself.
        new File(CACHE, "7.png").createNewFile();

        new TPlayerReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertFalse(CACHE.exists());
    }

    @Test
    public void otherBroadcastKeepsCache() throws Exception {
        CACHE.mkdirs();

        // Screen-on stands for any action other than boot-completed.
        new TPlayerReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));

        assertTrue(CACHE.exists());
    }
}
