/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

/**
 * An action of a details overview row, shown as a button labelled label1 and label2.
 */
public class Action {
    private final long mId;
    private final CharSequence mLabel1;
    private final CharSequence mLabel2;

    public Action(long id, CharSequence label1, CharSequence label2) {
        mId = id;
        mLabel1 = label1;
        mLabel2 = label2;
    }

    public final long getId() {
        return mId;
    }

    public final CharSequence getLabel1() {
        return mLabel1;
    }

    public final CharSequence getLabel2() {
        return mLabel2;
    }
}
