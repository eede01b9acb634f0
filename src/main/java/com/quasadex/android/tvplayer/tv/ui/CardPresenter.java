/*
 * Binds Video and CardItem objects to ImageCardView cards and loads each card's main image with
 * Picasso. onBindViewHolder picks a title and chooses between a drawable resource and a cached
 * thumbnail file. setCardViewBackground then builds the Picasso request, with a fallback image
 * chosen from the item's kind. The isVideo field carries over between binds: Video and CardItem
 * items overwrite it, and any other item type reuses the last value.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * @Description: Display videos as cards, including main image
 */
public class CardPresenter extends Presenter {
    /**
     * Every card's main image is sized and resized to CARD_WIDTH by CARD_HEIGHT, so the center
     * crop fills exactly that area.
     */
    private static int CARD_WIDTH = 380;
    private static int CARD_HEIGHT = 176;
    /**
     * Set from the parent of each new view holder; because it is static, all instances share the
     * last context seen.
     */
    private static Context mContext;
    private static final String RESOURCE_URI = "android.resource://com.quasadex.android.tvplayer/drawable/";
    private boolean isVideo = false;

    static class ViewHolder extends Presenter.ViewHolder {
        private ImageCardView mCardView;

        public ViewHolder(View view) {
            super(view);
            mCardView = (ImageCardView) view;
        }
    }

    public CardPresenter() {

    }

    /**
     * Sets the starting isVideo; each bind of a Video or CardItem replaces it.
     */
    public CardPresenter(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();

        ImageCardView cardView = new ImageCardView(mContext);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setCardType(2);

        return new CardPresenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        String title = null;
        int resId = R.drawable.img_back;// default
        String path = null;
        // Local-video ids name the thumbnail file; for example, id 42 reads THUMBNAIL_CACHE_PATH +
        // "42.png".
        long id = 0L;

        if (item instanceof Video) {
            Video video = (Video) item;
            title = video.getDisplayName();
            if (title == null) {
                title = video.getName();
            }
            id = video.getId();
            isVideo = true;
        } else if (item instanceof CardItem) {
            CardItem cardItem = (CardItem) item;
            title = cardItem.getTitle();

            Object obj = cardItem.getIcon();
            // A Long icon is a media id whose cached thumbnail is shown. Any other icon is cast to
            // an int drawable id, so it must be an Integer.
            if (obj instanceof Long) {// Local video
                isVideo = true;
                id = (long) obj;
            } else {
                isVideo = false;
                resId = (int) obj;
            }
        }

        ((ViewHolder) viewHolder).mCardView.setTitleText(title);
        ((ViewHolder) viewHolder).mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        if (!isVideo) { // Display from drawable folder
            setCardViewBackground(cardView, resId, true, item);
        } else { // Read from the cache path
            path = Constants.THUMBNAIL_CACHE_PATH + id + ".png";
            setCardViewBackground(cardView, path, false, item);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
    }

    /**
     * When isRid is true, object is a drawable id appended to RESOURCE_URI; otherwise it is a file
     * path string. The error image appears when loading fails: img_error for resources, otherwise
     * an icon that matches the CardItem's file type, or img_video for items that are not
     * CardItems.
     */
    private void setCardViewBackground(ImageCardView cardView, Object object, boolean isRid, Object item) {
        Picasso mPicasso = Picasso.with(cardView.getContext());
        RequestCreator mRequestCreator;
        int rid;

        if (isRid) {
            Uri uri = Uri.parse(RESOURCE_URI + object);
            mRequestCreator = mPicasso.load(uri);
            rid = R.drawable.img_error;
        } else {
            File file = new File((String) object);
            mRequestCreator = mPicasso.load(file);
            if (!(item instanceof CardItem)) {
                rid = R.drawable.img_video;
            } else {
                int fileType = ((CardItem) item).getFileType();
                if (fileType == Constants.FILE_TYPE_PICTURE) {
                    rid = R.drawable.img_picture;
                } else if (fileType == Constants.FILE_TYPE_VIDEO) {
                    rid = R.drawable.img_video;
                } else if (fileType == Constants.FILE_TYPE_AUDIO) {
                    rid = R.drawable.img_music;
                } else {
                    rid = R.drawable.img_file;
                }
            }
        }

        mRequestCreator.resize(CARD_WIDTH, CARD_HEIGHT).centerCrop().error(rid)
                .into(cardView.getMainImageView());
    }
}
