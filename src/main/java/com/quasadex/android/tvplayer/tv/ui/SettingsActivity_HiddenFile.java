/*
 * Offers a Yes/No choice for showing hidden files and persists it through SharePreferenceUtils.
 * onCreate loads the stored flag into a static field before adding HiddenFileFragment, which
 * checks the matching entry. A click sets the flag, writes it and finishes the activity. The
 * static getter exposes the same flag to other code in the process.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.utils.SharePreferenceUtils;

import java.util.List;

public class SettingsActivity_HiddenFile extends Activity {

    private static final String TITLE = "Show Hidden File";
    private static final String OPTION_YES = "Yes";
    private static final String OPTION_NO = "No";
    private static final String OPTION_YES_DESC = "Show hidden files";
    private static final String OPTION_NO_DESC = "Don't show hidden files";
    private static final String DESCRIPTION = "Select whether show hidden file";
    /**
     * Ids equal the list positions the entries are added at, which actions.get relies on when
     * checking the current choice.
     */
    private static final int SHOW_HIDDEN_FILE = 0;
    private static final int NOT_SHOW_HIDDEN_FILE = 1;
    /**
     * Holds the last value read in onCreate or chosen in the fragment, and it is false until one
     * of those runs.
     */
    private static boolean isShowHiddenFile;
    private static SharePreferenceUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new SharePreferenceUtils(this);
        isShowHiddenFile = utils.readHiddenFile();
        // On recreation a restored fragment is reused, and it reads the static flag that has just
        // been reloaded above.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new HiddenFileFragment());
        }
    }

    public static void addAction(List<GuidedAction> actions, int id, String title, String desc) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .build());
    }

    /**
     * Returns the cached flag, not a fresh read from storage.
     */
    public static boolean isShowHiddenFile() {
        return isShowHiddenFile;
    }

    public static class HiddenFileFragment extends GuidedStepFragment {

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
            addAction(actions, SHOW_HIDDEN_FILE, OPTION_YES, OPTION_YES_DESC);
            addAction(actions, NOT_SHOW_HIDDEN_FILE, OPTION_NO, OPTION_NO_DESC);
            if (isShowHiddenFile) {
                actions.get(SHOW_HIDDEN_FILE).setChecked(true);
            } else {
                actions.get(NOT_SHOW_HIDDEN_FILE).setChecked(true);
            }
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // Any id other than the Yes id, including the No id 1, stores false.
            if (action.getId() == SHOW_HIDDEN_FILE) {
                isShowHiddenFile = true;
            } else {
                isShowHiddenFile = false;
            }
            utils.writeHiddenFile(isShowHiddenFile);
            getActivity().finish();
        }
    }
}
