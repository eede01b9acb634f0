package com.quasadex.android.tvplayer.tv.base;

import java.io.Serializable;

/**
 * A playable item: a MediaStore video, a saved stream or a local file. It travels in intents and
 * bundles, so it is Serializable.
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    /**
     * Only MediaStore rows have one; CardPresenter falls back to the name without it.
     */
    private String displayName;
    private String path;
    private long size;
    /**
     * Stream type: 0 DASH, 1 SS, 2 HLS, 3 others.
     */
    private int type;
    private int image;

    /**
     * A MediaStore video row.
     */
    public Video(long id, String name, String displayName, String path, long size) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.path = path;
        this.size = size;
    }

    public Video(long id, String name, String path, int type) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The drawable id of the stream type's card image.
     */
    public void setImage(int image) {
        this.image = image;
    }
}
