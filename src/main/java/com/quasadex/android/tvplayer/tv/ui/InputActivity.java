/*
 * Hosts the stream input screen and hands its setup to an InputFragment through an argument
 * bundle. The caller index and item index are read from the launching intent. For the default and
 * URL callers, the fragment starts in name mode and gets the intent's video extra passed through
 * unchanged. Any other caller, such as the settings caller, gets only the two indices.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.Constants;

/**
 * InputActivity class that loads InputFragment.
 */
public class InputActivity extends Activity {

    private int callActivityIndex;
    private int itemIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_input);

        // A missing extra falls back to the default index, which the switch below handles the same
        // way as the URL caller.
        callActivityIndex = getIntent().getIntExtra(Constants.INPUT_EXTRA_ACTIVITY_TITLE,
                Constants.CALL_INPUT_INDEX_DEFAULT);
        // -1 means a new entry; any other value is the list position of an existing stream to
        // overwrite.
        itemIndex = getIntent().getIntExtra(Constants.INPUT_EXTRA_ITEM_INDEX, -1);

        // The fragment is built only on first creation. After recreation, the fragment manager
        // restores the existing fragment and its arguments, and a new one here would replace it
        // and lose its state.
        if (savedInstanceState == null) {
            InputFragment inputFragment = new InputFragment();
            Bundle bundle=new Bundle();
            switch (callActivityIndex) {
                case Constants.CALL_INPUT_INDEX_DEFAULT:
                    // fall through
                case Constants.CALL_INPUT_INDEX_URL:
                    // Both callers begin with name entry. URL entry follows later, after
                    // SelectFragment picks a type.
                    bundle.putInt(Constants.INPUT_EXTRA_TITLE, Constants.INPUT_NAME_INDEX);
                    // This is null when MainFragment starts a new stream. The fragment then
                    // creates the video from the typed name.
                    Video extra_video = (Video) getIntent().getExtras()
                            .getSerializable(Constants.INPUT_EXTRA_VIDEO);
                    bundle.putSerializable(Constants.INPUT_EXTRA_VIDEO, extra_video);
                    break;
            }
            bundle.putInt(Constants.INPUT_EXTRA_ACTIVITY_TITLE, callActivityIndex);
            bundle.putInt(Constants.INPUT_EXTRA_ITEM_INDEX, itemIndex);
            inputFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.input_frame, inputFragment).commit();
        }
    }
}
