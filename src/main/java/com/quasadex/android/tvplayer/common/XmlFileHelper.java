/*
 * Reads an XML test plan whose root TestPlan element holds Test elements with name, uri and type
 * attributes, turning each into a TestItem either grouped into four type lists or gathered in one
 * list. Each read records the plan's folder and its root name attribute in static fields.
 * getUniqueFilename later builds a timestamped result path from them, so it reflects whichever
 * plan was read last and falls back to a fixed folder when none was. Both read methods return null
 * for a missing or unreadable file or malformed XML.
 */
package com.quasadex.android.tvplayer.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlFileHelper {

    private static final String TAG = "XmlFileHelper";

    private static final String TAG_TEST = "Test";

    /**
     * Replaced by the root's name attribute on each read that reaches the TestPlan tag; starts as
     * "default".
     */
    private static String mTestPlanName = "default";

    /**
     * Parent folder of the last plan path given to a read method; it is set before the file is
     * opened, so a failed read still changes it.
     */
    private static String mTestPlanPath;

    /**
     * Type names are matched case-sensitively and map to codes 0 to 3 in this order, which is also
     * the order of the four lists readXmlByType returns.
     */
    public static final String TYPE_DASH_STR = "DASH";
    public static final String TYPE_SS_STR = "SS";
    public static final String TYPE_HLS_STR = "HLS";
    public static final String TYPE_OTHER_STR = "OTHER";

    /**
     * Scans every Test start tag after the root, at any depth, and files it under the list for its
     * type. The type attribute is required and case-sensitive: a missing one, like an unknown value,
     * is logged and skipped.
     */
    static void parseXmlByType(ArrayList<TestItem> item_dash, ArrayList<TestItem> item_ss,
                               ArrayList<TestItem> item_hls, ArrayList<TestItem> item_other, XmlPullParser parser)
                                        throws XmlPullParserException, IOException {
        int type;

        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && TAG_TEST.equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String uri = parser.getAttributeValue(null, "uri");
                String type_str = parser.getAttributeValue(null, "type");

                Log.i(TAG, name + uri + type_str);
                switch (type_str == null ? "" : type_str) {
                    case TYPE_DASH_STR:
                        type = 0;
                        item_dash.add(new TestItem(name, uri, type));
                        break;
                    case TYPE_SS_STR:
                        type = 1;
                        item_ss.add(new TestItem(name, uri, type));
                        break;
                    case TYPE_HLS_STR:
                        type = 2;
                        item_hls.add(new TestItem(name, uri, type));
                        break;
                    case TYPE_OTHER_STR:
                        type = 3;
                        item_other.add(new TestItem(name, uri, type));
                        break;
                    default:
                        Log.i(TAG, "invalid type input!");
                        break;
                }
            }

            eventType = parser.next();
        }
    }

    /**
     * Scans like parseXmlByType but collects every valid Test into one list in document order; an
     * unknown or missing type becomes -1 and the element is dropped.
     */
    static void parseXml(ArrayList<TestItem> testCases, XmlPullParser parser) throws XmlPullParserException, IOException {
        int type;

        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && TAG_TEST.equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String uri = parser.getAttributeValue(null, "uri");
                String type_str = parser.getAttributeValue(null, "type");

                Log.i(TAG, name + uri + type_str);
                switch (type_str == null ? "" : type_str) {
                    case TYPE_DASH_STR:
                        type = 0;
                        break;
                    case TYPE_SS_STR:
                        type = 1;
                        break;
                    case TYPE_HLS_STR:
                        type = 2;
                        break;
                    case TYPE_OTHER_STR:
                        type = 3;
                        break;
                    default:
                        type = -1;
                        Log.i(TAG, "invalid type input!");
                        break;
                }
                if (type > -1) {
                    TestItem item = new TestItem(name, uri, type);
                    testCases.add(item);
                }
            }
            eventType = parser.next();
        }

    }

    public static ArrayList<ArrayList<TestItem>> readXmlByType(final String path) {
        FileInputStream in = null;
        try {
            File testPlan = new File(path);
            // getParent is null for a path with no folder part, in which case getUniqueFilename
            // later falls back to its fixed folder.
            if (testPlan != null) {
                mTestPlanPath = testPlan.getParent();
            }

            in = new FileInputStream(path);
            Log.i(TAG, "Parsing xml file: " + path);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // With namespace processing off, element names are compared literally, prefix
            // included, against TestPlan and Test.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the input.
            parser.setInput(in, null);
            // nextTag skips the prolog and whitespace to the first element, and require throws
            // XmlPullParserException unless it is TestPlan, which the catch below turns into null.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "TestPlan");
            mTestPlanName = parser.getAttributeValue(null, "name");

            ArrayList<ArrayList<TestItem>> result = new ArrayList<>();

            ArrayList<TestItem> item_dash = new ArrayList<>();
            ArrayList<TestItem> item_ss = new ArrayList<>();
            ArrayList<TestItem> item_hls = new ArrayList<>();
            ArrayList<TestItem> item_other = new ArrayList<>();

            parseXmlByType(item_dash, item_ss, item_hls, item_other, parser);
            result.add(item_dash);
            result.add(item_ss);
            result.add(item_hls);
            result.add(item_other);

            return result;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            // A missing path raises FileNotFoundException, an IOException, so it also ends in
            // null; the stream is closed in finally on every path.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (java.io.IOException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static ArrayList<TestItem> readXmlIntoOneArraylist(final String path) {
        FileInputStream in = null;
        try {
            File testPlan = new File(path);
            if (testPlan != null) {
                mTestPlanPath = testPlan.getParent();
            }

            in = new FileInputStream(path);
            Log.i(TAG, "Parsing xml file: " + path);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "TestPlan");
            mTestPlanName = parser.getAttributeValue(null, "name");

            ArrayList<TestItem> testCases = new ArrayList<TestItem>();
            parseXml(testCases, parser);

            return testCases;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (java.io.IOException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds folder/planName-yyyyMMddHHmmss-testResult.xml from the last read's static fields, so
     * a plan at /x/plans/a.xml named smoke gives /x/plans/smoke- then a 14-digit local timestamp
     * then -testResult.xml. The timestamp has one-second resolution, so calls within the same
     * second return the same name.
     */
    static String getUniqueFilename() {
        if (mTestPlanPath == null) {
            // Used when no read has recorded a folder; the value is kept for later calls.
            mTestPlanPath = "/data/data/com.technicolor.autotest/files";
        }

        Log.d(TAG, "The XML folder is " + mTestPlanPath);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = dateFormat.format(new Date());

        String filename = mTestPlanPath + "/" + mTestPlanName + "-" + timeStamp + "-testResult.xml";
        Log.d(TAG, "The XML path is " + filename);
        return filename;
    }
}
