/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;

/**
 * Items together with the presenters that show them; observers hear of every change.
 */
public abstract class ObjectAdapter {
    private final Presenter mPresenter;
    private final PresenterSelector mPresenterSelector;
    private final ArrayList<Runnable> mObservers = new ArrayList<>();

    public ObjectAdapter(Presenter presenter) {
        mPresenter = presenter;
        mPresenterSelector = null;
    }

    public ObjectAdapter(PresenterSelector presenterSelector) {
        mPresenter = null;
        mPresenterSelector = presenterSelector;
    }

    public abstract int size();

    public abstract Object get(int position);

    public final Presenter getPresenter(Object item) {
        return mPresenterSelector != null ? mPresenterSelector.getPresenter(item) : mPresenter;
    }

    public final void registerObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public final void unregisterObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    protected final void notifyChanged() {
        for (Runnable observer : new ArrayList<>(mObservers)) {
            observer.run();
        }
    }
}
