/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;

/**
 * Gives an activity's window the dark background of a TV screen, or the drawable that is set.
 */
public final class BackgroundManager {
    private Window mWindow;

    private BackgroundManager() {
    }

    public static BackgroundManager getInstance(Activity activity) {
        return new BackgroundManager();
    }

    public void attach(Window window) {
        mWindow = window;
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    public void setDrawable(Drawable drawable) {
        mWindow.setBackgroundDrawable(drawable);
    }
}
