/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Shows the items of an ObjectAdapter in a grid of a given number of columns, each drawn by its
 * presenter.
 */
public class VerticalGridPresenter extends Presenter {
    private int mNumColumns = 1;
    private OnItemViewClickedListener mOnItemViewClickedListener;

    public void setNumberOfColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        GridLayout grid = new GridLayout(parent.getContext());
        grid.setColumnCount(mNumColumns);
        return new ViewHolder(grid);
    }

    /**
     * item is the ObjectAdapter whose items fill the grid.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ObjectAdapter adapter = (ObjectAdapter) item;
        ViewGroup grid = (ViewGroup) viewHolder.view;
        grid.removeAllViews();
        for (int i = 0; i < adapter.size(); i++) {
            Object gridItem = adapter.get(i);
            adapter.getPresenter(gridItem).addItemView(grid, gridItem, mOnItemViewClickedListener, null, null);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ViewGroup) viewHolder.view).removeAllViews();
    }
}
