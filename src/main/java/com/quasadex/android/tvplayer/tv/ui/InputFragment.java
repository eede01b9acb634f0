/*
 * Takes one line of text from the remote and acts on Enter according to its arguments. In settings
 * mode, the text is saved as the default file path and the activity closes. Otherwise, it forms a
 * two-step editor with SelectFragment. In name mode, the text names the video and control passes
 * to SelectFragment to pick a type. That fragment then returns here in URL mode, where the text
 * becomes the path, the entry is saved to the JSON test-case file, playback starts and the
 * activity closes. The video, mode and item index travel between the steps in fragment argument
 * bundles.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.quasadex.android.tvplayer.tv.utils.SharePreferenceUtils;
import com.google.gson.Gson;

/**
 * InputFragment class that uses an EditText to take input.
 */
public class InputFragment extends Fragment implements View.OnKeyListener {

    private EditText et_url_input;
    private TextView tv_url_input;
    private TextView tv_input_title;

    /**
     * The video being built across the steps. It is null when a new stream starts, until Enter in
     * name mode creates it.
     */
    private Video extra_video;

    /**
     * The input mode: name or URL. The default value is handled as name mode.
     */
    private int extra;
    /**
     * The caller index. The settings caller turns the whole fragment into default-path entry.
     */
    private int extra_activity_index;
    /**
     * -1 appends a new test case; any other value is the position to replace. It is reread from
     * the arguments on each Enter.
     */
    private int extra_item_index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputView = inflater.inflate(R.layout.fragment_tv_input, container, false);

        et_url_input = (EditText) inputView.findViewById(R.id.et_url_input);
        tv_url_input = (TextView) inputView.findViewById(R.id.tv_url_input);
        tv_input_title = (TextView) inputView.findViewById(R.id.tv_input_title);
        et_url_input.setOnKeyListener(this);
        // Focus goes straight to the field so remote key presses land there without navigation.
        et_url_input.requestFocus();

        // Must run after the views are looked up, because it writes the labels and prefilled text
        // into them.
        initView();
        return inputView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // if touch "Enter" button on remote controller. One press sends a down and an up; only the
        // up acts, so the press acts once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

            if (extra_activity_index == Constants.CALL_INPUT_INDEX_SETTINGS) {
                SharePreferenceUtils utils = new SharePreferenceUtils(getActivity());
                utils.writeDefaultFilePath(et_url_input.getText().toString());
                getActivity().finish();
            } else {
                Fragment fragment = null;
                // The item index is read here rather than in initView, because settings mode never
                // sets it.
                extra_item_index = getArguments().getInt(Constants.INPUT_EXTRA_ITEM_INDEX, -1);
                // process streaming name or url
                switch (extra) {
                    case Constants.INPUT_DEFAULT_INDEX:
                        // fall through
                    case Constants.INPUT_NAME_INDEX:
                        // The name is written back only when editing an existing item. For a new
                        // entry, the video is created below from the same text.
                        if (extra_item_index != -1) {
                            extra_video.setName(et_url_input.getText().toString());
                        }
                        fragment = new SelectFragment();
                        break;
                    case Constants.INPUT_URL_INDEX:
                        // Final step: the text becomes the path and the entry is saved and played.
                        // Returning here skips the fragment switch below.
                        extra_video.setPath(et_url_input.getText().toString());
                        saveUrlToJson(extra_item_index);
                        CommonUtils.playVideo(getActivity(), extra_video);
                        getActivity().finish();
                        return false;
                    default:
                }
                // On an empty field, Enter does nothing in name mode and the screen stays as it
                // is.
                if (et_url_input.getText() != null && ! et_url_input.getText().toString().equals("")) {
                    if (extra_video == null) {
                        // A new entry gets id 0, the typed name, no path yet and type 0.
                        // SelectFragment then sets the real type.
                        extra_video = new Video(0L, et_url_input.getText().toString(), null, 0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.INPUT_EXTRA_VIDEO, extra_video);
                    bundle.putInt(Constants.INPUT_EXTRA_ITEM_INDEX, extra_item_index);
                    // Moves to SelectFragment in the same frame, passing along the video and the
                    // item index.
                    CommonUtils.transferFragment(this, fragment, bundle, R.id.input_frame);
                }
            }
        }
        // Returning false leaves the key unconsumed, so the EditText still handles it normally.
        return false;
    }

    private void initView() {
        extra_activity_index = getArguments().getInt(Constants.INPUT_EXTRA_ACTIVITY_TITLE,
                Constants.CALL_INPUT_INDEX_DEFAULT);
        // Settings mode relabels the screen and does not touch extra_video or extra.
        if (extra_activity_index == Constants.CALL_INPUT_INDEX_SETTINGS) {
            tv_url_input.setText(R.string.tv_input_settings);
            tv_url_input.setTextSize(22.0f);
            tv_input_title.setText(R.string.tv_input_title);
        } else {
            // In the other modes, the field is prefilled from the video: its name in name mode and
            // its path in URL mode. A null video leaves the field empty.
            extra_video = (Video) getArguments().getSerializable(Constants.INPUT_EXTRA_VIDEO);
            extra = getArguments().getInt(Constants.INPUT_EXTRA_TITLE,
                    Constants.INPUT_DEFAULT_INDEX);

            switch (extra) {
                case Constants.INPUT_DEFAULT_INDEX:
                    // fall through
                case Constants.INPUT_NAME_INDEX:
                    tv_url_input.setText(R.string.tv_input_name);
                    if (extra_video != null) {
                        et_url_input.setText(extra_video.getName());
                    }
                    break;
                case Constants.INPUT_URL_INDEX:
                    tv_url_input.setText(R.string.tv_input_url);
                    if (extra_video != null) {
                        et_url_input.setText(extra_video.getPath());
                    }
                    break;
            }
        }
    }

    /**
     * Save url to json file. Write the input test case to the json file
     */
    private void saveUrlToJson(int item_index) {
        // Reads the whole file, changes one item, and writes the whole list back as JSON. An index
        // of -1 appends the item; any other index replaces the item at that position. For example,
        // editing the third stream passes 2, which overwrites that stream in place.
        JsonFileHelper jsonHelper = new JsonFileHelper(getActivity());
        TestCases testCases = jsonHelper.readFromJsonFile();
        // no existing json file. Need to create a new one
        if (testCases == null) {
            // Creates an empty list, so the first saved stream also creates the file.
            testCases = new TestCases(null);
        }
        if (item_index == -1) {
            testCases.add(new TestItem(extra_video.getName(), extra_video.getPath(), extra_video.getType()));
        } else {
            testCases.setTestItem(new TestItem(extra_video.getName(), extra_video.getPath(), extra_video.getType()),
                    item_index);
        }

        // A write failure is only printed. The caller still plays the video and closes, even if
        // the entry was not saved.
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(testCases);
            jsonHelper.writeToJsonFile(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
