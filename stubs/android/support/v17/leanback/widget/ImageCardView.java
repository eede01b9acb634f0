/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card of a main image with its title under it.
 */
public class ImageCardView extends LinearLayout {
    /**
     * Card type that shows the main image alone, without the title.
     */
    public static final int CARD_TYPE_MAIN_ONLY = 0;

    private final ImageView mImageView;
    private final TextView mTitleView;

    public ImageCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(8, 8, 8, 8);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView);
        mTitleView = new TextView(context);
        addView(mTitleView);
    }

    public void setCardType(int type) {
        mTitleView.setVisibility(type == CARD_TYPE_MAIN_ONLY ? GONE : VISIBLE);
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setMainImageDimensions(int width, int height) {
        mImageView.setLayoutParams(new LayoutParams(width, height));
    }

    public final ImageView getMainImageView() {
        return mImageView;
    }
}
