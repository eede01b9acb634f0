/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A title bar (the badge, which takes precedence over the title, and a search button once a listener
 * is set) over the rows of an adapter, each drawn by the presenter that the adapter gives for it and
 * redrawn whenever the adapter changes.
 */
public class BrandedFragment extends Fragment {
    private CharSequence mTitle;
    private Drawable mBadgeDrawable;
    private View.OnClickListener mSearchClickedListener;
    private Integer mSearchAffordanceColor;
    private Integer mBrandColor;
    private ObjectAdapter mAdapter;
    private OnItemViewClickedListener mOnItemViewClickedListener;

    private LinearLayout mTitleBar;
    private ImageView mBadgeView;
    private TextView mTitleView;
    private Button mSearchButton;
    private LinearLayout mContent;

    private final Runnable mRedraw = new Runnable() {
        @Override
        public void run() {
            redraw();
        }
    };

    /**
     * Hands each click to the listener set at the time of the click.
     */
    private final OnItemViewClickedListener mClickDispatcher = new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (mOnItemViewClickedListener != null) {
                mOnItemViewClickedListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
            }
        }
    };

    public void setTitle(CharSequence title) {
        mTitle = title;
        updateTitleBar();
    }

    public void setBadgeDrawable(Drawable drawable) {
        mBadgeDrawable = drawable;
        updateTitleBar();
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
        mSearchClickedListener = listener;
        updateTitleBar();
    }

    public void setSearchAffordanceColor(int color) {
        mSearchAffordanceColor = color;
        updateTitleBar();
    }

    /**
     * In this stub the brand colour fills the title bar's background, whereas in leanback's
     * BrowseFragment it is the background colour of the headers panel.
     */
    void setTitleBarColor(int color) {
        mBrandColor = color;
        updateTitleBar();
    }

    public void setAdapter(ObjectAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mRedraw);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(mRedraw);
        }
        redraw();
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new LinearLayout(context);
        mTitleBar.setPadding(16, 16, 16, 16);
        mBadgeView = new ImageView(context);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(28);
        mSearchButton = new Button(context);
        mSearchButton.setText("Search");
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClickedListener.onClick(v);
            }
        });
        mTitleBar.addView(mSearchButton);
        mTitleBar.addView(mBadgeView);
        mTitleBar.addView(mTitleView);
        root.addView(mTitleBar);
        ScrollView scrollView = new ScrollView(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContent);
        root.addView(scrollView);
        updateTitleBar();
        redraw();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleBar = null;
        mContent = null;
    }

    private void updateTitleBar() {
        if (mTitleBar == null) {
            return;
        }
        mBadgeView.setImageDrawable(mBadgeDrawable);
        mBadgeView.setVisibility(mBadgeDrawable != null ? View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(mBadgeDrawable == null ? View.VISIBLE : View.GONE);
        mSearchButton.setVisibility(mSearchClickedListener != null ? View.VISIBLE : View.GONE);
        if (mSearchAffordanceColor != null) {
            mSearchButton.setBackgroundColor(mSearchAffordanceColor);
        }
        if (mBrandColor != null) {
            mTitleBar.setBackgroundColor(mBrandColor);
        }
    }

    private void redraw() {
        if (mContent == null) {
            return;
        }
        // Here any adapter change removes and rebuilds every row view, whereas leanback shows rows
        // in a RecyclerView that can rebind only the items that changed.
        mContent.removeAllViews();
        if (mAdapter != null) {
            drawAdapter(mContent, mAdapter, mClickDispatcher);
        }
    }

    /**
     * Draws each row of adapter into container through the presenter that the adapter gives for it.
     */
    void drawAdapter(ViewGroup container, ObjectAdapter adapter, OnItemViewClickedListener listener) {
        for (int i = 0; i < adapter.size(); i++) {
            Object row = adapter.get(i);
            Presenter presenter = adapter.getPresenter(row);
            Presenter.ViewHolder holder = presenter.onCreateViewHolder(container);
            if (holder instanceof RowPresenter.ViewHolder) {
                ((RowPresenter.ViewHolder) holder).setOnItemViewClickedListener(listener);
            }
            presenter.onBindViewHolder(holder, row);
            container.addView(holder.view);
        }
    }
}
