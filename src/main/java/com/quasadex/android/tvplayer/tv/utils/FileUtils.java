/*
 * Lists and filters files on local storage for a file browser. getAllFiles applies two
 * SharedPreferences switches (show hidden files, playable files only) to the entries of one
 * folder, getParentPath moves one level up, and getCertainFormatFile collects matching files from
 * a whole folder tree. The filters build new lists and leave the listed arrays untouched.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String LOG_TAG = "T-Log";
    private static final String separator = "/";

    /**
     * Returns an Object[] whose elements are File objects. Both preferences default to true, so
     * when nothing is saved, hidden files are kept and only folders and playable files survive. If
     * the folder can't be listed, the first branch returns null and the other branches return an
     * empty array.
     */
    public static Object[] getAllFiles(Context context,String rootPath){
        SharePreferenceUtils spManager = new SharePreferenceUtils(context);
        boolean hasPlayableFileFilter = spManager.readFileOption();
        boolean isShowHiddenFile = spManager.readHiddenFile();
        List<File> fileList;

        File[] files = new File(rootPath).listFiles();
        Object[] resultArray = files;
        if(isShowHiddenFile &&  !hasPlayableFileFilter){
            return resultArray;
        }else if(!isShowHiddenFile && !hasPlayableFileFilter){
            fileList = filterHiddenFile(files);
            resultArray = fileList.toArray();
            return resultArray;
        }else if(isShowHiddenFile && hasPlayableFileFilter){
            fileList = filterPlayableFile(resultArray);
            resultArray = fileList.toArray();
            return resultArray;
        }else{
            fileList = filterHiddenFile(files);
            fileList = filterPlayableFile(fileList.toArray());
            resultArray = fileList.toArray();
            return resultArray;
        }
    }

    /**
     * A name counts as hidden when it starts with a dot, e.g. ".nomedia" is dropped and
     * "movie.mp4" is kept.
     */
    private static List<File> filterHiddenFile(File[] allFiles) {
        List<File> plainFiles = new ArrayList<>();
        if (allFiles == null || allFiles.length == 0)
            return plainFiles;

        for (File file : allFiles) {
            if (!file.getName().substring(0, 1).equals(".")) {
                plainFiles.add(file);
            }
        }
        return plainFiles;
    }

    private static List<File> filterPlayableFile(Object[] allFiles){
        List<File> specifiedFileList = new ArrayList<>();

        if(allFiles == null || allFiles.length == 0)
            return specifiedFileList;

        for(Object tmpFile : allFiles){
            File tFile = (File) tmpFile;
            // Folders always pass so the user can still browse into them; isFolder builds a new
            // File from the path and queries the file system for each entry.
            if(isFolder(tFile.getPath())){
                specifiedFileList.add(tFile);
                continue;
            }

            // The MIME type is guessed from the file name alone, not the content; an unknown
            // extension gives null, and that file is dropped.
            String mimeTypeOfFile = URLConnection.guessContentTypeFromName(tFile.getName());

            if(mimeTypeOfFile != null) {
                for (String mime : Constants.mimeArray) {
                    if (mimeTypeOfFile.equals(mime)) {
                        specifiedFileList.add(tFile);
                        break;
                    }
                }
            }
        }

        return specifiedFileList;
   }

    public static boolean isFolder(String path){
        File file = new File(path);
        return file.isDirectory();
    }

    /**
     * Splits the path on "/" and rejoins all but the last segment, skipping the empty first one:
     * "/sdcard/Movies" gives "/sdcard", and "/sdcard" (two segments) gives "/". The path is
     * expected to be absolute with no trailing slash.
     */
    public static String getParentPath(String currentPath){
        String tmpStr[] = currentPath.split(separator);
        String parentPath = "";
        int start = 1;
        if (tmpStr.length == 2){
            parentPath = separator;
        }else{
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < tmpStr.length - 1; i++) {
                builder.append(separator + tmpStr[i]);
            }
            parentPath = builder.toString();
        }

        return parentPath;
    }

    /**
     * Returns null for a null or empty argument, and otherwise a list that may be empty.
     */
    public static List<File> getCertainFormatFile(String format,String rootFolder){
        if (format == null || rootFolder == null
                || rootFolder.equals("") || format.equals(""))
            return null;

        List<File> fileList = new ArrayList<>();
        return traverseFolder(fileList,format,rootFolder);
    }

    /**
     * Walks the tree depth-first and adds to the shared fileList in place, so the results of the
     * recursive calls can be ignored because they are the same list.
     */
    private static List<File> traverseFolder(List<File> fileList,String format,String rootFolder){
        File file = new File(rootFolder);
        if(file.exists()){
            File[] files = file.listFiles();
            // listFiles() returns null for unreadable folders
            if(files == null)
                return fileList;
            for(File tmpFile : files){
                if(tmpFile.isDirectory()){
                    traverseFolder(fileList,format,tmpFile.getAbsolutePath());
                }else{
                    String name = tmpFile.getName();
                    // The match is a plain, case-sensitive substring test on the whole name, so
                    // format "mp4" also matches "mp4_notes.txt".
                    if(name.contains(format)){
                        fileList.add(tmpFile);
                        continue;
                    }
                }
            }
        }else{
            Log.e(LOG_TAG,"getCertainFormatFile(): file doesn't exist.");
        }

        return fileList;
    }
}
