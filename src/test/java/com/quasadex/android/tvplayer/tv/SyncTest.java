/*
 * Robolectric tests for merging the saved stream list with a StreamingList JSON file. One path
 * calls JsonHelper.syncStreamingResources directly on a temporary file, and the other goes through
 * StreamSyncActivity, which reads /storage/usb. saveLocal seeds the local list, and assertMerged
 * checks both the saved list and the rewritten file against the same expected result. The screen
 * tests create /storage/usb themselves, and tearDown removes what they created after every test.
 */
package com.quasadex.android.tvplayer.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.ui.StreamSyncActivity;
import com.quasadex.android.tvplayer.tv.utils.JsonHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Merging resource.json with a StreamingList file, from the sync screen over /storage/usb.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final File USB = new File("/storage/usb");
    /**
     * C at u3 is a new URL, while X at u2 repeats the URL of the local entry B.
     */
    private static final String USB_JSON = "{\"StreamingList\":[{\"name\":\"C\",\"type\":1,\"url\":\"u3\"},"
            + "{\"name\":\"X\",\"type\":0,\"url\":\"u2\"}]}";
    /**
     * Expected content of both files: A and B from the local list, then C from the USB file. X is
     * dropped because B already holds u2 and local entries come first; the local entry "A again"
     * is dropped because it repeats A's u1.
     */
    private static final String MERGED_USB_JSON = "{\"StreamingList\":[{\"name\":\"A\",\"type\":0,\"url\":\"u1\"},"
            + "{\"name\":\"B\",\"type\":2,\"url\":\"u2\"},{\"name\":\"C\",\"type\":1,\"url\":\"u3\"}]}";

    /**
     * This is true only when the test itself created the parent of /storage/usb, so tearDown
     * deletes that parent only in that case.
     */
    private boolean madeStorage;

    @After
    public void tearDown() {
        File[] files = USB.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The directory is removed after its files because File.delete fails on a directory that
        // is not empty.
        USB.delete();
        if (madeStorage) {
            USB.getParentFile().delete();
        }
    }

    private static void saveLocal() {
        Screens.saveStreams(new TestItem("A", "u1", 0), new TestItem("B", "u2", 2), new TestItem("A again", "u1", 3));
    }

    private static void assertMerged(File usbFile) throws Exception {
        List<String> local = new ArrayList<>();
        for (TestItem item : Screens.savedStreams()) {
            local.add(item.getName() + " " + item.getUri() + " " + item.getType());
        }
        assertEquals(List.of("A u1 0", "B u2 2", "C u3 1"), local);
        assertEquals(MERGED_USB_JSON, Files.readString(usbFile.toPath()));
    }

    @Test
    public void mergeKeepsOneEntryPerUrlLocalFirstAndRewritesBothFiles() throws Exception {
        saveLocal();
        // A temporary file keeps the direct JsonHelper tests away from /storage/usb.
        File usbFile = File.createTempFile("streams", ".json");
        usbFile.deleteOnExit();
        Files.writeString(usbFile.toPath(), USB_JSON);

        new JsonHelper(RuntimeEnvironment.getApplication()).syncStreamingResources(usbFile.getPath());

        assertMerged(usbFile);
    }

    @Test
    public void usbFileThatIsNotJsonOrIsGoneLeavesSavedStreams() throws Exception {
        saveLocal();
        File usbFile = File.createTempFile("streams", ".json");
        usbFile.deleteOnExit();
        Files.writeString(usbFile.toPath(), "not json");

        // The first pass reads a file that is not JSON and the second reads a path that does not
        // exist. After each pass all three saved entries remain, including the duplicate "A
        // again", so a failed read merges nothing.
        for (File file : List.of(usbFile, new File(usbFile.getPath() + ".gone"))) {
            new JsonHelper(RuntimeEnvironment.getApplication()).syncStreamingResources(file.getPath());
            assertEquals(3, Screens.savedStreams().size());
        }
    }

    @Test
    public void screenListsUsbJsonFilesAndMergesOnYes() throws Exception {
        madeStorage = !USB.getParentFile().exists();
        USB.mkdirs();
        File usbFile = new File(USB, "streams.json");
        Files.writeString(usbFile.toPath(), USB_JSON);
        saveLocal();

        Activity sync = Robolectric.buildActivity(StreamSyncActivity.class).setup().get();
        List<String> texts = Screens.texts(Screens.root(sync));
        // Only the last three texts are checked: the BACK entry, then the found file's name above
        // its full path.
        assertEquals(List.of("BACK", "streams.json", "/storage/usb/streams.json"),
                texts.subList(texts.size() - 3, texts.size()));

        Screens.click(sync, "streams.json");
        // Choosing the file shows a confirmation step in which the No action is the checked one,
        // as its check-mark prefix shows.
        assertTrue(Screens.texts(Screens.root(sync)).containsAll(List.of("Yes", "\u2713 No")));
        Screens.click(sync, "Yes");

        assertMerged(usbFile);
    }

    @Test
    public void screenWithoutUsbFileOffersOnlyBack() {
        Activity sync = Robolectric.buildActivity(StreamSyncActivity.class).setup().get();

        List<String> texts = Screens.texts(Screens.root(sync));
        // With no JSON file in /storage/usb, the screen shows a placeholder entry and a message
        // before BACK.
        assertEquals(List.of("NULL", "There isn't the useful file", "BACK"), texts.subList(texts.size() - 3, texts.size()));
        Screens.click(sync, "BACK");
        assertTrue(sync.isFinishing());
    }
}
