/*
 * Reads the device's MediaStore: one method turns each external video row into a Video, and
 * another looks up a row id by display name in the video or image table. A single static
 * OnLoadListener, set through setOnLoadListener, is called after each completed video list load;
 * it is shared process-wide, and the last registration wins.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quasadex.android.tvplayer.tv.base.Video;

import java.util.ArrayList;
import java.util.List;

public class ContentProviderUtils {

    private static OnLoadListener mOnLoadListener;

    public static List<Video> getVideoList(Context context){
        List<Video> videoList = null;
        ContentResolver resolver = context.getContentResolver();

        Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            null,null,null,null);

        // A null cursor from the resolver makes the method return null rather than an empty list,
        // so callers must handle both null and empty.
        if(context == null || videoCursor == null)
            return null;
        else {
            videoList = new ArrayList<>();
        }

        while(videoCursor.moveToNext()){
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, and
            // that exception leaves this method before the cursor is closed and before the
            // listener is called.
            long id = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            String title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            String displayName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            Video video = new Video(id,title,displayName,path,size);
            videoList.add(video);
        }

        videoCursor.close();
        // The listener runs synchronously on the calling thread, after the cursor is closed and
        // before the list is returned.
        if(mOnLoadListener != null)
            mOnLoadListener.onLoadListener();

        return videoList;
    }

    /**
     * Returns the _ID of the first row whose DISPLAY_NAME equals displayName exactly, or 0 when
     * nothing matches or the query yields no cursor; index 1 (INDEX_DB_IMAGE) searches images, and
     * 0 or any other value searches videos.
     */
    public static long getResourceIdFromDB(Context context,String displayName,int index){
        long currentId = 0;
        ContentResolver resolver = context.getContentResolver();

        Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            null,null,null,null);

        // The first query is only used for index values outside the two known codes; each known
        // code closes it and runs its own query.
        switch (index){
            case Constants.INDEX_DB_VIDEO:
                if(videoCursor != null) videoCursor.close();
                videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                             null,null,null,null);
                break;
            case Constants.INDEX_DB_IMAGE:
                if(videoCursor != null) videoCursor.close();
                videoCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                             null,null,null,null);
                break;
            default:
                break;
        }

        if(videoCursor == null)
            return currentId;

        while(videoCursor.moveToNext()){
            // The Video column constants also work for the image table, because DISPLAY_NAME and
            // _ID are common MediaStore column names.
            String name = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            if(name.equals(displayName)){
                currentId = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                break;
            }
        }

        videoCursor.close();
        return currentId;
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public static void setOnLoadListener(OnLoadListener listener){
        mOnLoadListener = listener;
    }
}
