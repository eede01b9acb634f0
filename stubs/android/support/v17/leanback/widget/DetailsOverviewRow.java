/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a details screen: the item described, and its actions.
 */
public class DetailsOverviewRow extends Row {
    private final Object mItem;
    private final ArrayList<Action> mActions = new ArrayList<>();

    public DetailsOverviewRow(Object item) {
        mItem = item;
    }

    public final Object getItem() {
        return mItem;
    }

    public final void addAction(Action action) {
        mActions.add(action);
    }

    public final List<Action> getActions() {
        return mActions;
    }
}
