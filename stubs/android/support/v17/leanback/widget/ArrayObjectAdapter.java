/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;

/**
 * An ObjectAdapter over a list.
 */
public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int position) {
        return mItems.get(position);
    }

    public void add(Object item) {
        mItems.add(item);
        notifyChanged();
    }

    public void clear() {
        mItems.clear();
        notifyChanged();
    }
}
