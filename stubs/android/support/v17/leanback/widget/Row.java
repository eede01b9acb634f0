/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

/**
 * A row of a rows screen, with an optional header.
 */
public class Row {
    private final HeaderItem mHeaderItem;

    public Row() {
        this(null);
    }

    public Row(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }
}
