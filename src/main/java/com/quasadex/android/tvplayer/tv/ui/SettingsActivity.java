/*
 * Shows the top-level settings menu as a leanback guided step whose four entries each open a
 * separate settings activity. SettingsFragment builds the entries and attaches to each an explicit
 * intent for its target class. A click simply launches that intent, and no preference is read or
 * written here.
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

import java.util.List;

public class SettingsActivity extends Activity {

    private static final String TITLE_HIDDEN_FILE = "Show Hidden File";
    private static final String TITLE_DEFAULT_PATH = "Set Default File Path";
    private static final String TITLE_VIDEO_PLAYBACK_MODE = "Activate Automatic Loop Mode";
    private static final String TITLE_PLAYABLE_FILE = "Show Playable File";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing step, so adding it only on a
        // fresh start keeps a single copy on screen.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new SettingsFragment());
        }
    }

    public static class SettingsFragment extends GuidedStepFragment {

        @Override
        @NonNull
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title = getString(R.string.more_settings);
            String breadcrumb = getString(R.string.tv_app_name);
            String description = "";
            Drawable icon = getActivity().getDrawable(R.drawable.img_settings);
            return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState
        ) {
            // Entries appear in the order added, and none is given an id, so clicks are told apart
            // only by the intents they carry.
            addAction(actions, SettingsActivity_HiddenFile.class, TITLE_HIDDEN_FILE, "");
            addAction(actions, SettingsActivity_DefaultFilePath.class, TITLE_DEFAULT_PATH, "");
            addAction(actions, SettingsActivity_OnlyShowVideo.class, TITLE_PLAYABLE_FILE, "");
            addAction(actions, SettingsActivity_Video.class, TITLE_VIDEO_PLAYBACK_MODE, "");
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // Every entry built by addAction carries an intent, and the null check just ignores
            // any action that has none.
            Intent intent = action.getIntent();
            if (intent != null) {
                startActivity(intent);
            }
        }

        /**
         * Wraps the target activity class in an explicit intent bound to the hosting activity,
         * which must therefore be attached when the actions are created.
         */
        private void addAction(List<GuidedAction> actions, Class cls, String title,
                               String desc) {
            actions.add(new GuidedAction.Builder()
                    .intent(new Intent(getActivity(), cls))
                    .title(title)
                    .description(desc)
                    .build());
        }
    }
}
