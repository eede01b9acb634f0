/*
 * Shows the local videos as a grid of cards and plays the one that is clicked. The items come from
 * the list that DataLoadingActivity holds statically, so this fragment only shows what that
 * activity loaded before it.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;

import java.util.List;

/**
 * @Description: Grid of the local videos that DataLoadingActivity loaded
 */
public class VideoFragment extends VerticalGridFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_video));
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        // The column count is shared through Constants, so every grid built with it has the same
        // width.
        gridPresenter.setNumberOfColumns(Constants.NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CardPresenter(true));
        // This list is read once, when the fragment is created; videos added later do not appear
        // until it is created again.
        List<Video> videoList = DataLoadingActivity.getVideoList();
        // A null list leaves the grid empty instead of throwing.
        if (videoList != null) {
            for (Video video : videoList) {
                adapter.add(video);
            }
        }
        setAdapter(adapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Each item in the adapter was added as a Video above, so this cast holds for
                // every click.
                CommonUtils.playVideo(getActivity(), (Video) item);
            }
        });
    }
}
