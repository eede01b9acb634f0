/*
 * Shows the file-browser screen by setting its layout; it holds no state or logic of its own.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;

/**
 * @Description: Local files browser
 */
public class FileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_file);
    }
}
