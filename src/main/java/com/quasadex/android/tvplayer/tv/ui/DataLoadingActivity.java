/*
 * Shows a loading layout while a background thread reads the video list through
 * ContentProviderUtils into a static field. The listener, registered before the thread starts, is
 * what opens VideoActivity and finishes this screen. getVideoList exposes the stored list to other
 * screens and returns null until the load has assigned it.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.ContentProviderUtils;
import com.quasadex.android.tvplayer.tv.utils.OnLoadListener;

import java.util.List;

public class DataLoadingActivity extends Activity {
    private static List<Video> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_data_loading);

        ContentProviderUtils.setOnLoadListener(new OnLoadListener() {
            public void onLoadListener() {
                Intent intent = new Intent(DataLoadingActivity.this, VideoActivity.class);
                startActivity(intent);
                finish();
            }
        });

        new Thread() {
            public void run() {
                synchronized (this) {
                    videoList = ContentProviderUtils.getVideoList(DataLoadingActivity.this);
                }
            }
        }.start();
    }

    public static List<Video> getVideoList() {
        return videoList;
    }
}
