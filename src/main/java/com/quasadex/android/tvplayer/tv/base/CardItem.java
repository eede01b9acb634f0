package com.quasadex.android.tvplayer.tv.base;

import java.io.Serializable;

/**
 * A card of the TV screens. type is 0 for a Back card, 1 for the local-video card, 2 for a file or
 * folder and 3 for a streaming card, or the stream type (0 to 3) for a saved stream. It travels in
 * intents, so it is Serializable.
 */
public class CardItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private int type;
    /**
     * A drawable id (Integer), or the MediaStore id (Long) of a cached thumbnail; returned as given.
     */
    private Object icon;
    private String path;
    private boolean isFolder;
    /**
     * 1 any file, 2 video, 3 audio, 4 picture.
     */
    private int fileType;

    public CardItem(String title, int type, Object icon, String path) {
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.path = path;
    }

    public CardItem(String title, int type, Object icon, String path, boolean isFolder) {
        this(title, type, icon, path);
        this.isFolder = isFolder;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Object getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
