/*
 * Drives the tablet chooser's "Import test plan" menu end to end. importPlan checks the request
 * the chooser sends, runs the selector against real files in the storage folder and hands the
 * selector's result back during the chooser's restart. The tests check the list the chooser shows
 * after importing, after playing and after a full stop and restart. The last test runs the
 * selector alone in folder mode and reads the folder it returns.
 */
package com.quasadex.android.tvplayer.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;

import com.google.android.exoplayer.demo.PlayerActivity;
import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The tablet's menu imports a test plan that the file selector checks; in folder mode the
 * selector returns the folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class FileSelectorTest {

    /**
     * The launch intent from the package manager makes the chooser start as it would from the
     * launcher.
     */
    private static ActivityController<SampleChooserActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SampleChooserActivity.class, intent).setup();
    }

    /**
     * Picks "Import test plan" in the chooser's menu, opens the storage folder in the selector,
     * checks the file named checked (nothing when null), presses OK and hands the result back
     * as the chooser comes to the front again.
     */
    private static void importPlan(ActivityController<SampleChooserActivity> chooser, String checked) {
        // Looking up the item by id and then checking its title confirms that the user sees this
        // label for the action.
        MenuItem item = shadowOf(chooser.get()).getOptionsMenu().findItem(R.id.action_import_test_plan);
        assertEquals("Import test plan", item.getTitle().toString());
        shadowOf(chooser.get()).clickMenuItem(item.getItemId());
        IntentForResult request = shadowOf(chooser.get()).getNextStartedActivityForResult();
        assertEquals(FileSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        // -1 as the default makes a missing "type" extra fail this check instead of passing as
        // zero.
        assertEquals(FileSelectorActivity.IMPORT_TEST_PLAN_FROM_XML, request.intent.getIntExtra("type", -1));
        assertEquals(FileSelectorActivity.REQUEST_IMPORT_TEST_PLAN_FROM_XML, request.requestCode);
        // Stopping the chooser puts it in the background, as it would be on a device while the
        // selector covers it.
        chooser.pause().stop();

        // The selector is built from the chooser's own request intent, so it runs in the import
        // mode that intent asks for.
        Activity selector = Robolectric.buildActivity(FileSelectorActivity.class, request.intent).setup().get();
        // Opens the storage folder by the name the selector shows for it, which is where the tests
        // wrote their XML files.
        Screens.click(selector, Environment.getExternalStorageDirectory().getName());
        if (checked != null) {
            Screens.click(selector, checked);
        }
        // After OK the selector must be finishing, or no result would reach the chooser.
        Screens.click(selector, "OK");
        assertTrue(selector.isFinishing());

        // restart() runs onRestart and onStart; the result comes before onResume, as on a device.
        chooser.restart();
        // receiveResult runs the chooser's onActivityResult with the selector's result code and
        // result intent, under the request code of the original request.
        shadowOf(chooser.get()).receiveResult(request.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
        chooser.resume();
    }

    @Test
    public void importedPlanIsListedAndStaysAfterPlaying() throws Exception {
        // One SS test and one OTHER test, so the import decides which category each title is
        // listed under.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "imported.xml").toPath(),
                "<TestPlan name=\"imported\"><Test name=\"Smooth clip\" uri=\"http://a/s.ism\" type=\"SS\"/>"
                        + "<Test name=\"Local clip\" uri=\"/sdcard/a.mp4\" type=\"OTHER\"/></TestPlan>");
        // The default plan is also present, so the test can show that the import replaced the list
        // instead of adding to it.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "ExoTestPlan.xml").toPath(),
                SampleChooserTest.PLAN);
        ActivityController<SampleChooserActivity> chooser = launch();

        importPlan(chooser, "imported.xml");

        // The imported titles sit under their categories and none of the default plan's clips are
        // left: "Smooth clip" under SmoothStreaming and "Local clip" under OTHERS.
        List<String> imported = List.of("DASH", "SmoothStreaming", "Smooth clip", "HLS", "OTHERS", "Local clip");
        assertEquals(imported, SampleChooserTest.list(chooser.get()));
        Screens.click(chooser.get(), "Smooth clip");
        // Clicking a test starts PlayerActivity with that test's URI as its data.
        assertEquals("http://a/s.ism", Screens.started(chooser.get(), PlayerActivity.class).getData().toString());
        // A full background and foreground cycle checks that the chooser does not fall back to the
        // default plan when it comes back.
        chooser.pause().stop().restart().resume();
        assertEquals(imported, SampleChooserTest.list(chooser.get()));
    }

    @Test
    public void okWithNothingCheckedKeepsTheList() throws Exception {
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "ExoTestPlan.xml").toPath(),
                SampleChooserTest.PLAN);
        ActivityController<SampleChooserActivity> chooser = launch();
        List<String> shown = SampleChooserTest.list(chooser.get());

        // Passing null presses OK without checking any file.
        importPlan(chooser, null);

        // The first list is the default plan as shown before the import; the second check shows
        // that OK with nothing checked leaves it as it was.
        assertEquals(List.of("DASH", "Dash clip", "SmoothStreaming", "HLS", "HLS clip", "OTHERS"), shown);
        assertEquals(shown, SampleChooserTest.list(chooser.get()));
    }

    @Test
    public void folderModeReturnsShownFolder() throws Exception {
        // Type 1 starts the selector directly in folder mode, without the chooser.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSelectorActivity.class)
                .putExtra("type", 1);
        Activity selector = Robolectric.buildActivity(FileSelectorActivity.class, intent).setup().get();

        // Clicks the storage folder's entry in the directory list so that it becomes the folder
        // the selector shows.
        SampleChooserTest.clickEntry(selector.findViewById(R.id.directorySelectionList),
                Environment.getExternalStorageDirectory().getName());
        selector.findViewById(R.id.ok).performClick();

        // In folder mode the result extra is the File of the folder shown when OK was pressed, so
        // it equals the storage directory.
        assertEquals(Environment.getExternalStorageDirectory(), shadowOf(selector).getResultIntent()
                .getSerializableExtra(FileSelectorActivity.EXTRA_SELECTED_FILE_PATH));
    }
}
