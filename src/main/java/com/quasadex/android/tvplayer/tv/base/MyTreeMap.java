package com.quasadex.android.tvplayer.tv.base;

import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.Map;
import java.util.TreeMap;

/**
 * Cards kept in the order of their names.
 */
public class MyTreeMap extends TreeMap<String, CardItem> {

    private static final long serialVersionUID = 1L;

    /**
     * Adds the cards of map to adapter in the map's order.
     */
    public static void traverseMap(Map<String, CardItem> map, ArrayObjectAdapter adapter) {
        for (CardItem cardItem : map.values()) {
            adapter.add(cardItem);
        }
    }
}
