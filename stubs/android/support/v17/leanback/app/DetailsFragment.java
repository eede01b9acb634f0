/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

/**
 * The rows of a details screen, each drawn by the presenter that the adapter's selector gives for
 * its class.
 */
public class DetailsFragment extends BrandedFragment {
}
