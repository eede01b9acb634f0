/*
 * Shows a grid of streaming cards for the category named in the launching intent's
 * STREAMING_EXTRA_TITLE extra. onCreate stores that title and sets up the grid columns; onResume
 * rebuilds the adapter each time, first calling MainFragment.initStreaming and then picking the
 * DASH, HLS, SS or other list by comparing the title with string resources. An empty list shows a
 * single back card. Clicking the back card finishes the activity, and any other card opens
 * StreamDetailsActivity with that card.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.utils.Constants;

import java.util.List;

public class StreamingFragment extends VerticalGridFragment {
	private String extra_streaming_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		extra_streaming_title = getActivity().getIntent()
				.getStringExtra(Constants.STREAMING_EXTRA_TITLE);
		
		setTitle(getString(R.string.title_streaming));
		setFragment();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The adapter and click listener are rebuilt on every resume, including the first one
		// after onCreate.
		initData();
	}
	
	private void setFragment() {
		VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
		gridPresenter.setNumberOfColumns(Constants.NUM_COLUMNS);
		setGridPresenter(gridPresenter);
	}

	private void initData() {
		ArrayObjectAdapter mAdapter;
		List<CardItem> itemList;
		mAdapter = new ArrayObjectAdapter(new CardPresenter());
		
		MainFragment.initStreaming();
		
		if(extra_streaming_title.equals(getString(R.string.streaming_dash))) {
			itemList = MainFragment.getDashList();
		} else if (extra_streaming_title.equals(getString(R.string.streaming_hls))) {
			itemList = MainFragment.getHlsList();
		} else if (extra_streaming_title.equals(getString(R.string.streaming_ss))) {
			itemList = MainFragment.getSsList();
		} else {
			// Any title that matches none of the three strings falls through to the other list.
			itemList = MainFragment.getOtherList();
		}
		
		if (itemList == null || itemList.size() == 0 ) {
			// Back card used when there is nothing to show; clicks recognise it by its title.
			mAdapter.add(new CardItem(getString(R.string.title_back), 
						Constants.TYPE_DEFAULT, R.drawable.img_back, null));
		} else {
			for (CardItem card : itemList) {
				mAdapter.add(card);
			}
		}
	    
		setAdapter(mAdapter);
		
		setOnItemViewClickedListener(new OnItemViewClickedListener() {
			@Override
			public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
	                Row row) {
				// Detection is by title, so any card whose title equals the back string also
				// closes the screen.
				if (((CardItem) item).getTitle().equals(getString(R.string.title_back))) {
					getActivity().finish();
				} else {
					Intent intent = new Intent(getActivity(), StreamDetailsActivity.class);
					// The CardItem goes as a serializable extra; StreamDetailsFragment reads it
					// back under the same ITEM key.
					intent.putExtra(StreamDetailsActivity.ITEM, (CardItem) item);
					startActivity(intent);
				}
			}
		});
	}

}
