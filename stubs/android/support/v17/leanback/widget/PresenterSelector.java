/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

/**
 * Chooses the presenter for an item.
 */
public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);
}
