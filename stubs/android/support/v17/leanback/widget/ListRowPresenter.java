/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a ListRow as its header's name over a line of its items, each drawn by its presenter.
 */
public class ListRowPresenter extends RowPresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setTextSize(20);
        header.setPadding(16, 16, 16, 8);
        rowView.addView(header);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(items);
        rowView.addView(scrollView);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ListRow row = (ListRow) item;
        ViewHolder rowViewHolder = (ViewHolder) viewHolder;
        ViewGroup rowView = (ViewGroup) viewHolder.view;
        HeaderItem header = row.getHeaderItem();
        ((TextView) rowView.getChildAt(0)).setText(header == null ? null : header.getName());
        ViewGroup items = (ViewGroup) ((ViewGroup) rowView.getChildAt(1)).getChildAt(0);
        items.removeAllViews();
        ObjectAdapter adapter = row.getAdapter();
        for (int i = 0; i < adapter.size(); i++) {
            Object rowItem = adapter.get(i);
            adapter.getPresenter(rowItem).addItemView(items, rowItem,
                    rowViewHolder.getOnItemViewClickedListener(), rowViewHolder, row);
        }
    }
}
