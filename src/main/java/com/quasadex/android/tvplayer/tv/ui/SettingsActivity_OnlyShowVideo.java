/*
 * Offers a Yes/No choice between listing only playable files and listing all files, saved through
 * the file option in SharePreferenceUtils. onCreate reads the stored flag into a static field and
 * only then adds FileOptionFragment, whose action list checks the entry for that flag. Choosing an
 * entry overwrites the flag, writes it back and closes the screen.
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

public class SettingsActivity_OnlyShowVideo extends Activity {

    private static final String TITLE = "Show Playable File";
    private static final String OPTION_YES = "Yes";
    private static final String OPTION_NO = "No";
    private static final String OPTION_YES_DESC = "Only show playable files";
    private static final String OPTION_NO_DESC = "Show all files";
    private static final String DESCRIPTION = "Select whether only show playable file";
    /**
     * ONLY_SHOW_PLAYABLE_FILE is added first and SHOW_ALL_FILES second, so each id is also the
     * index passed to actions.get.
     */
    private static final int ONLY_SHOW_PLAYABLE_FILE = 0;
    private static final int SHOW_ALL_FILES = 1;
    /**
     * True means Yes, that is only playable files. It is set from storage in onCreate and replaced
     * on each click.
     */
    private static boolean isOnlyShowVideo;
    private static SharePreferenceUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new SharePreferenceUtils(this);
        isOnlyShowVideo = utils.readFileOption();
        // After a configuration change the fragment manager brings back the old step, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new FileOptionFragment());
        }
    }

    public static void addAction(List<GuidedAction> actions, int id, String title, String desc) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .build());
    }

    public static class FileOptionFragment extends GuidedStepFragment {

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
            addAction(actions, ONLY_SHOW_PLAYABLE_FILE, OPTION_YES, OPTION_YES_DESC);
            addAction(actions, SHOW_ALL_FILES, OPTION_NO, OPTION_NO_DESC);
            if (isOnlyShowVideo) {
                actions.get(ONLY_SHOW_PLAYABLE_FILE).setChecked(true);
            } else {
                actions.get(SHOW_ALL_FILES).setChecked(true);
            }
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // Any id but 0 is taken as No and stores false.
            if (action.getId() == ONLY_SHOW_PLAYABLE_FILE) {
                isOnlyShowVideo = true;
            } else {
                isOnlyShowVideo = false;
            }
            // The write happens before finish, so the choice is already stored when this screen
            // closes.
            utils.writeFileOption(isOnlyShowVideo);
            getActivity().finish();
        }
    }
}
