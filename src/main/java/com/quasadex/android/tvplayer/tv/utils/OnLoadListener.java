package com.quasadex.android.tvplayer.tv.utils;

/**
 * Used for ContentProvider finished loading data.
 */
public interface OnLoadListener {
    /**
     * ContentProviderUtils.getVideoList calls this on its own thread after closing its cursor.
     */
    void onLoadListener();
}
