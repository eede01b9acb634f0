package com.quasadex.android.tvplayer.tv.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.tv.base.StreamingList;
import com.quasadex.android.tvplayer.tv.base.StreamingList.Streaming;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Merges streaming entries from the app's local JSON with a StreamingList JSON file at a given
 * path, then writes the merged list back to both places.
 */
public class JsonHelper {
    private static final String LOG_TAG = "T-Log";
    /**
     * The context is held weakly, so mContext.get() can return null once the context is gone.
     */
    private WeakReference<Context> mContext;
    private JsonFileHelper mJsonFileHelper;

    public JsonHelper(Context context) {
        mContext = new WeakReference<>(context);
        mJsonFileHelper = new JsonFileHelper(mContext.get());
    }

    /**
     * The local file is written as {"mTestCases": [...]} of TestItem, and the file at path as
     * {"StreamingList": [...]}. The streaming name fills both of the first two TestItem arguments.
     * Nothing is written when the file at path can't be read. The Toast needs a thread with a
     * Looper.
     */
    public void syncStreamingResources(String path) {
        List<Streaming> combinerList = getCombinerList(path);
        if (combinerList == null) {
            Toast.makeText(mContext.get(), "Fail to sync streaming resources", Toast.LENGTH_SHORT).show();
            return;
        }

//Write to local folder
        ArrayList<TestItem> locItems = new ArrayList<>();
        Gson gson = new Gson();
        for (Streaming streaming : combinerList) {
            TestItem item = new TestItem(streaming.getName(), streaming.getName(), streaming.getUrl(), streaming.getType());
            locItems.add(item);
        }

        String localJsonStr = gson.toJson(locItems);
        // The Gson output is wrapped by hand under the key mTestCases, matching the list TestCases
        // exposes through getmTestCases.
        String localJsonObject = "{\"mTestCases\":" + localJsonStr + "}";
        boolean isWritten = writeJsonToLocal(localJsonObject);

//Write to USB
        String usbJsonStr = gson.toJson(combinerList);
        String usbJsonObject = "{\"StreamingList\":" + usbJsonStr + "}";
        isWritten &= writeJsonToUsb(path, usbJsonObject);

        Toast.makeText(mContext.get(), isWritten ? "Finish to sync streaming resources"
                : "Fail to sync streaming resources", Toast.LENGTH_SHORT).show();
    }

    /**
     * Step1: Read streaming resources from local JSON file
     * Step2: Read streaming resources from USB JSON file
     * Step3: Compare two JSON files to get combined JSON
     *
     * @param path indicate JSON file which located in the USB
     * @return List combiner of TestCase and StreamingRes, or null when the USB file can't be read
     */
    private List<Streaming> getCombinerList(String path) {
        // Entries are deduplicated by URL, and local entries are added first. On a clash, the
        // local name and type win and the entry from the path file is dropped.
        Set<String> checkSet = new HashSet<>();
        List<Streaming> combinerList = new ArrayList<>();
//Step1
        TestCases testCasesLocal = readJsonFromLocal();

//Step2
        StreamingList streamingResUsb = readJsonFromUsb(path);
        if (streamingResUsb == null) {
            return null;
        }

//Step3
//Load the streaming resources from local JSON file
        if (testCasesLocal != null && streamingResUsb != null) {
            // Local entries are used only when the path file also parsed, because each Streaming
            // is built as an inner instance of streamingResUsb.
            ArrayList<TestItem> testItemList = testCasesLocal.getmTestCases();
            if (testItemList != null && testItemList.size() != 0) {
                for (TestItem tItem : testItemList) {
                    // Repeated URIs within the local list are dropped too, keeping the first.
                    if (!checkSet.contains(tItem.getUri())) {
                        checkSet.add(tItem.getUri());
                        Streaming streaming = streamingResUsb.new Streaming(tItem.getName(), tItem.getType(), tItem.getUri());
                        combinerList.add(streaming);
                    }
                }
            }
        }

//Load the streaming resources from USB JSON file
        if (streamingResUsb != null) {
            ArrayList<Streaming> resList = streamingResUsb.getStreamingList();
            if (resList != null && resList.size() != 0) {
                for (Streaming streaming : resList) {
                    if (!checkSet.contains(streaming.getUrl())) {
                        checkSet.add(streaming.getUrl());
                        combinerList.add(streaming);
                    }
                }
            }
        }

        return combinerList;
    }

    private boolean writeJsonToLocal(String jsonStr) {
        boolean isWritten = mJsonFileHelper.writeToJsonFile(jsonStr);
        Log.d(LOG_TAG, "Finish to write streaming resources to local");
        return isWritten;
    }

    /**
     * Overwrites the file at path in the platform default charset. Errors are logged and not
     * rethrown; the result tells whether the file was written.
     */
    private boolean writeJsonToUsb(String path, String jsonStr) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(path);
            outputStream = new FileOutputStream(file);
            OutputStreamWriter output = new OutputStreamWriter(
                    outputStream);
            output.write(jsonStr);
            output.flush();
            output.close();
            Log.d(LOG_TAG, "Finish to write streaming resources to USB");
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception during writeJsonToUsb(): " + e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception during closing stream in outputStream.close(); " + e);
            }
        }
        return false;
    }

    /**
     * Returns null for a null or empty path, a file that cannot be read, or JSON Gson rejects.
     * Lines are joined without newlines, which JSON parsing tolerates.
     */
    private StreamingList readJsonFromUsb(String path) {
        StreamingList streamingResUsb = null;
        if (path == null || path.equals(""))
            return streamingResUsb;

        FileInputStream inputStream = null;
        InputStreamReader io = null;
        BufferedReader bufReader = null;
        StringBuilder jsonStrUsb = new StringBuilder();
        Gson gson = new Gson();
        try {
            File file = new File(path);
            inputStream = new FileInputStream(file);
            io = new InputStreamReader(inputStream);
            bufReader = new BufferedReader(io);
            String str = null;
            while ((str = bufReader.readLine()) != null) {
                jsonStrUsb.append(str);
            }
            String resStr = jsonStrUsb.toString();
            streamingResUsb = gson.fromJson(resStr, StreamingList.class);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception in readJsonFromUsb(): " + e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (io != null) {
                    io.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception during closing stream in readJsonFromUsb(): " + e);
            }
        }

        return streamingResUsb;
    }

    private TestCases readJsonFromLocal() {
        return mJsonFileHelper.readFromJsonFile();
    }
}
