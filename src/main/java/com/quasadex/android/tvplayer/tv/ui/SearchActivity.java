package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;

/**
 * Shell activity that only sets the search layout.
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_search);
    }
}
