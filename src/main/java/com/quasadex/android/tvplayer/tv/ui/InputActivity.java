package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.Video;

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

        // A missing CALL_ACTIVITY_INDEX defaults to 0. InputFragment treats 2 as the settings
        // input and 0 or 1 as the name step of a streaming entry.
        callActivityIndex = getIntent().getIntExtra("CALL_ACTIVITY_INDEX", 0);
        itemIndex = getIntent().getIntExtra("INPUT_ITEM_INDEX", -1);

        // On recreation the framework restores the fragment with its arguments, so the fragment is
        // only built on first creation.
        if (savedInstanceState == null) {
            InputFragment inputFragment = new InputFragment();
            Bundle bundle=new Bundle();
            // Indexes 0 and 1 forward the video extra and ask for a name first. Any other index
            // sends no video and no INPUT_EXTRA.
            switch (callActivityIndex) {
                case 0:
                    // fall through
                case 1:
                    bundle.putInt("INPUT_EXTRA", 1);
                    // The video may be null, for example when a new streaming entry is started.
                    Video extra_video = (Video) getIntent().getExtras().getSerializable("INPUT_VIDEO");
                    bundle.putSerializable("INPUT_VIDEO", extra_video);
                    break;
            }
            bundle.putInt("CALL_ACTIVITY_INDEX", callActivityIndex);
            bundle.putInt("INPUT_ITEM_INDEX", itemIndex);
            inputFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.input_frame, inputFragment).commit();
        }
    }
}
