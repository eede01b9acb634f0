/*
 * Collects a name, URL and type from a small form. When Apply is pressed, it turns them into a
 * TestItem and passes it to the registered listener. If the store checkbox is ticked, the same
 * item is also appended to the JSON history through a JsonFileHelper, by reading the whole stored
 * TestCases, adding to it and writing it back. The listener must be set before Apply is clicked.
 */
package com.quasadex.android.tvplayer.tablet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;
import com.google.gson.Gson;

public class AddResourceDialog extends Dialog implements View.OnClickListener{
	private static final String LOG_TAG = "AddResourceDialog";
	private AddResourceDialogListener mAddResourceDialogListener;
	private Context mContext;
	private Button mApplyBtn;
	private Button mCancelBtn;
	private EditText mNameEditText;
	private EditText mUrlEditText;
	private Spinner mTypeSpinner;
	private CheckBox mStoreCheckBox;
	/**
	 * Static so saveToJson can be called without an instance; each new dialog replaces it, and it
	 * stays null until the first dialog is constructed.
	 */
	private static JsonFileHelper mJsonFileHelper;
	
	public AddResourceDialog(Context context) {
        super(context);
        mContext = context;
        mJsonFileHelper = new JsonFileHelper(context);
    }
	
    public interface AddResourceDialogListener {
        void onReturnValue(TestItem testItem);
    }
    public void setAddResourceDialogListener( AddResourceDialogListener addResourceDialogListener) {
        mAddResourceDialogListener = addResourceDialogListener;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_add_resource);
		mApplyBtn = (Button)findViewById(R.id.btn_apply);
		mCancelBtn = (Button)findViewById(R.id.btn_cancel);
		mApplyBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mNameEditText = (EditText)findViewById(R.id.res_name_edittext);
		mUrlEditText = (EditText)findViewById(R.id.res_url_edittext);
		mTypeSpinner = (Spinner)findViewById(R.id.type_spinner);
		mStoreCheckBox = (CheckBox)findViewById(R.id.store_in_list_check_box);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_apply:
			Log.i(LOG_TAG,"apply");
			getResourceInfo();
			break;
		case R.id.btn_cancel:
			Log.i(LOG_TAG,"cancel");
			dismiss();
			break;
        default:
            break;
        }
        // Runs after every branch, so Apply also closes the dialog once getResourceInfo has
        // finished.
        dismiss();
        	
	}
	
	private void getResourceInfo() {
		String name = mNameEditText.getText().toString().trim();
		String url = mUrlEditText.getText().toString().trim();
		TestItem mTestItem = null;
		int typeInt = mTypeSpinner.getSelectedItemPosition();
		// The spinner reports -1 when nothing is selected. An empty name after trimming also
		// yields no item, while an empty URL is accepted.
		if(typeInt>-1 && !name.equals("")) {
			mTestItem = new TestItem(name,url,typeInt);
			mAddResourceDialogListener.onReturnValue(mTestItem);
		}
		// Storing depends on an item having been built, so a rejected form is never saved even
		// with the box ticked.
		if(mTestItem != null && mStoreCheckBox.isChecked()) {
			Log.i(LOG_TAG,"we need to store this in history!");
			saveToJson(mTestItem);
		}
	}
	
	/**
	 * Rewrites the entire history file: for example, a stored list of 3 items is read, becomes 4,
	 * and all 4 are serialized again. Failures while serializing or writing are only printed; the
	 * read happens outside the try.
	 */
	public static void saveToJson(TestItem mTestItem) {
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
