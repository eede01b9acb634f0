/*
 * Browses the device file system in a list that shows subdirectories first and then files whose
 * names end in "xml", and returns a choice to the launching activity. loadLists rebuilds mDirList,
 * mFileList and the combined mFiles from mMainPath and installs a fresh adapter. Clicking a
 * directory row moves mMainPath down, Back moves it up, and each move calls loadLists again. The
 * "type" extra decides what OK returns: the checked file's path for IMPORT_TEST_PLAN_FROM_XML,
 * otherwise the current directory as a File.
 */
package com.quasadex.android.tvplayer.tablet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quasadex.android.tvplayer.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FileSelectorActivity extends Activity {
	
	private Button mButtonOk;
	private Button mButtonCancel;
    private ArrayList<File> mDirList = new ArrayList<File>();
    private ArrayList<File> mFileList = new ArrayList<File>();
    private ArrayList<FileItem> mFiles = new ArrayList<FileItem>();
	private ListView mFileListView;
	private File mMainPath;
	/**
	 * Both values are captured on each row click and restored after Back, so only the most recent
	 * click's scroll position is kept, whatever the depth.
	 */
	private int mIndex = 0;//to store the location 
	private int mTop = 0;//to store top position
	
	public static final int REQUEST_PLAY_MEDIA = 101;
	public static final int IMPORT_TEST_PLAN_FROM_XML = 0;
	
	public  static final String EXTRA_SELECTED_FILE_PATH="com.technicolor.autotest.media.path";
	public static final int REQUEST_IMPORT_TEST_PLAN_FROM_XML = 100;
	private int mImportType=IMPORT_TEST_PLAN_FROM_XML;
	private static final String TAG = "FileSelectorActivity";

    public void onCreate(Bundle savedInstanceState) 
	{
         super.onCreate(savedInstanceState);
         setContentView(R.layout.dialog_file_selector);
         mButtonOk = (Button) findViewById(R.id.ok);
         mButtonCancel = (Button) findViewById(R.id.cancel);
         mFileListView = (ListView) findViewById(R.id.directorySelectionList);
         mFileListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
         // Starts above the storage directory: on emulated storage two levels up (for example
         // /storage/emulated/0 becomes /storage), otherwise one level up.
         mMainPath =Environment.getExternalStorageDirectory();
         if(mMainPath!=null) {
	         if(Environment.isExternalStorageEmulated()) {
	             mMainPath=mMainPath.getParentFile().getParentFile();
	         
	         } else {
	             mMainPath=mMainPath.getParentFile();	         
	         }
         }
         // A missing extra gives -1, which ok() treats like any non-XML mode, returning the
         // directory.
         mImportType = getIntent().getIntExtra("type", -1);
         loadLists();
         
         mButtonOk.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
             	ok();
            }
         });
      
         
         mButtonCancel.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 finish();
             }
         });
         
         mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView<?> arg0, View v, int position,
                     long arg3) {
                 Log.d("onItemClick", "item "+position+" is clicked");
                 // The first visible row and its pixel offset are saved before the list is
                 // replaced, so onBackPressed can scroll back to them.
                 mIndex = mFileListView.getFirstVisiblePosition();
                 View firstVisibleItem = mFileListView.getChildAt(0);
                 mTop = (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop();
                 File lastPath = mMainPath;
                 try {
                     // Directories fill the first mDirList.size() rows of mFiles, so a lower
                     // position is a folder; a file row only stays checked for OK.
                     if (position < mDirList.size()) {
                         mMainPath = mDirList.get(position);
                         loadLists();
                    }
                  }
                  catch (Throwable e) {
                      mMainPath = lastPath;
                      loadLists();
                  }
             }
          });
         
         mFileListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

           @Override
           public void onItemSelected(AdapterView<?> arg0, View view, int position,long id) {
               Log.d(TAG, "item"+position+"is selected ");
           }

           @Override
           public void onNothingSelected(AdapterView<?> arg0) {
              
            }

        });

	}


	//when user click OK , return the selected file path or directory path to the caller activity.
    public  void ok() {
    	
        Intent data = getIntent();
        if(mImportType == IMPORT_TEST_PLAN_FROM_XML)
        {
            // Null when no row is checked, in which case the extra is stored as null.
            String file=getSelectedItem();
            data.putExtra(EXTRA_SELECTED_FILE_PATH, file);
            Log.d(TAG+" ", file +" is selected " );

        } else {
            // Stored as a Serializable File rather than a String, so callers must read it that
            // way.
            data.putExtra(EXTRA_SELECTED_FILE_PATH, mMainPath);
            Log.d(TAG+" ", mMainPath +" is selected " );

        }

        // The launching intent itself is returned with the extra added.
        setResult(Activity.RESULT_OK,data);
        finish();
    }
    
    @Override
    public void onBackPressed() {
        File lastPath = mMainPath;
        try 
        {
            // Browsing stops at the grandparent of the external storage directory; Back there
            // closes the activity.
            if(mMainPath.equals(Environment.getExternalStorageDirectory().getParentFile().getParentFile()))
            {
                finish();
            }
            else
            {
                // At the filesystem root getParentFile returns null and loadLists throws; the
                // catch then restores the previous path.
                mMainPath = mMainPath.getParentFile();
                loadLists();
                mFileListView.setSelectionFromTop(mIndex, mTop);
            }
        } 
        catch (Throwable e) 
        {
            e.printStackTrace();  
            mMainPath = lastPath;
            loadLists();
        }
        
    }
	    
    /**
     * Pairs a file with whether it was listed as a directory, which drives the icon.
     */
    public class FileItem
    {
        private File mFile;
        private boolean mIsDir;
        
        public FileItem(File file, boolean isDir)
        {
            mFile = file;
            mIsDir = isDir;
        }
        
        public boolean IsDirectory()
        {
            return mIsDir;
        }
        
        public void setIsDirectory(boolean mIsDirectory) {
            this.mIsDir = mIsDirectory;
        }

        public File getFile()
        {
            return mFile;
        }
    }

    private void loadLists()
    {
        FileFilter folderFilter =  
                new FileFilter(){
            public boolean accept(File file) {  
                return file.isDirectory();  
            }  
        };  
        
        FilenameFilter filenameFilter = 
                new FilenameFilter(){
            @SuppressLint("DefaultLocale")
            public boolean accept(File dir, String filename) {  
            	// The match is case-insensitive and needs no dot, so "plan.XML" and "noxml" both
            	// pass.
            	return filename.toLowerCase().endsWith("xml");  
            }  
		};

        
        // The lists are cleared and then replaced, so no entries from the previous directory
        // remain; mFiles is reused and handed to the new adapter.
        mFiles.clear();
        mDirList.clear();
        mFileList.clear();
        
        // Both listings expect mMainPath to be a readable directory; a null array here throws
        // inside the loop, which the callers catch.
        File[] tempDirectoryList = mMainPath.listFiles(folderFilter);
        mDirList = new ArrayList<File>(); 
        for(File file : tempDirectoryList) {
            mDirList.add(file);
            mFiles.add(new FileItem(file, true));
        }
        
        File[] tempFileList = mMainPath.listFiles(filenameFilter);
        mFileList = new ArrayList<File>(); 
        for(File file : tempFileList) {
            mFileList.add(file);
            mFiles.add(new FileItem(file, false));
        }
        
        FileAdapter adapter = new FileAdapter(FileSelectorActivity.this,
                mFiles);
        mFileListView.setAdapter(adapter);
        
        // The window title shows the path currently being browsed.
        setTitle(mMainPath.toString());
    }
    
    private class FileAdapter extends ArrayAdapter<FileItem> 
    {
        public FileAdapter(Activity context, ArrayList<FileItem> files) 
        {
            super(context, android.R.layout.simple_list_item_1, files);
        }

        public View getView(int position, View convertView, ViewGroup parent) 
        {
            // A new row view is built on every call instead of reusing convertView; the icon tells
            // folders apart from files.
            SingleChoiceView singleView = new SingleChoiceView(FileSelectorActivity.this);      
            FileItem fi = getItem(position);
       
            if(fi.IsDirectory())
                singleView.setImage(R.drawable.folder);
            else 
                singleView.setImage(R.drawable.document);
           
            singleView.setText(fi.getFile().getName());
            return singleView;
        }
    }
    
    private String getSelectedItem()
    {
    	String path=null;
        // With CHOICE_MODE_SINGLE this is the last clicked row, or -1 when none is checked.
        int position= mFileListView.getCheckedItemPosition();              
        if(-1 != position)
        {
            FileItem fi= (FileItem) mFileListView.getAdapter().getItem(position);
            path=fi.getFile().getPath();
        }
  
        return path;
    }


}
