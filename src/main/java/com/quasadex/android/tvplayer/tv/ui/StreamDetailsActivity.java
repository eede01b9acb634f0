/*
 * Displays the streaming details screen by inflating its layout, and holds no state beyond two
 * public string constants.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;

public class StreamDetailsActivity extends Activity {
    public static final String SHARED_ELEMENT_NAME = "SharedElementName";
    public static final String ITEM = "Item";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_streaming_details);
    }
}
