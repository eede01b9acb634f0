/*
 * Lets the user pick the default folder for local file browsing from four preset paths or a custom
 * one, and stores the choice through SharePreferenceUtils. Each time the activity resumes, it
 * reads the stored path into the shared static field and installs a fresh DefaultFilePathFragment,
 * which checks the entry matching that path. Picking a preset writes it back and closes the
 * activity. Picking the custom entry opens InputActivity and leaves this activity open, so the
 * list is rebuilt from storage when the user comes back.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.quasadex.android.tvplayer.tv.utils.SharePreferenceUtils;

import java.util.List;

public class SettingsActivity_DefaultFilePath extends Activity {

    private static final String TITLE = "Set Default File Path";
    private static final String DESCRIPTION = "Select default file path of local file model";
    /**
     * These ids double as list positions, because onCreateActions adds the entries in this order
     * starting at 0 and actions.get(id) relies on that. Reordering the adds or renumbering the ids
     * changes which entry gets checked.
     */
    private static final int ROOT_PATH = 0;
    private static final int INTERNAL_STORAGE_PATH = 1;
    private static final int EXTERNAL_STORAGE_SDCARD_PATH = 2;
    private static final int EXTERNAL_STORAGE_USB_PATH = 3;
    private static final int CUSTOM_PATH = 4;
    private static final String SUB_TITLE_ROOT_PATH = "Root Path";
    private static final String SUB_TITLE_INTERNAL_PATH = "Internal Storage Path";
    private static final String SUB_TITLE_SD_PATH = "External SD Card Path";
    private static final String SUB_TITLE_USB_PATH = "External USB Path";
    private static final String SUB_TITLE_CUSTOM_PATH = "Custom Path";
    private static final String SUB_DESC_ROOT_PATH = "Default path is root path(/)";
    private static final String SUB_DESC_INTERNAL_PATH = "Default path is internal storage path" +
            "(/sdcard)";
    private static final String SUB_DESC_SD_PATH = "Default path is external storage path(/storage" +
            "/sdcard1)";
    private static final String SUB_DESC_USB_PATH = "Default path is external storage path" +
            "(/storage/usb)";
    /**
     * The current custom path is appended to this prefix, so a stored path of /mnt/media gives
     * "Custom default path is /mnt/media".
     */
    private static final String SUB_DESC_CUSTOM_PATH = "Custom default path is ";
    private static final String INPUT_TITLE_CUSTOM = "Input custom file path";
    /**
     * These are compared against the stored path in onCreateActions and written on click, and a
     * stored path matching none of them counts as custom.
     */
    private static final String PATH_ALL = "/";
    private static final String PATH_INTERNAL = "/sdcard";
    private static final String PATH_SD = "/storage/sdcard1";
    private static final String PATH_USB = "/storage/usb";
    /**
     * Both fields are static so the nested fragment can reach them. utils is set in onCreate, and
     * defaultPath is refreshed in onResume before the fragment is put in place.
     */
    private static SharePreferenceUtils utils;
    private static String defaultPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new SharePreferenceUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume, not just in onCreate, picks up any path stored while another
        // activity was in front.
        defaultPath = utils.readDefaultFilePath();
        // Replaces the step shown before, so resumes don't stack copies in the back stack.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new DefaultFilePathFragment()).commit();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Unlike the helper in SettingsActivity, this sets an id and no intent, so clicks are
     * dispatched on getId().
     */
    public static void addAction(List<GuidedAction> actions, long id, String title,
                                 String desc) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .build());
    }

    public static class DefaultFilePathFragment extends GuidedStepFragment {

        @Override
        @NonNull
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String breadcrumb = getString(R.string.more_settings);
            Drawable icon = getActivity().getDrawable(R.drawable.img_settings);
            return new GuidanceStylist.Guidance(TITLE, DESCRIPTION, breadcrumb, icon);
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState
        ) {
            addAction(actions, ROOT_PATH, SUB_TITLE_ROOT_PATH, SUB_DESC_ROOT_PATH);
            addAction(actions, INTERNAL_STORAGE_PATH, SUB_TITLE_INTERNAL_PATH,
                    SUB_DESC_INTERNAL_PATH);
            addAction(actions, EXTERNAL_STORAGE_SDCARD_PATH, SUB_TITLE_SD_PATH,
                    SUB_DESC_SD_PATH);
            addAction(actions, EXTERNAL_STORAGE_USB_PATH, SUB_TITLE_USB_PATH, SUB_DESC_USB_PATH);
            // Comparison is exact string equality, so a stored /sdcard/ with a trailing slash is
            // treated as a custom path.
            if (defaultPath.equals(PATH_ALL)) {
                actions.get(ROOT_PATH).setChecked(true);
            } else if (defaultPath.equals(PATH_INTERNAL)) {
                actions.get(INTERNAL_STORAGE_PATH).setChecked(true);
            } else if (defaultPath.equals(PATH_SD)) {
                actions.get(EXTERNAL_STORAGE_SDCARD_PATH).setChecked(true);
            } else if (defaultPath.equals(PATH_USB)) {
                actions.get(EXTERNAL_STORAGE_USB_PATH).setChecked(true);
            } else {
                // A non-preset path is shown as the checked custom entry
                addAction(actions, CUSTOM_PATH, SUB_TITLE_CUSTOM_PATH, SUB_DESC_CUSTOM_PATH +
                        defaultPath);
                // The custom entry lands at position 4 because exactly four entries precede it.
                actions.get(CUSTOM_PATH).setChecked(true);
                // Returning here keeps the unchecked custom entry below from being added a second
                // time.
                return;
            }
            // With a preset checked, the custom entry only prompts for input.
            addAction(actions, CUSTOM_PATH, SUB_TITLE_CUSTOM_PATH, INPUT_TITLE_CUSTOM);

        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            long actionId = action.getId();
            if (actionId == CUSTOM_PATH) {
                // Only the title extra is passed, and this activity is not finished, so returning
                // triggers onResume and a rebuilt list.
                Intent intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra(Constants.INPUT_EXTRA_ACTIVITY_TITLE,
                        Constants.CALL_INPUT_INDEX_SETTINGS);
                startActivity(intent);
            } else {
                // An id outside the four presets leaves defaultPath as it was, and that unchanged
                // value is still written.
                if (actionId == ROOT_PATH) {
                    defaultPath = PATH_ALL;
                } else if (actionId == INTERNAL_STORAGE_PATH) {
                    defaultPath = PATH_INTERNAL;
                } else if (actionId == EXTERNAL_STORAGE_SDCARD_PATH) {
                    defaultPath = PATH_SD;
                } else if (actionId == EXTERNAL_STORAGE_USB_PATH) {
                    defaultPath = PATH_USB;
                }
                utils.writeDefaultFilePath(defaultPath);
                // The screen closes right after saving, so the next visit starts from the stored
                // value.
                getActivity().finish();
            }
        }
    }
}
