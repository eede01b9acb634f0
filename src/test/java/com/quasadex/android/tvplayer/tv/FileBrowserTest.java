/*
 * Builds a fixed tree in a temporary folder and opens FileActivity on it through the CURRENT_PATH
 * extra. The tests check the order of the listing, the default filters, moving into and out of
 * folders, and playing a file. openFileGrid is also used by SettingsTest to see the effect of
 * changed filters.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.tv.ui.FileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The file grid, with the default filters (hidden files shown, playable files only).
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File start;

    @Before
    public void setUp() throws Exception {
        // The tree holds two folders, one with a nested clip, plus a hidden clip, two plain clips
        // and a text file that the playable-only filter should hide.
        start = folder.newFolder("start");
        new File(start, "b_dir").mkdir();
        new File(start, "b_dir/inner.mp4").createNewFile();
        new File(start, "A_dir").mkdir();
        for (String name : new String[]{"z.mp4", ".hidden.mp4", "a.mp4", "notes.txt"}) {
            new File(start, name).createNewFile();
        }
    }

    public static Activity openFileGrid(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
                .putExtra("CURRENT_PATH", path);
        return Robolectric.buildActivity(FileActivity.class, intent).setup().get();
    }

    @Test
    public void listsFoldersThenFilesByNameAndEntersFolders() {
        Activity files = openFileGrid(start.getPath());

        // The texts "File" and "Back" come before the entries. Folders are listed before files,
        // and notes.txt is absent.
        assertEquals(List.of("File", "Back", "A_dir", "b_dir", ".hidden.mp4", "a.mp4", "z.mp4"),
                Screens.texts(Screens.root(files)));

        Screens.click(files, "b_dir");
        assertEquals(List.of("File", "Back", "inner.mp4"), Screens.texts(Screens.root(files)));

        // Back from a subfolder returns to the start folder's listing without finishing. A second
        // Back, at the folder the grid was opened on, finishes the activity even though that
        // folder has a parent.
        Screens.click(files, "Back");
        assertEquals("A_dir", Screens.texts(Screens.root(files)).get(2));
        assertFalse(files.isFinishing());

        Screens.click(files, "Back");
        assertTrue(files.isFinishing());
    }

    @Test
    public void fileClickPlaysIt() {
        Activity files = openFileGrid(start.getPath());

        Screens.click(files, "a.mp4");

        // The player receives the file's path as given, unchanged, as its data.
        assertEquals(new File(start, "a.mp4").getPath(),
                Screens.started(files, PlayerActivity.class).getData().toString());
    }
}
