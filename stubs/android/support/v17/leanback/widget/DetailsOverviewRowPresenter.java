/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows a DetailsOverviewRow: its item through the description presenter, then a button per action.
 */
public class DetailsOverviewRowPresenter extends RowPresenter {
    private final Presenter mDetailsPresenter;
    private OnActionClickedListener mOnActionClickedListener;
    private int mBackgroundColor;

    static class ViewHolder extends RowPresenter.ViewHolder {
        final Presenter.ViewHolder mDetailsViewHolder;
        final LinearLayout mActionsView;

        ViewHolder(View view, Presenter.ViewHolder detailsViewHolder, LinearLayout actionsView) {
            super(view);
            mDetailsViewHolder = detailsViewHolder;
            mActionsView = actionsView;
        }
    }

    public DetailsOverviewRowPresenter(Presenter detailsPresenter) {
        mDetailsPresenter = detailsPresenter;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /**
     * This stand-in draws no overview image, so there is no image size to choose.
     */
    public void setStyleLarge(boolean large) {
    }

    /**
     * This stand-in runs no transitions, so there is no shared element to enter.
     */
    public final void setSharedElementEnterTransition(Activity activity, String sharedElementName) {
    }

    public final void setOnActionClickedListener(OnActionClickedListener listener) {
        mOnActionClickedListener = listener;
    }

    @Override
    public RowPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.VERTICAL);
        // When no color was set, mBackgroundColor stays 0 here, so the row is fully transparent,
        // unlike leanback, which falls back to the theme's brand color.
        rowView.setBackgroundColor(mBackgroundColor);
        rowView.setPadding(32, 32, 32, 32);
        Presenter.ViewHolder detailsViewHolder = mDetailsPresenter.onCreateViewHolder(rowView);
        rowView.addView(detailsViewHolder.view);
        LinearLayout actionsView = new LinearLayout(context);
        actionsView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.addView(actionsView);
        return new ViewHolder(rowView, detailsViewHolder, actionsView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        DetailsOverviewRow row = (DetailsOverviewRow) item;
        mDetailsPresenter.onBindViewHolder(holder.mDetailsViewHolder, row.getItem());
        // The buttons are built only here, so actions added to the row after binding don't show
        // until it is bound again, unlike leanback, which follows changes to the row's actions.
        holder.mActionsView.removeAllViews();
        for (final Action action : row.getActions()) {
            Button button = new Button(holder.view.getContext());
            button.setText(action.getLabel2() == null ? action.getLabel1()
                    : action.getLabel1() + "\n" + action.getLabel2());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionClickedListener != null) {
                        mOnActionClickedListener.onActionClicked(action);
                    }
                }
            });
            holder.mActionsView.addView(button);
        }
    }
}
