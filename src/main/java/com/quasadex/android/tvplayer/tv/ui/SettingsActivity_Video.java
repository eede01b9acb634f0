/*
 * Toggles automatic loop mode for playback with a Yes/No step and stores the answer through the
 * video mode value in SharePreferenceUtils. onCreate loads that value into a static flag before
 * VideoModeFragment is added, so the fragment can check Yes when it is true and No otherwise. A
 * click maps Yes to true and any other entry to false, writes the result and finishes the
 * activity.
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

public class SettingsActivity_Video extends Activity {

    private static final String TITLE = "Activate Automatic Loop Mode";
    private static final String OPTION_YES = "Yes";
    private static final String OPTION_NO = "No";
    private static final String OPTION_YES_DESC = "Activate automatic loop mode";
    private static final String OPTION_NO_DESC = "Not activate automatic loop mode";
    private static final String DESCRIPTION = "Select whether activate automatic loop mode ";
    /**
     * SINGLE_CYCLE is the Yes entry and NORMAL the No entry, and both ids match their positions in
     * the action list.
     */
    private static final int SINGLE_CYCLE = 0;
    private static final int NORMAL = 1;
    /**
     * This is shared with the nested fragment, which as a static class cannot reach instance
     * fields of the activity.
     */
    private static boolean isActivatedAutomaticLoopMode;
    private static SharePreferenceUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new SharePreferenceUtils(this);
        // This must run before the fragment is added so that onCreateActions sees the stored
        // value.
        isActivatedAutomaticLoopMode = utils.readVideoMode();
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new VideoModeFragment());
        }
    }

    public static void addAction(List<GuidedAction> actions, int id, String title, String desc) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .build());
    }

    public static class VideoModeFragment extends GuidedStepFragment {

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
            addAction(actions, SINGLE_CYCLE, OPTION_YES, OPTION_YES_DESC);
            addAction(actions, NORMAL, OPTION_NO, OPTION_NO_DESC);
            if (isActivatedAutomaticLoopMode) {
                // Indexing by id works only while SINGLE_CYCLE is added first and NORMAL second.
                actions.get(SINGLE_CYCLE).setChecked(true);
            } else {
                actions.get(NORMAL).setChecked(true);
            }

        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            if (action.getId() == SINGLE_CYCLE) {
                isActivatedAutomaticLoopMode = true;
            } else {
                isActivatedAutomaticLoopMode = false;
            }
            // Stores the mode even when the chosen entry was already checked.
            utils.writeVideoMode(isActivatedAutomaticLoopMode);
            getActivity().finish();
        }
    }
}
