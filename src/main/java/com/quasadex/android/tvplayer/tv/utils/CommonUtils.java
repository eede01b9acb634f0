/*
 * Holds two static helpers: one swaps the fragment shown in a container and records the swap on
 * the back stack, and the other starts the player activity for a Video.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.quasadex.android.tvplayer.tv.base.Video;
import com.google.android.exoplayer.demo.PlayerActivity;

public class CommonUtils {
    private static String LOG_TAG = "T-Log";

    public static void transferFragment(Fragment sourceFragment, Fragment destinationFragment,
                                         Bundle bundle, int containerId) {

        destinationFragment.setArguments(bundle);
        final FragmentTransaction transaction = sourceFragment.getFragmentManager().beginTransaction();
        transaction.replace(containerId, destinationFragment);
        // Adding the transaction with a null name lets the Back key undo the replace and show the
        // source fragment again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void playVideo(Context context, Video video) {
        Intent mpdIntent = null;
        try {
            // The video path becomes the intent's data URI, and the id and type travel as extras;
            // any exception while building or starting is only logged, so the caller gets no
            // signal.
            mpdIntent = new Intent(context, PlayerActivity.class).setData(Uri.parse(video.getPath()))
                    .putExtra("content_id", video.getId()).putExtra("content_type", video.getType());
            context.startActivity(mpdIntent);
        } catch (Exception e) {
            Log.i(LOG_TAG, "Error: " + e);
        }
    }
}
