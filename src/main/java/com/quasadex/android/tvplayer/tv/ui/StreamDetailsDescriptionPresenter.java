/*
 * Fills the title, subtitle and body of a leanback details description for a CardItem. The body
 * names the streaming type and then the item's path, so an HLS item with path p reads "Streaming
 * type is HLS", a newline, then "Streaming URL is p".
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;

import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.utils.Constants;

public class StreamDetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder vh, Object item) {
        // The item must be a CardItem, since any other type makes this cast throw
        // ClassCastException.
        CardItem cardItem = (CardItem) item;
        StringBuilder builder = new StringBuilder("Streaming type is ");
        // Streaming type codes: 0 DASH, 1 Smooth Streaming, 2 HLS, 3 others
        switch (cardItem.getType()) {
            case Constants.URL_TYPE_DASH:
                builder.append("DASH");
                break;
            case Constants.URL_TYPE_SS:
                builder.append("SS");
                break;
            case Constants.URL_TYPE_HLS:
                builder.append("HLS");
                break;
            case Constants.URL_TYPE_OTHERS:
                builder.append("OTHERS");
                break;
            // An unrecognized type appends nothing, so the first body line ends right after
            // "Streaming type is ".
            default:
                break;
        }
        builder.append("\nStreaming URL is " + cardItem.getPath());
        if (cardItem != null) {
            vh.getTitle().setText(cardItem.getTitle());
            vh.getSubtitle().setText("Streaming Resource");
            vh.getBody().setText(builder.toString());
        }
    }
}
