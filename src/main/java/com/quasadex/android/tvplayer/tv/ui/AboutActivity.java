/*
 * Shows a leanback guided-step page listing the app version, a fixed app name and a license entry.
 * onCreate reads the version from the package manager into a static field before adding the
 * fragment, and the fragment's onCreateActions reads that field, so the lookup must run first. The
 * fragment is added only on a fresh start; on recreation the fragment manager restores it, while
 * versionName is read again anyway.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.util.Log;

import com.quasadex.android.tvplayer.R;

import java.util.List;

/**
 * @Description:App detail information, including App version, App name and license
 */
@SuppressWarnings("deprecation")
public class AboutActivity extends Activity {
    private static final String LOG_TAG = "T-Log";

    /**
     * Shared with the static nested fragment; it stays empty if the package lookup fails.
     */
    private static String versionName = "";

    private static final String APP_VERSION = "App Version";
    private static final String APP_NAME = "App Name";
    private static final String APP_NAME_T = "T";
    private static final String LICENSE = "License";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppVersion();
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new AboutFragment());
        }
    }

    /**
     * Flags 0 asks for no extra package details, since only versionName is used. A
     * NameNotFoundException is only logged, which leaves the previous value in place.
     */
    private void getAppVersion() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(LOG_TAG, "Exception during get app version: " + e);
        }
    }

    public static class AboutFragment extends GuidedStepFragment {
        @Override
        @NonNull
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title = getString(R.string.more_about);
            String breadcrumb = getString(R.string.tv_app_name);
            String description = "";
            Drawable icon = getActivity().getDrawable(R.drawable.img_about);
            return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
        }

        @Override
        public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
            addAction(actions, APP_VERSION, versionName);
            addAction(actions, APP_NAME, APP_NAME_T);
            // The license row has an empty description.
            addAction(actions, LICENSE, "");
        }

        /**
         * Clicks on any row do nothing; the rows are for display only.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
        }

        private void addAction(List<GuidedAction> actions, String title, String desc) {
            actions.add(new GuidedAction.Builder().
                    title(title).description(desc).build());
        }
    }
}
