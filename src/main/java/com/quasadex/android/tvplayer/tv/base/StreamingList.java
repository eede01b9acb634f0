/*
 * Gson maps the stream file's top-level "StreamingList" array onto a list of Streaming entries,
 * each holding a name, a stream type and a URL; getStreamingList returns that list as parsed, or
 * null when the key is absent from the file.
 */
package com.quasadex.android.tvplayer.tv.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The stream file that sync reads and writes: {"StreamingList":[{"name":..,"type":..,"url":..}]}.
 */
public class StreamingList {

    /**
     * The JSON key differs in case from the field name, so this annotation is what binds them;
     * renaming either side without the other leaves the list null.
     */
    @SerializedName("StreamingList")
    private ArrayList<Streaming> streamingList;

    public ArrayList<Streaming> getStreamingList() {
        return streamingList;
    }

    public class Streaming {
        private String name;
        /**
         * 0 DASH, 1 SS, 2 HLS, 3 others.
         */
        private int type;
        private String url;

        public Streaming(String name, int type, String url) {
            this.name = name;
            this.type = type;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
