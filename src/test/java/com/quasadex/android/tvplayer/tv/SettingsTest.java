/*
 * Checks the settings hub, the three yes/no screens and the default-path screen. choose picks an
 * option and reopens the screen so the saved choice shows as the ✓-marked text. Choices persist
 * across activity instances within a test, so each step builds on the previous one. The filter
 * settings are checked through FileBrowserTest's file grid, and the custom path is typed in
 * InputActivity.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.tv.ui.InputActivity;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity_DefaultFilePath;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity_HiddenFile;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity_OnlyShowVideo;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity_Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The settings hub and its four screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call builds a new instance, which is needed because a screen finishes once an option is
     * picked.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static List<String> texts(Activity activity) {
        return Screens.texts(Screens.root(activity));
    }

    /**
     * Picks option on screen, which closes, and returns the screen reopened.
     */
    private static Activity choose(Class<? extends Activity> screen, String option) {
        Activity activity = open(screen);
        Screens.click(activity, option);
        // Picking an option must close the screen before it is reopened.
        assertTrue(activity.isFinishing());
        return open(screen);
    }

    @Test
    public void hubOpensEachScreen() {
        Activity hub = open(SettingsActivity.class);

        Screens.click(hub, "Show Hidden File");
        Screens.started(hub, SettingsActivity_HiddenFile.class);
        Screens.click(hub, "Set Default File Path");
        Screens.started(hub, SettingsActivity_DefaultFilePath.class);
        Screens.click(hub, "Show Playable File");
        Screens.started(hub, SettingsActivity_OnlyShowVideo.class);
        Screens.click(hub, "Activate Automatic Loop Mode");
        Screens.started(hub, SettingsActivity_Video.class);
    }

    @Test
    public void yesNoChoicesAreShownCheckedWhenReopened() {
        // The defaults are hidden files shown (Yes), playable files only (Yes) and loop mode off
        // (No). Each is then flipped and read back after reopening.
        assertTrue(texts(open(SettingsActivity_HiddenFile.class)).contains("\u2713 Yes"));
        assertTrue(texts(choose(SettingsActivity_HiddenFile.class, "No")).contains("\u2713 No"));
        assertTrue(texts(open(SettingsActivity_OnlyShowVideo.class)).contains("\u2713 Yes"));
        assertTrue(texts(choose(SettingsActivity_OnlyShowVideo.class, "No")).contains("\u2713 No"));
        assertTrue(texts(open(SettingsActivity_Video.class)).contains("\u2713 No"));
        assertTrue(texts(choose(SettingsActivity_Video.class, "Yes")).contains("\u2713 Yes"));
    }

    /**
     * Drops the first two texts, "File" and "Back", leaving only the entries.
     */
    private List<String> fileGrid(File start) {
        List<String> texts = Screens.texts(Screens.root(FileBrowserTest.openFileGrid(start.getPath())));
        return texts.subList(2, texts.size());
    }

    @Test
    public void fileFiltersTakeEffectInFileGrid() throws Exception {
        File start = folder.newFolder("start");
        for (String name : new String[]{"a.mp4", ".b.mp4", "c.txt"}) {
            new File(start, name).createNewFile();
        }

        // Each choice carries into the next check. Hiding hidden files leaves only a.mp4, turning
        // off the playable filter adds c.txt, and showing hidden files again puts .b.mp4 first.
        choose(SettingsActivity_HiddenFile.class, "No");
        assertEquals(List.of("a.mp4"), fileGrid(start));
        choose(SettingsActivity_OnlyShowVideo.class, "No");
        assertEquals(List.of("a.mp4", "c.txt"), fileGrid(start));
        choose(SettingsActivity_HiddenFile.class, "Yes");
        assertEquals(List.of(".b.mp4", "a.mp4", "c.txt"), fileGrid(start));
    }

    @Test
    public void defaultPathPresetAndCustomPathTypedInInput() {
        // Root Path is the default choice.
        assertTrue(texts(open(SettingsActivity_DefaultFilePath.class)).contains("\u2713 Root Path"));
        assertTrue(texts(choose(SettingsActivity_DefaultFilePath.class, "Internal Storage Path"))
                .contains("\u2713 Internal Storage Path"));

        Activity paths = open(SettingsActivity_DefaultFilePath.class);
        Screens.click(paths, "Custom Path");
        // Builds InputActivity from the intent that Custom Path started, so it receives the same
        // extras.
        Activity input = Robolectric.buildActivity(InputActivity.class,
                Screens.started(paths, InputActivity.class)).setup().get();
        assertTrue(texts(input).containsAll(List.of("Custom Default File Path", "Type the path, then press Enter")));
        // Enter confirms the typed path, after which the input screen finishes.
        Screens.enter(input, "/mnt/media");
        assertTrue(input.isFinishing());

        List<String> reopened = texts(open(SettingsActivity_DefaultFilePath.class));
        // The last two texts are the checked Custom Path and a line giving the path typed earlier.
        assertEquals(List.of("\u2713 Custom Path", "Custom default path is /mnt/media"),
                reopened.subList(reopened.size() - 2, reopened.size()));
    }
}
