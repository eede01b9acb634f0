/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.ViewGroup;

/**
 * The title, then the adapter's items in the grid presenter's columns.
 */
public class VerticalGridFragment extends BrandedFragment {
    private VerticalGridPresenter mGridPresenter;

    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        mGridPresenter = gridPresenter;
    }

    @Override
    void drawAdapter(ViewGroup container, ObjectAdapter adapter, OnItemViewClickedListener listener) {
        mGridPresenter.setOnItemViewClickedListener(listener);
        Presenter.ViewHolder holder = mGridPresenter.onCreateViewHolder(container);
        mGridPresenter.onBindViewHolder(holder, adapter);
        container.addView(holder.view);
    }
}
