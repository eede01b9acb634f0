/*
 * Runs a debounced search over local videos and saved streams, and shows the matches as result
 * rows. Each text change or submit clears the previous rows and results and schedules one search
 * for 1000 ms later, so only the last query in that window runs. The search matches names
 * case-insensitively against the device video list and the JSON stream file. It then adds up to
 * two result rows, or one "Null" row when nothing matches. Clicking a result plays it.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.text.TextUtils;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.ContentProviderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchFragment class that search video by keyword from local video, and media source.
 */
public class SearchFragment extends android.support.v17.leanback.app.SearchFragment
        implements android.support.v17.leanback.app.SearchFragment.SearchResultProvider {

    /**
     * The debounce window: a new query within this time cancels the pending search.
     */
    private static final int SEARCH_DELAY_MS = 1000;

    /**
     * Carries the delayed search. Each new query and onDestroy remove the pending run.
     */
    private Handler mHandler = new Handler();
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * The query the pending run will use. It is read when the run fires, so it always holds the
     * latest query.
     */
    private String mQuery;
    /**
     * Search results are added to these lists, and they are emptied only by clearSearchHistory
     * before each new query.
     */
    private List<Video> videoResults = new ArrayList<>();
    private List<Video> jsonResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setBadgeDrawable(getActivity().getDrawable(R.drawable.img_search));
        setTitle(getString(R.string.title_search)); // Badge, when set, takes precedent over title
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new ItemViewClickListener());

    }

    @Override
    public void onDestroy() {
        // A search still pending would run without an activity.
        mHandler.removeCallbacks(mDelayedLoad);
        super.onDestroy();
    }

    @Override
    public ObjectAdapter getResultsAdapter(){
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery){
        // Rows are cleared right away, so they stay blank while typing until the delayed search
        // refills them.
        clearSearchHistory();
        loadQuery(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query){
        clearSearchHistory();
        loadQuery(query);
        return true;
    }

    private void loadQuery(String query){
        mQuery = query;
        // Cancels any earlier search still waiting, so only this query runs.
        mHandler.removeCallbacks(mDelayedLoad);


        // An empty query or the literal "nil" schedules nothing and leaves the rows cleared.
        if(!TextUtils.isEmpty(query) && !query.equals("nil")){
            mHandler.postDelayed(mDelayedLoad, SEARCH_DELAY_MS);
        }
    }

    /**
     * Fills both result lists first and then builds the rows from them, so both sources must be
     * searched before loadResultRows runs.
     */
    private Runnable mDelayedLoad = new Runnable(){

        @Override
        public void run(){
            // search from local video.
            searchFromLocalVideo();
            // search from existing json file
            searchFromJsonFile();

            loadResultRows();
        }
    };

    private void loadResultRows() {
        // Counts the rows added, giving header ids 0 and 1 when both sources match.
        int position = 0;
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        if (videoResults != null && videoResults.size() != 0) {
            HeaderItem header = new HeaderItem(position, "Search \"" + mQuery + "\" From Local Video Resources:");
            for (Video video : videoResults) {
                listRowAdapter.add(video);
            }
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
            position++;
        }

        if (jsonResults != null && jsonResults.size() != 0) {
            HeaderItem header = new HeaderItem(position, "Search \"" + mQuery + "\" From Streaming:");
            // streaming results get a row of their own
            listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
            for (Video video : jsonResults) {
                listRowAdapter.add(video);
            }
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
        }
        // Relies on the rows having been cleared before this query. When nothing matched, the
        // adapter here is still the first, empty one, so the "Null" row shows no cards.
        if (mRowsAdapter.size() == 0){
            HeaderItem header = new HeaderItem(position, "Search \"" + mQuery + "\": Null");
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
        }
    }

    private void searchFromLocalVideo() {
        List<Video> videoDB = ContentProviderUtils.getVideoList(getActivity());
        if (videoDB != null && videoDB.size() != 0) {
            for (Video video : videoDB) {
                // A case-insensitive substring match: the query "Dash" matches the name "my dash
                // clip".
                if (video.getName().toLowerCase().contains(mQuery.toLowerCase())) {
                    videoResults.add(video);
                }
            }
        }
    }

    private void searchFromJsonFile() {
        JsonFileHelper helper = new JsonFileHelper(getActivity());
        TestCases testCases = helper.readFromJsonFile();
        if (testCases != null) {
            List<TestItem> items = testCases.getmTestCases();
            if (items != null && items.size() != 0) {
                for (TestItem item : items) {
                    if (item.getName().toLowerCase().contains(mQuery.toLowerCase())) {
                        // Each match becomes a Video with id 0 and the stored URI as its path, the
                        // form playVideo receives.
                        jsonResults.add(new Video(0L, item.getName(), item.getUri(),item.getType()));
                    }
                }
            }
        }
    }

    private class ItemViewClickListener implements OnItemViewClickedListener{

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row){
            // Every result row holds only Video objects, so the cast holds for any clickable card.
            Video video = (Video) item;
            CommonUtils.playVideo(getActivity(), video);
        }
    }

    /**
     * Resets the rows and both result lists; without this, results from earlier queries would
     * build up.
     */
    private void clearSearchHistory() {
        mRowsAdapter.clear();
        videoResults.clear();
        jsonResults.clear();
    }
}
