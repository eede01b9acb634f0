/*
 * Builds the home screen's card rows from three parallel static tables. Row i takes its type from
 * cardType[i], and each card j in that row takes its title and icon from cardTitle[i][j] and
 * cardIcon[i][j]. Only row 1 also gets a path from cardPath[j] and is marked as a folder, so
 * cardPath needs as many entries as cardTitle[1]. The result is kept in a static field and
 * returned.
 */
package com.quasadex.android.tvplayer.tv.base;

import android.content.Context;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CardItemList {
    /**
     * Replaced by a new list on every initCardItemList call; earlier lists are not reused.
     */
    private static List<List<CardItem>> cardList;

    private static final int[] cardType = {Constants.TYPE_VIDEO, Constants.TYPE_FILE,
            Constants.TYPE_STREAMING};

    // File browser
    private static final String PATH_ROOT = "/";
    private static final String PATH_INTERNAL_SD = "/sdcard";
    private static final String PATH_EXTERNAL_SD = "/storage/sdcard1";
    private static final String PATH_USB = "/storage/usb";
    private static final String[] cardPath = {PATH_ROOT, PATH_INTERNAL_SD, PATH_EXTERNAL_SD, PATH_USB};

    private static final int[][] cardIcon = new int[][]{{R.drawable.img_local_video},
            {R.drawable.img_root, R.drawable.img_internal_storage, R.drawable.img_sd, R.drawable.img_usb},
            {R.drawable.img_new, R.drawable.img_sync, R.drawable.img_dash, R.drawable.img_ss, R.drawable.img_hls,
                    R.drawable.img_others}};
    public static final int[][] cardTitle = new int[][]{{R.string.video_resource},
            {R.string.file_all, R.string.file_internal_sdcard, R.string.file_external_sdcard, R.string.file_usb},
            {R.string.streaming_new, R.string.streaming_import, R.string.streaming_dash, R.string.streaming_ss,
                    R.string.streaming_hls, R.string.streaming_others}};

    /**
     * The row count follows cardTitle.length, which is 3, so cardType and cardIcon need at least
     * that many rows, and each cardIcon row needs at least as many entries as the matching
     * cardTitle row. For example, row 2 yields six cards and row 0 yields one.
     */
    public static List<List<CardItem>> initCardItemList(Context context) {
        cardList = new ArrayList<>();

        for (int i = 0; i < cardTitle.length; i++) {
            List<CardItem> list = new ArrayList<>();

            for (int j = 0; j < cardTitle[i].length; j++) {
                CardItem cardItem = new CardItem(context.getString(cardTitle[i][j]), cardType[i], cardIcon[i][j], null);
                // Row 1 is the file-browser row; its card at j = 2, for example, gets
                // PATH_EXTERNAL_SD.
                if (i == 1) {// File browser
                    cardItem.setPath(cardPath[j]);
                    cardItem.setIsFolder(true);
                }

                list.add(cardItem);
            }

            cardList.add(list);
        }

        return cardList;
    }
}
