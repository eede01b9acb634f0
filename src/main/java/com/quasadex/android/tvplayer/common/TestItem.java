/*
 * Describes one stream to test by name, uri and type code, plus a mutable result, details and
 * timing text that start at RESULT_DEFAULT or empty.
 */
package com.quasadex.android.tvplayer.common;

import java.io.Serializable;
import java.util.Locale;

public class TestItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int RESULT_DEFAULT = 0;

    public static final int RESULT_PASS = 1;

    public static final int RESULT_FAIL = 2;

    public final String name;

    public final String uri;

    public final int type;

    public final String contentId;

    public int mResult;

    public String mDetails;

    private String mStartTime;

    private String mEndTime;

    public TestItem(String name, String uri, int type) {
        // Derives contentId from the name by lowercasing with the US locale and removing all
        // whitespace, so "My Test Stream" gives "myteststream"; name must be non-null.
        this(name, name.toLowerCase(Locale.US).replaceAll("\\s", ""), uri, type);
    }

    public TestItem(String name, String contentId, String uri, int type) {
        this.name = name;
        this.contentId = contentId;
        this.uri = uri;
        this.type = type;

        mResult = RESULT_DEFAULT;
        mDetails = "";
        mStartTime = "";
        mEndTime = "";
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    /**
     * Equality uses only name and uri, so items that differ in type, contentId or result still
     * count as equal; hashCode XORs the same two hashes so equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o == null || !(o instanceof TestItem)) {
            result = false;
        } else {
            TestItem item = (TestItem) o;
            if (name.equals(item.name) && uri.equals(item.uri)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = this.name.hashCode();
        result ^= this.uri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TestItem info--> name: " + name + ", url: " + uri + ", type: " + type;
    }
}
