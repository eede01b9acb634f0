/*
 * Saves a JSON string to a fixed file in this Context's private storage and reads it back as
 * TestCases through Gson. It also splits TestItems into four lists by type and merges two such
 * groupings, and turns a content or file Uri into a filesystem path. The four lists are ordered
 * DASH, SS, HLS, OTHER, the same layout XmlFileHelper.readXmlByType returns, so either source can
 * be passed to combineTwoArrayList.
 */
package com.quasadex.android.tvplayer.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class JsonFileHelper {
    private static final String LOG_TAG = "JsonFileHelper";

    private static final String USER_RESOURCE_JSON_NAME = "resource.json";

    private Context mContext;

    public JsonFileHelper(Context context) {
        mContext = context;
    }

    /**
     * Returns false when the file could not be written.
     */
    public boolean writeToJsonFile(String mJsonResponse) {
        try {
            FileOutputStream fOut = mContext.openFileOutput(USER_RESOURCE_JSON_NAME, 8);
            // Writes the whole string in the platform default charset, which the reader's
            // InputStreamReader also uses; true is returned only after flush and close succeed,
            // and any IOException is printed and yields false.
            OutputStreamWriter mOutputStreamWriter = new OutputStreamWriter(fOut);
            mOutputStreamWriter.write(mJsonResponse);
            mOutputStreamWriter.flush();
            mOutputStreamWriter.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first line of the file is parsed, so the JSON must be written on a single line.
     * Returns null when the file is missing, empty or cannot be read or parsed.
     */
    public TestCases readFromJsonFile() {
        TestCases mCases = null;
        Gson gson = new Gson();

        try (FileInputStream fis = mContext.openFileInput(USER_RESOURCE_JSON_NAME)) {
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String receiveString = bufferedReader.readLine();
            if (receiveString == null) {
                return null;
            }

            // Lenient mode lets the reader accept JSON that strict parsing rejects; Gson fills
            // TestCases by field name, so the list is read from the key mTestCases, and a parse
            // failure surfaces as JsonParseException, caught below.
            JsonReader reader = new JsonReader(new StringReader(receiveString));
            reader.setLenient(true);
            mCases = gson.fromJson(reader, TestCases.class);
            Log.i(LOG_TAG, "");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return mCases;
    }

    /**
     * Splits a plan into four lists by getType, 0, 1, 2 and 3, always in that order and even when
     * empty; null items are skipped, other types are logged and dropped, and a null plan gives
     * null. Items keep their input order, so A(type 2), B(type 0), C(type 2) gives [[B], [], [A,
     * C], []].
     */
    public ArrayList<ArrayList<TestItem>> convertToArraylistWithType(ArrayList<TestItem> mTestPlan) {
        ArrayList<ArrayList<TestItem>> streams = new ArrayList<>();

        ArrayList<TestItem> stream_dash = new ArrayList<>();
        ArrayList<TestItem> stream_ss = new ArrayList<>();
        ArrayList<TestItem> stream_hls = new ArrayList<>();
        ArrayList<TestItem> stream_other = new ArrayList<>();

        if(mTestPlan == null) {
            streams = null;
        } else {
            // convert TestPlan to streams format
            for (TestItem item : mTestPlan) {
                if(item != null) {
                    switch (item.getType()) {
                        case 0:
                            stream_dash.add(item);
                            break;
                        case 1:
                            stream_ss.add(item);
                            break;
                        case 2:
                            stream_hls.add(item);
                            break;
                        case 3:
                            stream_other.add(item);
                            break;
                        default:
                            Log.i(LOG_TAG, "invalid type input!");
                            break;
                    }
                }
            }

            streams.add(stream_dash);
            streams.add(stream_ss);
            streams.add(stream_hls);
            streams.add(stream_other);
        }

        return streams;
    }

    /**
     * Merges two four-list groupings index by index; each argument needs at least four lists, and
     * any beyond index 3 are ignored. The lists of streams_1 are extended in place and reused in
     * the result, so afterwards streams_1 holds the merged items too, while streams_2 is
     * unchanged.
     */
    public static ArrayList<ArrayList<TestItem>> combineTwoArrayList(ArrayList<ArrayList<TestItem>> streams_1,
                                                                     ArrayList<ArrayList<TestItem>> streams_2){
        ArrayList<ArrayList<TestItem>> streams = new ArrayList<>();

        ArrayList<TestItem> stream_dash = streams_1.get(0);
        stream_dash.addAll(streams_2.get(0));

        ArrayList<TestItem> stream_ss = streams_1.get(1);
        stream_ss.addAll(streams_2.get(1));

        ArrayList<TestItem> stream_hls = streams_1.get(2);
        stream_hls.addAll(streams_2.get(2));

        ArrayList<TestItem> stream_other = streams_1.get(3);
        stream_other.addAll(streams_2.get(3));

        streams.add(stream_dash);
        streams.add(stream_ss);
        streams.add(stream_hls);
        streams.add(stream_other);

        return streams;
    }

    /**
     * Get path from Uri
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // Content Uris are resolved by reading the _data column of the first row the resolver
        // returns; file Uris give their path part. Any other or missing scheme, a query with no
        // rows, or an exception during the query yields null, and the cursor is closed on every
        // path.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

}
