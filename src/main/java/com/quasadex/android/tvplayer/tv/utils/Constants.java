/*
 * Gathers the int codes, intent extra keys, file extensions, MIME types and grid sizes that the TV
 * player's screens and utilities share; every member is a static final literal.
 */
package com.quasadex.android.tvplayer.tv.utils;

public class Constants {

    /* Card types; TYPE_DEFAULT is also the permission request code */
    public static final int TYPE_DEFAULT = 0;
    /**
     * Card type codes share their values with other groups here, e.g. TYPE_VIDEO and URL_TYPE_SS
     * are both 1, so a code only has meaning together with the group it was taken from.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_STREAMING = 3;

    /* Fragment Input */
    public static final String INPUT_EXTRA_VIDEO = "INPUT_VIDEO";
    /**
     * The stored key strings differ from the field names, e.g. INPUT_EXTRA_TITLE is "INPUT_EXTRA"
     * and FILE_EXTRA_TITLE is "CURRENT_PATH", so writers and readers must both use the constant
     * and not a literal.
     */
    public static final String INPUT_EXTRA_TITLE = "INPUT_EXTRA";
    public static final String STREAMING_EXTRA_TITLE = "STREAMING_EXTRA";
    public static final String INPUT_EXTRA_ACTIVITY_TITLE = "CALL_ACTIVITY_INDEX";
    public static final String INPUT_EXTRA_ITEM_INDEX = "INPUT_ITEM_INDEX";
    public static final String FILE_EXTRA_TITLE = "CURRENT_PATH";

    /* URL research */
    public static final int CALL_INPUT_INDEX_DEFAULT = 0;
    /**
     * Codes that tell the input screen which caller opened it.
     */
    public static final int CALL_INPUT_INDEX_URL = 1;
    public static final int CALL_INPUT_INDEX_SETTINGS = 2;

    /* Player Configurations */
    public static final int URL_TYPE_DASH = 0;
    public static final int URL_TYPE_SS = 1;
    public static final int URL_TYPE_HLS = 2;
    public static final int URL_TYPE_OTHERS = 3;

    public static final int INPUT_DEFAULT_INDEX = 0;
    public static final int INPUT_NAME_INDEX = 1;
    public static final int INPUT_URL_INDEX = 2;

    /**
     * File type codes start at 1, unlike the other int groups here, which start at 0.
     */
    public static final int FILE_TYPE_DEFAULT = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_AUDIO = 3;
    public static final int FILE_TYPE_PICTURE = 4;

    /**
     * These codes choose the MediaStore table that ContentProviderUtils.getResourceIdFromDB
     * searches: 0 for videos, 1 for images.
     */
    public static final int INDEX_DB_VIDEO = 0;
    public static final int INDEX_DB_IMAGE = 1;

    /**
     * file parser's support mime format
     */
    public static final String MIME_MP3 = "mp3";
    /**
     * Bare lowercase extensions with no leading dot.
     */
    public static final String MIME_M4A = "m4a";
    public static final String MIME_FLAC = "flac";
    public static final String MIME_MID = "mid";
    public static final String MIME_XMF = "xmf";
    public static final String MIME_MKV = "mkv";
    public static final String MIME_OTA = "ota";
    public static final String MIME_IMY = "imy";
    public static final String MIME_RTTTL = "rtttl";
    public static final String MIME_RTX = "rtx";
    public static final String MIME_OGG = "ogg";
    public static final String MIME_WAV = "wav";
    public static final String MIME_3GP = "3gp";
    public static final String MIME_MP4 = "mp4";
    public static final String MIME_WEBM = "webm";

    public static final String MIME_JPG = "jpg";
    public static final String MIME_JPEG = "jpeg";
    public static final String MIME_GIF = "gif";
    public static final String MIME_PNG = "png";
    public static final String MIME_BMP = "bmp";
    public static final String MIME_DIB = "dib";
    public static final String MIME_TIF = "tif";
    public static final String MIME_TIFF = "tiff";
    public static final String MIME_JFIF = "jfif";

    /**
     * Extensions for HLS playlists and MPEG transport-stream segments.
     */
    public static final String MIME_M3U8 = "m3u8";
    public static final String MIME_TS = "ts";

    /**
     * Folder of the thumbnails that ThumbnailRunnable writes
     */
    public static final String THUMBNAIL_CACHE_PATH = "/sdcard/Cache/";

    /**
     * Set GridView AttributeSet
     */
    public static final int GRID_ITEM_HEIGHT = 200;
    /**
     * Grid cells are square, with four in each row.
     */
    public static final int GRID_ITEM_WIDTH = 200;
    public static final int NUM_COLUMNS = 4;

    /**
     * FileUtils.filterPlayableFile keeps a file only when URLConnection.guessContentTypeFromName
     * returns a string exactly equal to one of these entries; the comparison is case-sensitive.
     */
    public static final String[] mimeArray = {  "video/3gpp",
                                                "video/mp4",
                                                "video/m4a",
                                                "video/x-matroska",
                                                "video/ogg",
                                                "video/wav",
                                                "video/webm",
                                                "video/mp2ts",
                                                "video/m3u8" };
}
