/*
 * Clears the thumbnail cache directory once the device finishes booting, and only logs broadcasts
 * with any other action.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

public class TPlayerReceiver extends BroadcastReceiver{
    private static final String LOG_TAG = "T-Log";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(LOG_TAG, "Get Broadcast Receiver.");
        if( intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            File cacheDir = new File(Constants.THUMBNAIL_CACHE_PATH);
            if(cacheDir != null){
                // The files directly inside are deleted first because delete removes a directory
                // only when it is empty. A path that is not a directory is deleted as it is at the
                // end.
                if(cacheDir.isDirectory()){
                    File[] files = cacheDir.listFiles();
                    if(files != null && files.length != 0){
                        for(File file: files){
                            file.delete();
                        }
                    }

                }
                cacheDir.delete();
                Log.i(LOG_TAG, "Delete thumbnail cache successfully.");
            } else {
                Log.i(LOG_TAG, "No thumbnail cache.");
            }
        }
    }
}
