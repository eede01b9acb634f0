/*
 * Fills an on-disk cache with PNG thumbnails for the videos and then the images in external media
 * storage, one file per MediaStore row id. run walks each collection's cursor and asks MediaStore
 * for a mini thumbnail of each row. It passes each thumbnail to saveThumbnailToCache, which
 * creates the directory on demand and skips ids whose file already exists.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailRunnable implements Runnable{

    private static final String LOG_TAG = "T-Log";
    private Context mContext;
    private ContentResolver mContentResolver;
    private static final int PNG_QUALITY =100;
    private static final int THUMBNAIL_KIND = MediaStore.Video.Thumbnails.MINI_KIND;

    public ThumbnailRunnable(Context context){
        // Only the application context is kept, so the runnable holds no reference to the caller's
        // context.
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
    }

    @Override
    public void run() {
        // Videos go first, and both kinds share one file name per id, so an image whose id matches
        // an already cached video keeps the video's file.
        getVideoThumbnail();
        getImageThumbnail();
    }

    private void getImageThumbnail(){
        if( mContext != null ){
            // A null projection returns all columns, but only _id is read, and
            // getColumnIndexOrThrow throws if that column is missing.
            Cursor cursor = mContentResolver.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null );
            if( cursor != null ){
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    // A null thumbnail is ignored by saveThumbnailToCache.
                    Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, id,THUMBNAIL_KIND, null);
                    saveThumbnailToCache(thumbnail,id);
                }
            }
            if( cursor != null){
                cursor.close();
            }
        }
    }

    private void getVideoThumbnail(){
        if( mContext != null ){
            Cursor cursor = mContentResolver.query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null );
            if( cursor != null ){
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(mContentResolver, id,THUMBNAIL_KIND, null);
                    saveThumbnailToCache(thumbnail,id);
                }
            }
            if( cursor != null){
                cursor.close();
            }
        }
    }

    private boolean saveThumbnailToCache(Bitmap thumbnail ,long id){
        boolean isSuccess = false;
        FileOutputStream fileOutputStream = null;
        if( thumbnail != null ){
            // For id 42 the file is THUMBNAIL_CACHE_PATH followed by 42.png.
            String thumbnailPath = Constants.THUMBNAIL_CACHE_PATH + id + ".png";
            File thumbnailFile = new File(thumbnailPath);
            try {
                File cacheDir = new File(Constants.THUMBNAIL_CACHE_PATH);
                if( !cacheDir.exists() ){
                    cacheDir.mkdirs();
                }
                // An existing file counts as success without being rewritten, and the finally
                // block still runs but keeps the file because isSuccess is true.
                if( thumbnailFile.exists() ){
                    isSuccess = true;
                    return isSuccess;
                }
                fileOutputStream = new FileOutputStream(thumbnailFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output, and
                // compress returns false if writing fails.
                isSuccess = thumbnail.compress(Bitmap.CompressFormat.PNG,PNG_QUALITY,fileOutputStream);
            } catch (Exception e) {
                Log.i(LOG_TAG,"Exception during compress thumbnail: "+e);
            } finally {
                try {
                    if(fileOutputStream != null){
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A file left half written is removed, so a later run writes it again.
                if( !isSuccess ){
                    thumbnailFile.delete();
                }
            }
        }
        return isSuccess;
    }
}
