/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of an item and binds the item to it.
 */
public abstract class Presenter {

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    /**
     * Draws item into parent; a click on its view calls listener with the view holder, the item,
     * and the row that holds it (both null outside a row).
     */
    final void addItemView(ViewGroup parent, final Object item, final OnItemViewClickedListener listener,
                           final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        final ViewHolder holder = onCreateViewHolder(parent);
        onBindViewHolder(holder, item);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(holder, item, rowViewHolder, row);
                }
            }
        });
        parent.addView(holder.view);
        onViewAttachedToWindow(holder);
    }
}
