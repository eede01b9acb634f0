package com.quasadex.android.tvplayer.tv;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.quasadex.android.tvplayer.tv.utils.PermissionChecker;
import com.quasadex.android.tvplayer.tv.utils.ThumbnailRunnable;

/**
 * Start of the TV interface. It shows MainFragment, asks for the storage permission when it is
 * lacking, and writes the thumbnails of the media on a background thread once it is held.
 */
public class MainActivity extends Activity {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_main);

        if (new PermissionChecker(this).lackPermissions(PERMISSIONS)) {
            requestPermissions(PERMISSIONS, Constants.TYPE_DEFAULT);
        } else {
            new Thread(new ThumbnailRunnable(this)).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!new PermissionChecker(this).lackPermissions(PERMISSIONS)) {
            new Thread(new ThumbnailRunnable(this)).start();
        }
    }
}
