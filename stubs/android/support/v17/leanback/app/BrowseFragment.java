/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

/**
 * The rows of a browse screen, each under its header, below a title bar with the brand colour.
 */
public class BrowseFragment extends BrandedFragment {
    public static final int HEADERS_ENABLED = 1;

    /**
     * Headers are always drawn above their rows here, so there is no headers panel to show or hide.
     */
    public void setHeadersState(int headersState) {
    }

    /**
     * There is no headers panel here, so Back has none to open.
     */
    public final void setHeadersTransitionOnBackEnabled(boolean headersBackStackEnabled) {
    }

    public void setBrandColor(int color) {
        setTitleBarColor(color);
    }
}
