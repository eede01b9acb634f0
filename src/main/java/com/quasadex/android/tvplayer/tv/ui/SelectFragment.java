/*
 * The type step of stream entry. It lists the type names from a string array and, on a pick, sets
 * the video's type and matching image. It then returns to InputFragment in URL mode with the same
 * item index. The list position is used directly as the type value, so the array order must match
 * the URL_TYPE constants.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;

/**
 * SelectFragment class that lets user select the url type.
 */
public class SelectFragment extends Fragment implements AdapterView.OnItemClickListener{

    private ListView listView_url_type;

    /**
     * Received from InputFragment, which always creates the video before moving here.
     */
    private Video extra_video;

    /**
     * Passed back unchanged, so the URL step knows whether to append or replace.
     */
    private int extra_item_index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View selectView = inflater.inflate(R.layout.fragment_tv_select, container, false);
        listView_url_type = (ListView) selectView.findViewById(R.id.listView_url_type);

        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.type_arrays));
        listView_url_type.setAdapter(adapter);
        listView_url_type.setOnItemClickListener(this);
        // Focus goes to the list so the remote selects a type at once.
        listView_url_type.requestFocus();
        extra_video = (Video) getArguments().getSerializable(Constants.INPUT_EXTRA_VIDEO);
        extra_item_index = getArguments().getInt(Constants.INPUT_EXTRA_ITEM_INDEX, -1);

        return selectView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputFragment inputFragment = new InputFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(Constants.INPUT_EXTRA_TITLE, Constants.INPUT_URL_INDEX);
        bundle.putInt(Constants.INPUT_EXTRA_ITEM_INDEX, extra_item_index);
        // The position is the type. For example, the row at index URL_TYPE_HLS gets the HLS type
        // and the HLS image.
        extra_video.setType(position);
        switch (position) {
            case Constants.URL_TYPE_DASH:
                extra_video.setImage(R.drawable.img_dash);
                break;
            case Constants.URL_TYPE_SS:
                extra_video.setImage(R.drawable.img_ss);
                break;
            case Constants.URL_TYPE_HLS:
                extra_video.setImage(R.drawable.img_hls);
                break;
            case Constants.URL_TYPE_OTHERS:
                extra_video.setImage(R.drawable.img_others);
                break;
            // Any other position still sets the type but keeps the current image.
            default:
        }
        bundle.putSerializable(Constants.INPUT_EXTRA_VIDEO, extra_video);
        // Replaces this fragment in the same frame. InputFragment then prefills the path field
        // from the video.
        CommonUtils.transferFragment(this, inputFragment, bundle, R.id.input_frame);

    }
}
