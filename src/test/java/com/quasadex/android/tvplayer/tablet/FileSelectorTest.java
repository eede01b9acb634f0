package com.quasadex.android.tvplayer.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.quasadex.android.tvplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * P6: the file selector returns a picked .xml file, or in folder mode the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSelectorActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(FileSelectorActivity.class, intent).setup().get();
    }

    @Test
    public void fileModeReturnsPickedXmlFile() throws Exception {
        File plan = new File(Environment.getExternalStorageDirectory(), "plan.xml");
        plan.createNewFile();
        Activity selector = open(FileSelectorActivity.IMPORT_TEST_PLAN_FROM_XML);
        ListView files = selector.findViewById(R.id.directorySelectionList);

        SampleChooserTest.clickEntry(files, Environment.getExternalStorageDirectory().getName());
        SampleChooserTest.clickEntry(files, "plan.xml");
        selector.findViewById(R.id.ok).performClick();

        assertTrue(selector.isFinishing());
        assertEquals(plan.getPath(), shadowOf(selector).getResultIntent()
                .getStringExtra(FileSelectorActivity.EXTRA_SELECTED_FILE_PATH));
    }

    @Test
    public void folderModeReturnsShownFolder() throws Exception {
        Activity selector = open(1);
        ListView files = selector.findViewById(R.id.directorySelectionList);

        SampleChooserTest.clickEntry(files, Environment.getExternalStorageDirectory().getName());
        selector.findViewById(R.id.ok).performClick();

        assertEquals(Environment.getExternalStorageDirectory(), shadowOf(selector).getResultIntent()
                .getSerializableExtra(FileSelectorActivity.EXTRA_SELECTED_FILE_PATH));
    }
}
