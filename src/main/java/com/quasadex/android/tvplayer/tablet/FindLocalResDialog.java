/*
 * A dialog that browses the file system from "/" and lets the user pick any file or folder to
 * play. loadLists lists subdirectories first and then every non-directory entry of mMainPath.
 * Clicking a row shows its path in the info label and, for a directory, descends into it, while
 * Back climbs one level until "/" closes the dialog. OK builds a TestItem from the checked row,
 * appends it to the JSON history and hands it to the listener, which must be set first through
 * setFindLocalResDialog.
 */
package com.quasadex.android.tvplayer.tablet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class FindLocalResDialog extends Dialog implements View.OnClickListener {
	
	private Button mButtonOk;
	private Button mButtonCancel;
    private ArrayList<File> mDirList = new ArrayList<File>();
    private ArrayList<File> mFileList = new ArrayList<File>();
    private ArrayList<FileItem> mFiles = new ArrayList<FileItem>();
	private ListView mFileListView;
    private TextView mFileInfoTextView;
	private File mMainPath;
	/**
	 * Captured on every row click and reused by onBackPressed, so only the latest click's scroll
	 * position is kept.
	 */
	private int mIndex = 0;//to store the location 
	private int mTop = 0;//to store top position
	private FindLocalResDialogListener mFindLocalResDialogListener;
	private JsonFileHelper mJsonFileHelper;
	public static final String LOG_TAG = "FindLocalResDialog";
	private static final String DEFAULT_PATH = "/";

    public interface FindLocalResDialogListener {
        void onReturnValue(TestItem testItem);
    }
	
	public  FindLocalResDialog(Context context) {
        super(context);
        mJsonFileHelper = new JsonFileHelper(context);
    }
	public void setFindLocalResDialog(FindLocalResDialogListener mFindLocalResDialogListener) {
        this.mFindLocalResDialogListener = mFindLocalResDialogListener;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_selector);
        // Fixed window size in pixels.
        this.getWindow().setLayout(1300, 800);
        mButtonOk = (Button) findViewById(R.id.ok);
        mButtonCancel = (Button) findViewById(R.id.cancel);
        mFileListView = (ListView) findViewById(R.id.directorySelectionList);
        mFileInfoTextView = (TextView) findViewById(R.id.local_info_label);
        mFileListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Browsing starts at the filesystem root, and Back ends there.
        mMainPath =new File(DEFAULT_PATH);//if you want you can set yourself start point here
        loadLists();
        
        mButtonOk.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
         
         mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView<?> arg0, View v, int position,
                     long arg3) {
                 Log.d(LOG_TAG, "item "+position+" is clicked");
                 // In single-choice mode the clicked row is checked before this listener runs, so
                 // the result is the clicked entry rather than null.
                 String[] selectedFileInfo = getSelectedItem();
                 mFileInfoTextView.setText(selectedFileInfo[1]);
                 mIndex = mFileListView.getFirstVisiblePosition();
                 View firstVisibleItem = mFileListView.getChildAt(0);
                 mTop = (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop();
                 File lastPath = mMainPath;
                 try {
                     // Directories occupy the first mDirList.size() rows, so only those navigate;
                     // a file row just stays checked and its path is shown.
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
               Log.i(LOG_TAG, "item"+position+"is selected ");
           }

           @Override
           public void onNothingSelected(AdapterView<?> arg0) {
              Log.d(LOG_TAG, "nothing selected");
            }

        });

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			Log.i(LOG_TAG,"okay");
			playSelectedFile();
			break;
		case R.id.cancel:
			Log.i(LOG_TAG,"cancel");
			dismiss();
			break;
        default:
            break;
        }
        // Runs after every branch, so each button click closes the dialog, even when nothing was
        // checked.
        dismiss();
	}
	//saves the selected file to the history and hands it to the listener.
	public void playSelectedFile() {
		// Null when no row is checked; then nothing is saved or returned.
		String[] fileInfo = getSelectedItem();
		if(fileInfo != null) {
			String name=fileInfo[0];
			String path=fileInfo[1];
			Log.i(LOG_TAG, "got ur file! name: "+name+", path ");
			if(path!=null) {
				// Directories can be chosen as well as files, and the type code 3 is passed as is.
				// The item is saved to the history before the listener sees it.
				TestItem mTestItem = new TestItem(name,path,3);
				saveToJson(mTestItem);
				mFindLocalResDialogListener.onReturnValue(mTestItem);
			}
			dismiss();
		}
		
	}
	@Override
    public void onBackPressed() {
        try {
            // Compared with a fresh File for "/", so Back at the root closes the dialog instead of
            // climbing further.
            if(mMainPath.equals(new File(DEFAULT_PATH)))
            {
                dismiss();
            }
            else
            {
                mMainPath = mMainPath.getParentFile();
                loadLists();
                // The label then shows the directory being browsed rather than the last clicked
                // entry.
                mFileInfoTextView.setText(mMainPath.getPath());
                mFileListView.setSelectionFromTop(mIndex, mTop);
            }
        } catch (Throwable e) {
            e.printStackTrace();  
        }
        
    }
	    
    public class FileItem {
        private File mFile;
        private boolean mIsDir;
        
        public FileItem(File file, boolean isDir){
            mFile = file;
            mIsDir = isDir;
        }
        
        public boolean IsDirectory() {
            return mIsDir;
        }

        public File getFile() {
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
        
        FileFilter fileFilter = 
                new FileFilter(){
            
            public boolean accept(File file) {  
                // Unlike FileSelectorActivity there is no name filter, so every non-directory
                // entry is listed.
                return  !file.isDirectory();  
            }  
         };

        
        mFiles.clear();
        mDirList.clear();
        mFileList.clear();
        
        // Directories are added to mFiles before files, which the position check in the click
        // listener relies on.
        File[] tempDirectoryList = mMainPath.listFiles(folderFilter);
        mDirList = new ArrayList<File>(); 
        for(File file : tempDirectoryList) {
            mDirList.add(file);
            mFiles.add(new FileItem(file, true));
        }
        File[] tempFileList = mMainPath.listFiles(fileFilter);
        mFileList = new ArrayList<File>(); 
        for(File file : tempFileList) {
            mFileList.add(file);
            mFiles.add(new FileItem(file, false));
        }
        
        FileAdapter adapter = new FileAdapter(getContext(),
                mFiles);
        mFileListView.setAdapter(adapter);
        
        setTitle(mMainPath.toString());
    }
    
    private class FileAdapter extends ArrayAdapter<FileItem> 
    {
        public FileAdapter(Context context, ArrayList<FileItem> files) 
        {
            super(context, android.R.layout.simple_list_item_1, files);
        }

        public View getView(int position, View convertView, ViewGroup parent) 
        {
            // A new row view is built on every call; the icon distinguishes folders from other
            // entries.
            SingleChoiceView singleView = new SingleChoiceView(getContext());      
            FileItem fi = getItem(position);
       
            if(fi.IsDirectory())
                singleView.setImage(R.drawable.folder);
            else 
                singleView.setImage(R.drawable.document);
           
            singleView.setText(fi.getFile().getName());
            if(fi.IsDirectory())
             {
                     singleView.setVisibility(View.VISIBLE);
             }
            return singleView;
        }
    }
    
    private String[] getSelectedItem()
    {
        String[] ss= null;
        int position= mFileListView.getCheckedItemPosition();              
        if(-1 != position)
        {
            FileItem fi= (FileItem) mFileListView.getAdapter().getItem(position);
            ss=new String[2];
            ss[0]=fi.getFile().getName();
            // getName of "/" is empty, so the root gets the label "local file" instead; the path
            // in ss[1] is unchanged.
            if(ss[0].equals(""))
            {
            	ss[0]="local file";
            }
            ss[1]=fi.getFile().getPath();
        }
        return ss;
    }
    
	/**
	 * Reads the stored TestCases, or starts an empty one when none is returned. It appends the
	 * item and rewrites the whole file; serialization and write errors are only printed.
	 */
	private void saveToJson(TestItem mTestItem) {
		TestCases mTestCases = mJsonFileHelper.readFromJsonFile();
		if(mTestCases==null){
			mTestCases = new TestCases(null);
		}
		mTestCases.add(mTestItem);
       	try {
       		Gson gson = new Gson();
       		String jsonStr = gson.toJson(mTestCases);
       		Log.i(LOG_TAG,"json string is: --> "+jsonStr);
       		mJsonFileHelper.writeToJsonFile(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
