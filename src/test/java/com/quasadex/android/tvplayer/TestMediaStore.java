/*
 * A content provider registered under the MediaStore authority that answers queries from two
 * static row lists, videos and images, filled by the tests. Every file it opens returns one
 * generated PNG, which is what thumbnail loading reads. Call install before adding rows, because
 * it clears both lists and registers the provider.
 */
package com.quasadex.android.tvplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media database: the video and image rows that a test adds, and a
 * picture for the thumbnail of each.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * The column order matches the order of the values in the row arrays built by addVideo and
     * addImage.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

    /**
     * These lists are static, so the rows outlive a single provider instance; install clears them
     * so one test's rows do not carry into the next.
     */
    private static final List<Object[]> videos = new ArrayList<>();
    private static final List<Object[]> images = new ArrayList<>();
    private static File picture;

    /**
     * Registers the provider under the media authority, with no rows.
     */
    public static void install() throws IOException {
        videos.clear();
        images.clear();
        // An 8 by 8 PNG is written once and served for every thumbnail request.
        picture = File.createTempFile("thumbnail", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void addVideo(long id, String title, String path) {
        // Display name is the file's last path segment; for example "/sdcard/a.mp4" gives "a.mp4".
        // Size is always 1000.
        videos.add(new Object[]{id, title, new File(path).getName(), path, 1000L});
    }

    public static void addImage(long id, String path) {
        // Images have no separate title, so the file name fills both the title and the display
        // name.
        images.add(new Object[]{id, new File(path).getName(), new File(path).getName(), path, 1000L});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // A URI with a "video" path segment gets the video rows and any other URI gets the image
        // rows; projection, selection and sort order are ignored.
        for (Object[] row : uri.getPathSegments().contains("video") ? videos : images) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type as the one picture that openFile serves.
        return "image/png";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored; the picture is always opened read-only.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing in the tests writes to the media store, so any write throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
