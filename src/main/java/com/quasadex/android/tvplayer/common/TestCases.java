/*
 * Holds a list of TestItems that refuses, on add, a second item with the same uri.
 */
package com.quasadex.android.tvplayer.common;

import java.util.ArrayList;

public class TestCases {

    private ArrayList<TestItem> mTestCases;

    public TestCases(ArrayList<TestItem> testCases) {
        if (testCases != null) {
            mTestCases = testCases;
        } else {
            mTestCases = new ArrayList<TestItem>();
        }
    }

    public ArrayList<TestItem> getmTestCases() {
        return mTestCases;
    }

    public void setmTestCases(ArrayList<TestItem> mTestCases) {
        this.mTestCases = mTestCases;
    }

    /**
     * Adds only when no held item has an equal uri, so the new item's uri must be non-null;
     * setTestItem replaces by index without this check.
     */
    public void add(TestItem mTestItem) {
        if (!exist(mTestItem)) {
            mTestCases.add(mTestItem);
        }
    }

    public boolean exist(TestItem mTestItem) {
        for (TestItem item : mTestCases) {
            if (mTestItem.getUri().equals(item.getUri())) {
                return true;
            }
        }
        return false;
    }

    public void setTestItem(TestItem item, int index) {
        mTestCases.set(index, item);
    }
}
