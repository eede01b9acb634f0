/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

/**
 * The header of a row; its id is kept by nothing here.
 */
public class HeaderItem {
    private final String mName;

    public HeaderItem(long id, String name) {
        mName = name;
    }

    public final String getName() {
        return mName;
    }
}
