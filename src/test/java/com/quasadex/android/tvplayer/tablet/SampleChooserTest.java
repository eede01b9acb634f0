/*
 * Runs the tablet chooser activity under Robolectric at a tablet-sized screen and checks four
 * things: the list it builds from a test plan XML and saved streams, the extras that replace or
 * bypass that list, and the add and find dialogs opened from its options menu. Each test writes
 * its plan or saved-stream files before starting the activity, because the list is filled during
 * setup. Outcomes are read back in three ways: from the intent the activity started, from the list
 * texts, and from what Screens reads from the saved streams. The shared PLAN is varied per test
 * with String.replace.
 */
package com.quasadex.android.tvplayer.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.common.TestItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The tablet's plan list, its command-line extras, and the add and find dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class SampleChooserTest {
    /**
     * Holds one DASH test and one HLS test. Tests derive variants from it, such as dropping the
     * DASH type attribute or turning the HLS type into SS.
     */
    static final String PLAN = "<TestPlan name=\"plan\">"
            + "<Test name=\"Dash clip\" uri=\"http://a/x.mpd\" type=\"DASH\"/>"
            + "<Test name=\"HLS clip\" uri=\"http://a/x.m3u8\" type=\"HLS\"/></TestPlan>";

    /**
     * Gives each test a fresh directory for plan files and picked clips, which is removed after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume, so the list is already filled
     * on return. A null intent starts the chooser with no extras.
     */
    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(SampleChooserActivity.class, intent).setup().get();
    }

    /**
     * Returns a bare explicit intent for the chooser; callers chain putExtra calls onto it.
     */
    private static Intent withExtras() {
        return new Intent(RuntimeEnvironment.getApplication(), SampleChooserActivity.class);
    }

    /**
     * Returns the texts Screens gathers under the sample list, in screen order, so type headers
     * and item names come out interleaved.
     */
    static List<String> list(Activity chooser) {
        return Screens.texts(Screens.root(chooser).findViewById(R.id.sample_list));
    }

    @Test
    public void listsDefaultPlanWithSavedItemsUnderHeadersAndPlaysClick() throws Exception {
        // The plan goes under ExoTestPlan.xml in external storage, where the chooser reads it when
        // no xmlconfig extra is given.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "ExoTestPlan.xml").toPath(), PLAN);
        Screens.saveStreams(new TestItem("Local clip", "/sdcard/a.mp4", 3));

        Activity chooser = start(null);

        // Every type header appears even when it has no items, as SmoothStreaming shows here. Each
        // plan test sits under its type's header, and the saved item of type 3 sits under OTHERS.
        assertEquals(List.of("DASH", "Dash clip", "SmoothStreaming", "HLS", "HLS clip", "OTHERS", "Local clip"),
                list(chooser));
        Screens.click(chooser, "HLS clip");
        Intent played = Screens.started(chooser, PlayerActivity.class);
        assertEquals("http://a/x.m3u8", played.getData().toString());
        // The content id is the name lowercased with its space removed ("HLS clip" gives
        // "hlsclip"). The HLS type is sent as content type 2.
        assertEquals("hlsclip", played.getStringExtra("content_id"));
        assertEquals(2, played.getIntExtra("content_type", -1));
    }

    @Test
    public void listSkipsTestWithoutTypeAndSavedFileThatIsEmptyOrMalformed() throws Exception {
        // Without its type attribute the DASH test must be left out, so "Dash clip" is absent from
        // the expected list.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "ExoTestPlan.xml").toPath(),
                PLAN.replace(" type=\"DASH\"", ""));
        // Tries an empty saved file and then a truncated JSON, each with a newly started activity.
        // In both cases the list must equal the plan alone, so unreadable saved data is skipped
        // rather than stopping the list.
        for (String saved : List.of("", "{\"mTestCases\":[")) {
            Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "resource.json").toPath(), saved);
            assertEquals(List.of("DASH", "SmoothStreaming", "HLS", "HLS clip", "OTHERS"), list(start(null)));
        }
    }

    @Test
    public void xmlConfigExtraListsThatPlanAlone() throws Exception {
        File plan = folder.newFile("plan.xml");
        // Changing the HLS test's type to SS moves "HLS clip" under SmoothStreaming and leaves the
        // HLS header empty.
        Files.writeString(plan.toPath(), PLAN.replace("type=\"HLS\"", "type=\"SS\""));
        // The saved item is absent from the expected list, which shows that an xmlconfig plan
        // replaces the saved streams as well as the default plan.
        Screens.saveStreams(new TestItem("Local clip", "/sdcard/a.mp4", 3));

        Activity chooser = start(withExtras().putExtra("xmlconfig", plan.getPath()));

        assertEquals(List.of("DASH", "Dash clip", "SmoothStreaming", "HLS clip", "HLS", "OTHERS"), list(chooser));
    }

    @Test
    public void userInputExtrasPlayAtOnceUnlessBlank() {
        // With userinput set, the name, url and type extras make setup start the player at once,
        // without any click.
        ActivityController<SampleChooserActivity> controller = Robolectric.buildActivity(SampleChooserActivity.class,
                withExtras().putExtra("userinput", "true").putExtra("name", "Live")
                        .putExtra("url", "http://a/live.m3u8").putExtra("type", "HLS")).setup();
        Activity chooser = controller.get();
        assertEquals("http://a/live.m3u8", Screens.started(chooser, PlayerActivity.class).getData().toString());
        // Back from the player: the chooser shows again and plays nothing more.
        controller.pause().stop().restart().resume();
        assertNull(shadowOf(chooser).getNextStartedActivity());

        // A url of a single space counts as blank. Nothing starts and the list stays fully empty,
        // without even headers, so this mode loads no plan.
        Activity blank = start(withExtras().putExtra("userinput", "true").putExtra("name", "Live")
                .putExtra("url", " ").putExtra("type", "HLS"));
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertEquals(List.of(), list(blank));
    }

    /**
     * Clicks the menu item, then idles the main looper so the dialog's show runs, and returns the
     * last dialog shown. If the click shows no dialog, the result is an earlier dialog or null.
     */
    private static Dialog openDialog(Activity chooser, int menuItem) {
        shadowOf(chooser).clickMenuItem(menuItem);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * type is a spinner position. Position 1 gives content type 1 and stored type 1 in the test
     * below. The store box is always checked, so a valid entry is both played and saved.
     */
    private static Dialog addDialog(Activity chooser, String name, String url, int type) {
        Dialog dialog = openDialog(chooser, R.id.action_add);
        ((EditText) dialog.findViewById(R.id.res_name_edittext)).setText(name);
        ((EditText) dialog.findViewById(R.id.res_url_edittext)).setText(url);
        ((Spinner) dialog.findViewById(R.id.type_spinner)).setSelection(type);
        ((CheckBox) dialog.findViewById(R.id.store_in_list_check_box)).setChecked(true);
        // Apply is pressed after all fields are set, and the looper is idled so the dialog's
        // dismissal and the player start both run before the caller checks them.
        dialog.findViewById(R.id.btn_apply).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void addDialogPlaysAndStoresCheckedItem() {
        Activity chooser = start(null);

        Dialog dialog = addDialog(chooser, "Smooth", "http://a/s.ism", 1);

        assertFalse(dialog.isShowing());
        Intent played = Screens.started(chooser, PlayerActivity.class);
        assertEquals("http://a/s.ism", played.getData().toString());
        assertEquals(1, played.getIntExtra("content_type", -1));
        TestItem stored = Screens.savedStreams().get(0);
        assertEquals(List.of("Smooth", "http://a/s.ism", 1), List.of(stored.getName(), stored.getUri(), stored.getType()));
    }

    @Test
    public void addDialogWithBlankNamePlaysAndStoresNothing() {
        Activity chooser = start(null);

        // A name of a single space is blank. The dialog still closes, but the player does not
        // start and resource.json is never written.
        Dialog dialog = addDialog(chooser, " ", "http://a/s.ism", 1);

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertFalse(new File(chooser.getFilesDir(), "resource.json").exists());
    }

    @Test
    public void findDialogBrowsesFromRootAndSavesPickedFileAsOther() throws Exception {
        File clip = folder.newFile("clip.mp4");
        Activity chooser = start(null);
        // The find dialog starts browsing at the filesystem root, so the test must open each path
        // component in turn.
        Dialog dialog = openDialog(chooser, R.id.action_find_local_resource);
        ListView files = dialog.findViewById(R.id.directorySelectionList);

        // For a path such as "/tmp/junit1/clip.mp4", substring(1) drops the leading slash and
        // split gives "tmp", "junit1", "clip.mp4". The folders are entered one by one, and the
        // last click picks the file.
        for (String name : clip.getPath().substring(1).split("/")) {
            clickEntry(files, name);
        }
        // OK plays the picked file and saves it under its file name with type 3, which places it
        // under OTHERS.
        dialog.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(clip.getPath(), Screens.started(chooser, PlayerActivity.class).getData().toString());
        TestItem saved = Screens.savedStreams().get(0);
        assertEquals(List.of("clip.mp4", clip.getPath(), 3), List.of(saved.getName(), saved.getUri(), saved.getType()));
    }

    /**
     * Clicks the row of the file named name, whether or not the list has drawn it.
     */
    static void clickEntry(ListView list, String name) throws Exception {
        // Walks the adapter's items rather than its child views, so rows not yet laid out still
        // count. Each item's File comes from a reflective call to its public no-arg getFile. The
        // click passes a null view with position and id both i, then idles so the new listing is
        // in place before the next lookup. If no name matches, it throws an AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            File file = (File) item.getClass().getMethod("getFile").invoke(item);
            if (file.getName().equals(name)) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + name + " in the list");
    }
}
