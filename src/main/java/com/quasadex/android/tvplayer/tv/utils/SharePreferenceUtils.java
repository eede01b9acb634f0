/*
 * Stores the file browser and player settings in a private SharedPreferences file, with a write
 * and a read method for each key. Each write commits at once, so a read right after it sees the
 * new value.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Set the SharePreference to save some parameters
 */

public class SharePreferenceUtils {
    private static final String SP_TABLE_NAME = "EXO_PLAYER_SP";

    private static final String SP_COLUMN_DEFAULT_PATH = "defaultFilePath";
    private static final String SP_COLUMN_HIDDEN_FILE = "isShowHiddenFile";
    /**
     * These key strings are what gets saved on disk; changing one leaves earlier saved values
     * unreachable, and its read falls back to the default.
     */
    private static final String SP_COLUMN_ONLY_SHOW_VIDEO = "isOnlyShowVide";
    private static final String SP_COLUMN_AUTOMATIC_LOOP_MODE = "isActivateAutomaticLoopMode";

    private Context mContext = null;
    /**
     * One editor is created at construction and reused for every write.
     */
    private SharedPreferences.Editor mEditor = null;
    private SharedPreferences mSharePreference = null;

    public SharePreferenceUtils(Context context){
        mContext = context;
        initSharePreferenceUtils();
    }

    private void initSharePreferenceUtils(){
        mSharePreference = mContext.getSharedPreferences(SP_TABLE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharePreference.edit();
    }

    public void writeHiddenFile(boolean isShowHiddenFile){
        mEditor.putBoolean(SP_COLUMN_HIDDEN_FILE,isShowHiddenFile);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        mEditor.commit();
    }

    public boolean readHiddenFile(){
        // Defaults when nothing is stored: hidden files are shown, the playable-only filter is on,
        // the default path is "/" and loop mode is off.
        return mSharePreference.getBoolean(SP_COLUMN_HIDDEN_FILE,true);
    }

    public void writeDefaultFilePath(String defaultPath){
        mEditor.putString(SP_COLUMN_DEFAULT_PATH,defaultPath);
        mEditor.commit();
    }

    public String readDefaultFilePath(){
        return mSharePreference.getString(SP_COLUMN_DEFAULT_PATH,"/");
    }

    public void writeFileOption(boolean isOnlyShowVideo){
        mEditor.putBoolean(SP_COLUMN_ONLY_SHOW_VIDEO,isOnlyShowVideo);
        mEditor.commit();
    }

    public Boolean readFileOption(){
        return mSharePreference.getBoolean(SP_COLUMN_ONLY_SHOW_VIDEO,true);
    }

    public void writeVideoMode(boolean isActivateAutomaticLoopMode){
        mEditor.putBoolean(SP_COLUMN_AUTOMATIC_LOOP_MODE,isActivateAutomaticLoopMode);
        mEditor.commit();
    }

    public Boolean readVideoMode(){
        return mSharePreference.getBoolean(SP_COLUMN_AUTOMATIC_LOOP_MODE,false);
    }
}
