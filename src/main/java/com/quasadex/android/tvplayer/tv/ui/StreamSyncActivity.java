/*
 * A two-page guided flow that picks a .json file from /storage/usb/ and then confirms syncing
 * streaming resources from it. Both pages are StreamingSyncFragment instances; the static pageTag
 * (0 for the file list, otherwise the confirm page) decides which actions are built and how clicks
 * are read, and is shared by every instance. Picking a file pushes a new fragment carrying the
 * file path in its arguments and increments pageTag; any back press in the activity resets pageTag
 * to 0. Confirming hands the path to JsonHelper.syncStreamingResources and goes back.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.utils.FileUtils;
import com.quasadex.android.tvplayer.tv.utils.JsonHelper;

import java.io.File;
import java.util.List;

public class StreamSyncActivity extends Activity {
    private static final String LOG_TAG = "T-Log";
    /**
     * Argument key under which the chosen file's absolute path travels to the confirm page.
     */
    private static final String EXTRA_SYNC = "extra_path";
    /**
     * Ids on the file page; the confirm page reuses 0 and 1, so an id only has meaning together
     * with pageTag.
     */
    private static final int INDEX_NULL = 0;
    private static final int INDEX_BACK = 1;
    private static final int INDEX_FILE = 2;
    private static final int INDEX_SYNC_STREAMING = 0;
    private static final int INDEX_CANCEL_SYNC = 1;
    /**
     * Static, so the page state outlives single fragment instances and is read by the newly pushed
     * fragment.
     */
    private static int pageTag = 0;
    /**
     * Decides whether Yes or No starts checked on the confirm page; cleared on every resume.
     */
    private static boolean isSyncResource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a restore the fragment manager brings the fragment back
        // itself.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new StreamingSyncFragment());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        isSyncResource = false;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the fragment is popped (or the activity finishes), so whatever page is
        // shown next builds as the file page.
        pageTag = 0;
    }
    public static class StreamingSyncFragment extends GuidedStepFragment {
        
          @Override
          @NonNull
          public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
              String title = "Sync Streaming";
              String breadcrumb = "Streaming";
              String description = "Select a json file contains streaming resource";
              Drawable icon = getActivity().getDrawable(R.drawable.img_drm);
              return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
          }
          
          @Override
          public void onCreateActions(@NonNull List<GuidedAction> actions,
                  Bundle savedInstanceState) {
              if (pageTag == 0) {
                  try {
                      List<File> fileList = FileUtils.getCertainFormatFile(".json", "/storage/usb/");
                      // Null or empty result: an info row plus BACK.
                      if (fileList == null || fileList.size() == 0) {
                          addAction(actions, INDEX_NULL, "NULL", "There isn't the useful file");
                          addAction(actions, INDEX_BACK, "BACK", "");
                      } else {
                          addAction(actions, INDEX_BACK, "BACK", "");
                          for(final File file : fileList){
                              // All file rows share the id INDEX_FILE; the absolute path in the
                              // description is what the click handler reads back.
                              addAction(actions, INDEX_FILE, file.getName(), file.getAbsolutePath());
                          }
                      }
                  } catch (Exception e) {
                      addAction(actions, INDEX_NULL, "NULL", "Please insert U disk.");
                      addAction(actions, INDEX_BACK, "BACK", "");
                      // Reads by list position, which equals the id here because NULL and then
                      // BACK were added in that order.
                      GuidedAction action = actions.get(INDEX_BACK);
                      action.setChecked(true);
                  }
              } else {
                  addAction(actions, INDEX_SYNC_STREAMING, "Yes", "Sync streaming resources");
                  addAction(actions, INDEX_CANCEL_SYNC, "No", "Back to previous page");
                  if (isSyncResource) {
                      // Yes sits at position 0 and No at position 1, matching their ids.
                      GuidedAction action = actions.get(INDEX_SYNC_STREAMING);
                      action.setChecked(true);
                  } else {
                      GuidedAction action = actions.get(INDEX_CANCEL_SYNC);
                      action.setChecked(true);
                  }
              }
              
          }
          
          @Override
          public void onGuidedActionClicked(GuidedAction action) {
              if (pageTag == 0) {
                  // On the file page only file and BACK rows react; the NULL row does nothing.
                  if (action.getId() == INDEX_FILE) {
                      StreamingSyncFragment fragment = new StreamingSyncFragment();
                      Bundle arguments = new Bundle();
                      arguments.putString(EXTRA_SYNC, action.getDescription().toString());
                      fragment.setArguments(arguments);
                      GuidedStepFragment.add(getFragmentManager(), fragment);
                      // Makes the pushed fragment treat itself as the confirm page.
                      pageTag++;
                      return;
                  } else if (action.getId() == INDEX_BACK) {
                      getActivity().finish();
                      return;
                  }
  
              } else {
                  // On the confirm page.
                  if (action.getId() == INDEX_BACK) {
                      getActivity().onBackPressed();
                      isSyncResource = false;
                  } else if (action.getId() == INDEX_CANCEL_SYNC) {
                      getActivity().onBackPressed();
                  } else {
                      
                      // Only Yes (id 0) reaches here; the path comes from this fragment's
                      // arguments, set when it was pushed from the file page.
                      JsonHelper helper = new JsonHelper(getActivity());
                      helper.syncStreamingResources(getArguments().getString(EXTRA_SYNC));
                      getActivity().onBackPressed();
                  }
              }

          }
          
          private void addAction(
                  List<GuidedAction> actions, 
                  int id, 
                  String title, 
                  String desc) {
              // Builds a plain action with the given id, title and description.
              actions.add(new GuidedAction.Builder()
                      .id(id)
                      .title(title)
                      .description(desc)
                      .build());
          }

    }

}
