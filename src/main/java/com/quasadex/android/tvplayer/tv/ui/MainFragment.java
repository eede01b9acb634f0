/*
 * Builds the Leanback home browse screen and routes clicks on its items. onActivityCreated sets up
 * the background and header style and creates the JSON helper. Each onResume rereads the stream
 * test cases into four static per-type lists and rebuilds every row from CardItemList plus a fixed
 * "more" row, so edits made in other screens appear on return. The static getters expose those
 * four lists. Clicks are dispatched by item class: a Video plays, a CardItem acts on its category,
 * and a String opens the settings, about or DRM screen.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.base.CardItemList;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.quasadex.android.tvplayer.tv.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MainFragment class that will load fragment page.
 */
public class MainFragment extends BrowseFragment {
    /**
     * Stream cards by type. initStreaming replaces them with fresh lists when the file and its
     * item list both exist. Otherwise they keep their previous contents, or stay null if they were
     * never filled.
     */
    private static List<CardItem> dashList;
    private static List<CardItem> hlsList;
    private static List<CardItem> ssList;
    private static List<CardItem> otherList;
    /**
     * Static so that the static initStreaming can use it. It is assigned in onActivityCreated, so
     * initStreaming can only run after that call.
     */
    private static JsonFileHelper mJsonHelper;

    /**
     * One list per category row. Row i is titled CATEGORY[i].
     */
    private List<List<CardItem>> cardItemList;

    private CardPresenter mCardPresenter;
    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Row titles indexed by row position. loadRows reads CATEGORY[i] for each list in
     * cardItemList, so that list must hold at most three entries.
     */
    private final int[] CATEGORY = new int[]{
            R.string.title_video,
            R.string.title_file,
            R.string.title_streaming,
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Created before onResume, where initStreaming first reads through it.
        mJsonHelper = new JsonFileHelper(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The file is reread before the rows are built, so streams added or edited elsewhere show
        // on return.
        initStreaming();
        loadRows(); //loadVideo rows
        // The listeners are set again on every resume; each call replaces the previous listener.
        setupEventListeners(); //setup button events
    }

    public static List<CardItem> getOtherList() {
        return otherList;
    }

    public static List<CardItem> getSsList() {
        return ssList;
    }

    public static List<CardItem> getHlsList() {
        return hlsList;
    }

    public static List<CardItem> getDashList() {
        return dashList;
    }

    /**
     * Builds a new rows adapter on each call, so rows are not duplicated across resumes.
     */
    private void loadRows() {
        cardItemList = CardItemList.initCardItemList(getActivity());

        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        mCardPresenter = new CardPresenter();

        int i;
        for (i = 0; i < cardItemList.size(); i++) {
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(mCardPresenter);
            //cardItemList is a list of videos, files, and streaming from ArrayList of ArrayList
            for (int j = 0; j < cardItemList.get(i).size(); j++) {
                listRowAdapter.add(cardItemList.get(i).get(j));
            }
            // Every category header uses id 0; only the "more" row gets a distinct id.
            HeaderItem header = new HeaderItem(0, getString(CATEGORY[i]));
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
        }

        // After the loop, i equals the number of category rows, for example 3 for three
        // categories. That count becomes the id of the "more" header.
        HeaderItem settingsItem = new HeaderItem(i, getString(R.string.title_more));
        GridItemPresenter gridItemPresenter = new GridItemPresenter();
        ArrayObjectAdapter gridAdapter = new ArrayObjectAdapter(gridItemPresenter);
        gridAdapter.add(getString(R.string.more_settings));
        gridAdapter.add(getString(R.string.more_about));
        gridAdapter.add(getString(R.string.more_drm));
        // The "more" row holds plain strings, which the click listener matches by their text.
        mRowsAdapter.add(new ListRow(settingsItem, gridAdapter));

        setAdapter(mRowsAdapter);
    }

    private void initView() {
        // initial BackgroundManager and set the background image
        BackgroundManager backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        backgroundManager.setDrawable(getActivity().getDrawable(R.drawable.default_background));
        // set title icon to the top of MainFragment
        setBadgeDrawable(getActivity().getDrawable(R.drawable.logo));
        // show the row headers
        setHeadersState(HEADERS_ENABLED);
        // set true that user can access the headers via backward key
        setHeadersTransitionOnBackEnabled(true);

        // set fastLane (or headers) background color
        setBrandColor(getResources().getColor(R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));
    }

    // listener for fragment events
    private void setupEventListeners() {
        setOnSearchClickedListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * Sorts each stored test item into the list for its type and gives it that type's image. Items
     * whose type matches none of the four constants are skipped.
     */
    public static void initStreaming() {
        TestCases testCases = mJsonHelper.readFromJsonFile();
        if (testCases != null) {
            ArrayList<TestItem> itemList = testCases.getmTestCases();
            if (itemList != null) {
                dashList = new ArrayList<>();
                hlsList = new ArrayList<>();
                ssList = new ArrayList<>();
                otherList = new ArrayList<>();

                for (TestItem item : itemList) {
                    CardItem cardItem;
                    switch (item.getType()) {
                        case Constants.URL_TYPE_DASH: {
                            cardItem = new CardItem(item.getName(), item.getType(), R.drawable.img_dash, item.getUri());
                            dashList.add(cardItem);
                            break;
                        }
                        case Constants.URL_TYPE_SS: {
                            cardItem = new CardItem(item.getName(), item.getType(), R.drawable.img_ss, item.getUri());
                            ssList.add(cardItem);
                            break;
                        }
                        case Constants.URL_TYPE_HLS: {
                            cardItem = new CardItem(item.getName(), item.getType(), R.drawable.img_hls, item.getUri());
                            hlsList.add(cardItem);
                            break;
                        }
                        case Constants.URL_TYPE_OTHERS: {
                            cardItem = new CardItem(item.getName(), item.getType(), R.drawable.img_others, item.getUri());
                            otherList.add(cardItem);
                            break;
                        }
                    }
                }
            }
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // Video items play directly.
            if (item instanceof Video) {

                Video video = (Video) item;

                CommonUtils.playVideo(getActivity(), video);

            } else if (item instanceof CardItem) {
                switch (((CardItem) item).getType()) {
                    // The video category opens the data loading screen.
                    case Constants.TYPE_VIDEO: {
                        Intent intent = new Intent(getActivity(), DataLoadingActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case Constants.TYPE_FILE: {
                        CardItem card = (CardItem) item;
                        String path = card.getPath();
                        // A folder path opens the file browser at that path. Any other path plays
                        // as a video of the "others" type.
                        if (FileUtils.isFolder(path)) {
                            Intent intent = new Intent(getActivity(), FileActivity.class);
                            intent.putExtra(Constants.FILE_EXTRA_TITLE, path);
                            startActivity(intent);
                        } else {
                            CommonUtils.playVideo(getActivity(), new Video(0L, card.getTitle(),
                                    card.getPath(), Constants.URL_TYPE_OTHERS));
                        }
                        break;
                    }
                    case Constants.TYPE_STREAMING: {
                        String title = ((CardItem) item).getTitle();
                        // The card is matched by its displayed title. "New" opens the input screen
                        // with a null video, so it starts in name mode with nothing prefilled.
                        // Because no item index is passed, the entry will be appended. "Import"
                        // opens the sync screen. Any other title is passed on to the streaming
                        // screen as a category name.
                        if (title.equals(getString(R.string.streaming_new))) {
                            Intent intent = new Intent(getActivity(), InputActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(Constants.INPUT_EXTRA_VIDEO, null);
                            intent.putExtras(bundle);

                            startActivity(intent);
                        } else if (title.equals(getString(R.string.streaming_import))) {
                            Intent intent = new Intent(getActivity(), StreamSyncActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), StreamingActivity.class);
                            intent.putExtra(Constants.STREAMING_EXTRA_TITLE, title);
                            startActivity(intent);
                        }
                    }
                }

            } else if (item instanceof String) {
                // Strings come only from the "more" row. Text that matches none of the three
                // titles is ignored.
                String title = (String) item;
                Intent intent = null;
                if (title.equals(getString(R.string.more_settings))) {
                    intent = new Intent(getActivity(), SettingsActivity.class);
                } else if (title.equals(getString(R.string.more_about))) {
                    intent = new Intent(getActivity(), AboutActivity.class);
                } else if (title.equals(getString(R.string.more_drm))) {
                    intent = new Intent(getActivity(), DrmActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Draws the "more" entries as fixed-size, focusable, white-on-background text tiles.
     */
    private class GridItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(Constants.GRID_ITEM_WIDTH,
                    Constants.GRID_ITEM_HEIGHT));
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setBackgroundColor(getResources().getColor(R.color.default_background));
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((TextView) viewHolder.view).setText((String) item);
        }

        /**
         * Nothing to release, because binding only sets text.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }
}
