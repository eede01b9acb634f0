/*
 * Builds the chooser list in onStart by merging an XML test plan with user-added items read
 * through JsonFileHelper, then starts PlayerActivity for a tapped or command-line item. Menu
 * actions open an add-resource dialog, a local-resource dialog, or FileSelectorActivity, whose
 * results come back through onReturnValue and onActivityResult. mActivityExtras is the shared
 * state that decides which source onStart reads, and onActivityResult rewrites it so an imported
 * plan outlives later starts. Each plan is a list of four lists in the order DASH,
 * SmoothStreaming, HLS, others, the same order in which the command-line type switch numbers them
 * 0 to 3.
 */
package com.quasadex.android.tvplayer.tablet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestItem;
import com.quasadex.android.tvplayer.common.XmlFileHelper;
import com.google.android.exoplayer.demo.PlayerActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Lists playable test items under four headers (DASH, SmoothStreaming, HLS, others). The list is
 * rebuilt on every onStart from the default XML file or an XML path passed as an extra. A single
 * item passed as extras plays once; the extras are then dropped, so later starts show the list of
 * a start without extras.
 */
public class SampleChooserActivity extends Activity implements AddResourceDialog.AddResourceDialogListener, FindLocalResDialog.FindLocalResDialogListener {

  private static final String TAG = "ExoMainActivity";
  /**
   * Extra key whose value is an XML test plan path; onStart checks it before the userinput key.
   */
  private static final String COMMAND_LINE_XML_KEYWORD = "xmlconfig";
  /**
   * Request codes for PlayerActivity launches; onActivityResult does not branch on either.
   */
  public static final int REQUEST_PLAY_MEDIA_WITH_ONE_CLICK = 101;
  public static final int REQUEST_PLAY_MEDIA_AUTO = 102;

  private ArrayList<TestItem> mExoTestCases;
  /**
   * May be null after a read, in which case setupSampleAdapter leaves the list as it was.
   */
  private ArrayList<ArrayList<TestItem>> mXmlTestPlan;

  // Json and userInput related
  private static final String CMD_LINE_USER_INPUT = "userinput";
  /**
   * Keys for a single item given as extras; all three must be non-blank after trimming for it to
   * play.
   */
  private static final String CMD_LINE_USER_INPUT_NAME = "name";
  private static final String CMD_LINE_USER_INPUT_URL = "url";
  private static final String CMD_LINE_USER_INPUT_TYPE = "type";
  private static final String CMD_LINE_USER_INPUT_TRUE = "true";
  private JsonFileHelper mJsonFileHelper;

  /**
   * Extras of the launching intent; null makes onStart read the default XML path and merge saved
   * user items.
   */
  private Bundle mActivityExtras;

  /**
   * Regrouped into the four-list shape; it is reassigned only when the JSON read is non-null, so a
   * later null read keeps the earlier value.
   */
  private ArrayList<ArrayList<TestItem>> mUserInputTestPlan;
  public static final int REQUEST_FIND_LOCAL_RESOURCE = 103;

  private String XML_DEFAULT_PATH;
  private int currentMediaIndex = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sample_chooser);
    Intent mIntent = getIntent();
    mActivityExtras = mIntent.getExtras();
    // The default plan is ExoTestPlan.xml at the root of external storage.
    XML_DEFAULT_PATH = Environment.getExternalStorageDirectory().getPath() + "/ExoTestPlan.xml";
    Log.i(TAG, XML_DEFAULT_PATH);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
    // Making the toolbar the action bar lets the menu inflated in onCreateOptionsMenu appear on
    // it.
    setActionBar(toolbar);
    toolbar.setTitle("Hello from Toolbar");
  }

  @Override
  public void onStart() {
    Log.i(TAG, "onStart");
    super.onStart();
    // Runs before the branch so the no-extras case has user items to merge.
    loadUserInputResource();
    // load the test plan from the default xml, an xml given on the command line, or a single item given on the command line
    if (mActivityExtras == null) {
      Log.i(TAG, "start exo-player test using existing xml in /storage/sdcard0/media/ExoTestPlan.xml !! ");
      mXmlTestPlan = XmlFileHelper.readXmlByType(XML_DEFAULT_PATH);
      // When both sources are null no adapter is set, and the list keeps whatever it showed
      // before.
      if (mXmlTestPlan != null && mUserInputTestPlan != null) {
        ArrayList<ArrayList<TestItem>> mFinalTestPlan = JsonFileHelper.combineTwoArrayList(mXmlTestPlan, mUserInputTestPlan);
        setupSampleAdapter(mFinalTestPlan);
      } else if (mXmlTestPlan != null) {
        setupSampleAdapter(mXmlTestPlan);
      } else if (mUserInputTestPlan != null) {
        setupSampleAdapter(mUserInputTestPlan);
      }
    } else if (mActivityExtras.getString(COMMAND_LINE_XML_KEYWORD) != null) {
      Log.i(TAG, "extras.getString(CMD_LINE_USER_INPUT,\"\") =" + mActivityExtras.getString(COMMAND_LINE_XML_KEYWORD, ""));
      Log.i(TAG, "start exo-player test using xml from command line! ");
      mXmlTestPlan = XmlFileHelper.readXmlByType(mActivityExtras.getString(COMMAND_LINE_XML_KEYWORD));
      //Load setup sample adapter here
      setupSampleAdapter(mXmlTestPlan);
    } else if (mActivityExtras.getString(CMD_LINE_USER_INPUT, "").equals(CMD_LINE_USER_INPUT_TRUE)) {
      Log.i(TAG, "extras.getString(CMD_LINE_USER_INPUT,\"\") =" + mActivityExtras.getString(CMD_LINE_USER_INPUT, ""));
      Log.i(TAG, "start exo-player test using customized information from command line! ");
      String nameStr = mActivityExtras.getString(CMD_LINE_USER_INPUT_NAME, "").trim();
      String urlStr = mActivityExtras.getString(CMD_LINE_USER_INPUT_URL, "").trim();
      String typeStr = mActivityExtras.getString(CMD_LINE_USER_INPUT_TYPE, "").trim();
      // A blank field returns without playing or clearing the extras, so every later start stops
      // here again.
      if (nameStr.length() == 0 || urlStr.length() == 0 || typeStr.length() == 0) {
        return;
      }
      // -1 marks an unknown type; for example typeStr equal to XmlFileHelper.TYPE_HLS_STR gives 2.
      int type = -1;
      switch (typeStr) {
        case XmlFileHelper.TYPE_DASH_STR:
          type = 0;
          break;
        case XmlFileHelper.TYPE_SS_STR:
          type = 1;
          break;
        case XmlFileHelper.TYPE_HLS_STR:
          type = 2;
          break;
        case XmlFileHelper.TYPE_OTHER_STR:
          type = 3;
          break;
        default:
          Log.i(TAG, "invalid type input!");
          break;
      }
      TestItem mTestItem = null;
      if (type > -1) {
        mTestItem = new TestItem(nameStr, urlStr, type);
        // Clearing must happen before the player starts, because returning from it runs onStart
        // again; getExtras on the emptied intent returns null.
        mActivityExtras = getIntent().replaceExtras((Bundle) null).getExtras();
        onSampleSelected(mTestItem);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    Log.i(TAG, "entering onCreateOptionsMenu");
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_add, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle presses on the action bar items
    if (item.getItemId() == R.id.action_add) {
      // The dialog reports its item back through onReturnValue.
      AddResourceDialog addRes = new AddResourceDialog(this);
      addRes.setAddResourceDialogListener(this);
      addRes.show();
      return true;
    } else if (item.getItemId() == R.id.action_find_local_resource) {
      FindLocalResDialog findLocalRes = new FindLocalResDialog(this);
      findLocalRes.setFindLocalResDialog(this);
      findLocalRes.show();
      return true;
    } else if (item.getItemId() == R.id.action_import_test_plan) {
      findLocalFiles();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * A new helper is built on every start, and the JSON file is read twice: once to test for null,
   * once to take its test cases.
   */
  private void loadUserInputResource() {
    mJsonFileHelper = new JsonFileHelper(this);
    if (mJsonFileHelper.readFromJsonFile() != null) {
      mUserInputTestPlan = mJsonFileHelper.convertToArraylistWithType((mJsonFileHelper.readFromJsonFile().getmTestCases()));
    }
  }

  /**
   * The chosen content comes back to onActivityResult under REQUEST_FIND_LOCAL_RESOURCE; with no
   * app to handle the chooser, only a toast is shown.
   */
  private void showDocumentPicker() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    try {
      startActivityForResult(Intent.createChooser(intent, "Select a local file to play"), REQUEST_FIND_LOCAL_RESOURCE);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Passes the item's URI as intent data and its content id and numeric type as extras.
   */
  private void onSampleSelected(TestItem sample) {
    Intent mpdIntent = new Intent(this, PlayerActivity.class).setData(Uri.parse(sample.uri))
        .putExtra("content_id", sample.contentId)
        .putExtra("content_type", sample.type);
    startActivityForResult(mpdIntent, REQUEST_PLAY_MEDIA_WITH_ONE_CLICK);
  }

  private void onSampleSelectedInAutoMode(TestItem sample) {
    Intent mpdIntent = new Intent(this, PlayerActivity.class).setData(Uri.parse(sample.uri))
            .putExtra("content_id", sample.contentId)
            .putExtra("content_type", sample.type);
    startActivityForResult(mpdIntent, REQUEST_PLAY_MEDIA_AUTO);
  }

  /**
   * Expects at least four inner lists (index 0 DASH, 1 SmoothStreaming, 2 HLS, 3 others); a null
   * plan changes nothing, and each call installs a new adapter in place of the old one.
   */
  private void setupSampleAdapter(ArrayList<ArrayList<TestItem>> mExoTestCases) {
    if (mExoTestCases != null) {
      TestItem[] testItems_dash = new TestItem[mExoTestCases.get(0).size()];
      mExoTestCases.get(0).toArray(testItems_dash);
      TestItem[] testItems_ss = new TestItem[mExoTestCases.get(1).size()];
      mExoTestCases.get(1).toArray(testItems_ss);
      TestItem[] testItems_hls = new TestItem[mExoTestCases.get(2).size()];
      mExoTestCases.get(2).toArray(testItems_hls);
      TestItem[] testItems_others = new TestItem[mExoTestCases.get(3).size()];
      mExoTestCases.get(3).toArray(testItems_others);

      ListView sampleList = (ListView) findViewById(R.id.sample_list);
      final SampleAdapter sampleAdapter = new SampleAdapter(this);
      sampleAdapter.add(new Header("DASH"));
      // The Object[] cast hands the array over as the varargs list itself, so each item becomes
      // its own row.
      sampleAdapter.addAll((Object[]) testItems_dash);
      sampleAdapter.add(new Header("SmoothStreaming"));
      sampleAdapter.addAll((Object[]) testItems_ss);
      sampleAdapter.add(new Header("HLS"));
      sampleAdapter.addAll((Object[]) testItems_hls);
      sampleAdapter.add(new Header("OTHERS"));
      sampleAdapter.addAll((Object[]) testItems_others);

      sampleList.setAdapter(sampleAdapter);
      sampleList.setOnItemClickListener(new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Header rows share positions with items, so only TestItem rows start playback.
          Object item = sampleAdapter.getItem(position);
          if (item instanceof TestItem) {
            onSampleSelected((TestItem) item);
          }
        }
      });
    }
  }

  /**
   * Opens FileSelectorActivity in XML-import mode; the chosen path returns to onActivityResult.
   */
  public void findLocalFiles() {
    Intent intent = new Intent(this, FileSelectorActivity.class);
    intent.putExtra("type", FileSelectorActivity.IMPORT_TEST_PLAN_FROM_XML);
    startActivityForResult(intent, FileSelectorActivity.REQUEST_IMPORT_TEST_PLAN_FROM_XML);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "now entering onActivityResult, request code this time is: " + requestCode);
    // for find local files feature
    if (requestCode == REQUEST_FIND_LOCAL_RESOURCE && resultCode == RESULT_OK) {
      Uri uri = data.getData();
      Log.d(TAG, "File Uri: " + uri.toString());
      // Get the path
      String path = null;
      try {
        // On URISyntaxException the path stays null and is logged as null.
        path = JsonFileHelper.getPath(this, uri);
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      Log.d(TAG, "File Path: " + path);
    } else if (requestCode == FileSelectorActivity.REQUEST_IMPORT_TEST_PLAN_FROM_XML && resultCode == RESULT_OK
        && data.getStringExtra(FileSelectorActivity.EXTRA_SELECTED_FILE_PATH) != null) {
      // Kept as the xmlconfig extra, so the next onStart lists the imported plan again.
      String path = data.getStringExtra(FileSelectorActivity.EXTRA_SELECTED_FILE_PATH);
      // Because onStart checks xmlconfig before userinput, this also overrides any single-item
      // extras still on the intent.
      mActivityExtras = getIntent().putExtra(COMMAND_LINE_XML_KEYWORD, path).getExtras();
      mXmlTestPlan = XmlFileHelper.readXmlByType(path);
      setupSampleAdapter(mXmlTestPlan);
    }
  }


  // add resource dialog related
  @Override
  public void onReturnValue(TestItem mTestItem) {
    if (mTestItem != null) {
      Log.i(TAG, mTestItem.toString());
    }
    onSampleSelected(mTestItem);
  }

  /**
   * Mixes Header and TestItem rows in one ArrayAdapter; the two view types keep recycled rows on
   * the matching layout.
   */
  private static class SampleAdapter extends ArrayAdapter<Object> {

    public SampleAdapter(Context context) {
      // Resource 0 is passed because getView inflates its own layouts.
      super(context, 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (view == null) {
        int layoutId = getItemViewType(position) == 1 ? android.R.layout.simple_list_item_1
            : R.layout.sample_chooser_inline_header;
        // A null parent is why the InflateParams lint warning is suppressed.
        view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
      }
      Object item = getItem(position);
      String name = null;
      if (item instanceof TestItem) {
        name = ((TestItem) item).name;
      } else if (item instanceof Header) {
        name = ((Header) item).name;
      }
      ((TextView) view).setText(name);
      return view;
    }

    @Override
    public int getItemViewType(int position) {
      // Type 1 for items and 0 for headers; it must stay below getViewTypeCount.
      return getItem(position) instanceof TestItem ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
      return 2;
    }

  }

  /**
   * Marker row that labels each of the four groups and ignores clicks.
   */
  private static class Header {

    public final String name;

    public Header(String name) {
      this.name = name;
    }

  }

}
