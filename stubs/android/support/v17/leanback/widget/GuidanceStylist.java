/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws the guidance of a guided step: its breadcrumb, title, description and icon.
 */
public class GuidanceStylist {

    public static class Guidance {
        private final String mTitle;
        private final String mDescription;
        private final String mBreadcrumb;
        private final Drawable mIconDrawable;

        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            mTitle = title;
            mDescription = description;
            mBreadcrumb = breadcrumb;
            mIconDrawable = icon;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Guidance guidance) {
        Context context = inflater.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 48, 48, 48);
        TextView breadcrumb = new TextView(context);
        breadcrumb.setText(guidance.mBreadcrumb);
        TextView title = new TextView(context);
        title.setText(guidance.mTitle);
        title.setTextSize(32);
        TextView description = new TextView(context);
        description.setText(guidance.mDescription);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(guidance.mIconDrawable);
        view.addView(breadcrumb);
        view.addView(title);
        view.addView(description);
        view.addView(icon);
        return view;
    }
}
