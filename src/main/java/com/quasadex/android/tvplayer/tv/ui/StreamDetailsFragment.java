/*
 * Shows a leanback details screen for the CardItem passed in the launching intent under
 * StreamDetailsActivity.ITEM, with play, modify and delete actions. onCreate attaches the
 * background first, then reads the item; with an item it builds the adapter, adds the overview row
 * and registers row presenters on the one shared ClassPresenterSelector, and without one it opens
 * MainActivity instead. The action listener finds the stored TestItem whose name equals the card
 * title: modify opens InputActivity with that item's data and list position, delete removes it and
 * writes the TestCases back as JSON, then closes the screen.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.DetailsOverviewRowPresenter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.MainActivity;
import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

public class StreamDetailsFragment extends DetailsFragment {
	private static final String TAG = "VideoDetailsFragment";
	
	/**
	 * Action ids checked in the click listener; any id other than play or modify is handled as
	 * delete.
	 */
	private static final int ACTION_PLAY = 1;
	private static final int ACTION_MODIFY = 2;
    private static final int ACTION_DELETE = 3;
	
	private BackgroundManager 		mBackgroundManager;
	private DisplayMetrics 			mMetrics;
	private ClassPresenterSelector 	mPresenterSelector;
	private ArrayObjectAdapter 		mAdapter;
	private CardItem 				mSelectedStreaming;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate DetailsFragment");
		super.onCreate(savedInstanceState);
		
		prepareBackgroundManager();
		
		mSelectedStreaming = (CardItem) getActivity().getIntent()
				.getSerializableExtra(StreamDetailsActivity.ITEM);
		// The setup order matters: setupAdapter creates mAdapter and mPresenterSelector, which the
		// row and presenter steps then use.
		if (mSelectedStreaming != null) {
			setupAdapter();
			setupDetailsOverviewRow();
			setupDetailsOverviewRowPresenter();
			setupMovieListRowPresenter();
		} else {
			Intent intent = new Intent(getActivity(), MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	private void prepareBackgroundManager() {
		mBackgroundManager = BackgroundManager.getInstance(getActivity());
		mBackgroundManager.attach(getActivity().getWindow());
		
		mBackgroundManager.setDrawable(getResources().getDrawable(R.drawable.default_background));
		
		mMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
	}
	
	/*
	 * Prepare presenter selector and specific adapter
	 */
	private void setupAdapter() {
		mPresenterSelector = new ClassPresenterSelector();
		mAdapter = new ArrayObjectAdapter(mPresenterSelector);
		setAdapter(mAdapter);
	}
	
	/*
	 * Add the overview row with its play, modify and delete actions
	 */
	private void setupDetailsOverviewRow() {
		final DetailsOverviewRow row = new DetailsOverviewRow(mSelectedStreaming);
		row.addAction(new Action(ACTION_PLAY, getResources()
				.getString(R.string.streaming_url_play), null));
		
		row.addAction(new Action(ACTION_MODIFY, getResources()
				.getString(R.string.streaming_url_modify), null));
		
		row.addAction(new Action(ACTION_DELETE, getResources()
				.getString(R.string.streaming_url_delete), null));
		mAdapter.add(row);
	}
	
	private void setupDetailsOverviewRowPresenter() {
		DetailsOverviewRowPresenter detailsPresenter = new DetailsOverviewRowPresenter(
				new StreamDetailsDescriptionPresenter());
		
		detailsPresenter.setBackgroundColor(getResources().getColor(R.color.lb_default_search_color));
		detailsPresenter.setStyleLarge(true);
		
		// Links the overview image to the shared element name used by StreamDetailsActivity for
		// the enter transition.
		detailsPresenter.setSharedElementEnterTransition(getActivity(),
				StreamDetailsActivity.SHARED_ELEMENT_NAME);
		
		detailsPresenter.setOnActionClickedListener(new OnActionClickedListener() {
			@Override
			public void onActionClicked(Action action) {
				// A new helper is made on each click, so each modify or delete reads the file
				// fresh.
				final JsonFileHelper helper = new JsonFileHelper(getActivity());
				if (action.getId() == ACTION_PLAY) {
					// Play needs no stored data; the card's own title, path and type are wrapped
					// in a Video with id 0.
					CommonUtils.playVideo(getActivity(), 
							new Video(0, mSelectedStreaming.getTitle(), 
											mSelectedStreaming.getPath(),
											mSelectedStreaming.getType()));
				} else if (action.getId() == ACTION_MODIFY) {
					TestCases testCases = helper.readFromJsonFile();
					List<TestItem> testItems = testCases.getmTestCases();
					
					for (TestItem tmpItem : testItems) {
						// Matching is by exact, case-sensitive name equality with the card title;
						// only the first match is used, and with no match nothing happens and the
						// screen stays open.
						if (tmpItem.getName().equals(mSelectedStreaming.getTitle())) {
							
							Intent intent = new Intent(getActivity(), InputActivity.class);
							Video video = new Video(0, tmpItem.getName(), 
									tmpItem.getUri(), tmpItem.getType());
							intent.putExtra(Constants.INPUT_EXTRA_VIDEO, video);
							intent.putExtra(Constants.INPUT_EXTRA_ACTIVITY_TITLE, Constants.CALL_INPUT_INDEX_URL);
							// Passes the matched item's position in the list, found with indexOf.
							intent.putExtra(Constants.INPUT_EXTRA_ITEM_INDEX, testItems.indexOf(tmpItem));
							startActivity(intent);
							// The details screen is closed once the input screen is started.
							getActivity().finish();
							break;
						}
					}
			    } else {
			    	TestCases testCases = helper.readFromJsonFile();
					List<TestItem> testItems = testCases.getmTestCases();
					
					boolean found = false;
					for (TestItem tmpItem : testItems) {
						if (tmpItem.getName().equals(mSelectedStreaming.getTitle())) {
							testItems.remove(testItems.indexOf(tmpItem));
							found = true;
						}
						// Leaving the loop right after the removal matters: continuing a for-each
						// after removing from an ArrayList-style list throws
						// ConcurrentModificationException.
						if (found)
							break;
					}
					// The whole TestCases object is written back even when nothing matched. The
					// screen closes whether or not the write succeeds; a failure is told in a toast.
					try {
						Gson gson = new Gson();
				    	String jsonStr = gson.toJson(testCases);
				    	if (!helper.writeToJsonFile(jsonStr)) {
				    		Toast.makeText(getActivity(), "Fail to delete streaming resource", Toast.LENGTH_SHORT).show();
				    	}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// In finally, so the activity closes after a successful write, a failed
						// write or an exception alike.
						getActivity().finish();
					}
			    }
			}
		});
		
		// Lets the adapter render the DetailsOverviewRow added in setupDetailsOverviewRow with
		// this presenter.
		mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
	}
	
	private void setupMovieListRowPresenter() {
	    mPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
	}
}
