/*
 * Shows up to five counters, each with an editable name and plus, minus and reset buttons, and
 * saves every name and count through Utils so they survive restarts. Slot i (0 to 4) ties together
 * the same index in the view-id arrays, the TextView arrays, mCountArray and the Utils key arrays.
 * initViews runs from onCreate once the layout is set; it loads saved values and attaches one
 * shared listener per button kind, and each listener finds its slot by searching for the clicked
 * view's id. onResume decides how many slots are visible.
 */
package com.torterio.toolbox.tools.tally;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.kit.dialog.EditDialog;
import base.kit.dialog.MessageDialog;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.R;

public class TallyActivity extends BaseActivity implements View.OnClickListener{
	
	private final String TAG = "TallyActivity";
	
	/**
	 * Number of slots every loop covers; it must not exceed the length of any per-slot array here
	 * or in Utils, and each of those holds five entries.
	 */
	int mTotal = 5;
	
	/**
	 * In-memory copy of each slot's count, filled from preferences in initViews and written back
	 * after every change.
	 */
	public int[] mCountArray = {0, 0, 0, 0, 0};
	
	EditDialog	 mRenameDialog;
	
	public int[] mLayoutArray = new int[]{
			R.id.tally_one_layout,
			R.id.tally_two_layout,
			R.id.tally_three_layout,
			R.id.tally_four_layout,
			R.id.tally_five_layout
	};
	
	public int[] mResetBtnIdArray = new int[]{
			R.id.tally_one_reset_button,
			R.id.tally_two_reset_button,
			R.id.tally_three_reset_button,
			R.id.tally_four_reset_button,
			R.id.tally_five_reset_button
	};
	public int[] mPlusBtnIdArray = new int[]{
			R.id.tally_one_plus_button,
			R.id.tally_two_plus_button,
			R.id.tally_three_plus_button,
			R.id.tally_four_plus_button,
			R.id.tally_five_plus_button
	};
	public int[] mSubtractBtnIdArray = new int[]{
			R.id.tally_one_subtract_button,
			R.id.tally_two_subtract_button,
			R.id.tally_three_subtract_button,
			R.id.tally_four_subtract_button,
			R.id.tally_five_subtract_button
	};
	
	TextView[] mNameTextArray;
	TextView[] mCountTextArray;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tally_activity);

		initViews();
	}

	@Override
	protected void initActionBar() {
		setActionBarEnable(true);
		setTitle(R.string.tally);
		setBackActionEnable(true);
	}
	

	public void initViews(){
		
		
		initBannerAd(true,R.id.adView);


		
		mNameTextArray = new TextView[]{
				(TextView)findViewById(R.id.tally_one_name_textview),
				(TextView)findViewById(R.id.tally_two_name_textview),
				(TextView)findViewById(R.id.tally_three_name_textview),
				(TextView)findViewById(R.id.tally_four_name_textview),
				(TextView)findViewById(R.id.tally_five_name_textview)
		};
		
		mCountTextArray = new TextView[]{
				(TextView)findViewById(R.id.tally_one_count_textview),
				(TextView)findViewById(R.id.tally_two_count_textview),
				(TextView)findViewById(R.id.tally_three_count_textview),
				(TextView)findViewById(R.id.tally_four_count_textview),
				(TextView)findViewById(R.id.tally_five_count_textview)
		};
	
		// A slot with no saved name shows its string resource from Utils.TALLY_NAME_ID_ARRAY, and
		// a slot with no saved count starts at 0, the loadOptionInt default.
		for(int i=0;i<mTotal;i++){
			mNameTextArray[i].setText(Utils.loadOptionStringDefault(this, 
					Utils.pk_tally_name_array[i], 
					this.getString(Utils.TALLY_NAME_ID_ARRAY[i])));
			mNameTextArray[i].setOnClickListener(mNameTextListener);
			mCountArray[i] = Utils.loadOptionInt(this, Utils.pk_tally_count_array[i]);
			mCountTextArray[i].setText(String.valueOf(mCountArray[i]));
		}
		
		// Every slot gets its listeners, even one that updateTallyNumber later hides.
		for(int i=0;i<mTotal;i++){
			findViewById(mPlusBtnIdArray[i]).setOnClickListener(mPlusBtnListener);
			findViewById(mSubtractBtnIdArray[i]).setOnClickListener(mSubtractBtnListener);
			findViewById(mResetBtnIdArray[i]).setOnClickListener(mResetBtnListener);
		}
		
		
	}
	
	public void updateTallyNumber(){
		// A stored 0 reads the same as no value, so it also gives two slots.
		int tally_number = Utils.loadOptionInt(this, Utils.pk_tally_number);
		
		// no saved setting yet: show two tallies
		if(tally_number == 0){
			tally_number = 2;
		}
		
		
		// Example: a saved value of 3 leaves slots 0 to 2 visible and hides 3 and 4. A value of 5
		// or more shows every slot, and a negative value hides them all.
		for(int i=0;i<mTotal;i++){
			if(i<tally_number){
				findViewById(mLayoutArray[i]).setVisibility(View.VISIBLE);
			}else{
				findViewById(mLayoutArray[i]).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public View.OnClickListener mPlusBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Linear search for the slot whose plus button was clicked. The new count is shown and
			// saved at once.
			for(int i=0;i<mTotal;i++){
				if(id==mPlusBtnIdArray[i]){
					mCountArray[i]++;
					mCountTextArray[i].setText(String.valueOf(mCountArray[i]));
					Utils.saveOptionInt(TallyActivity.this, Utils.pk_tally_count_array[i], mCountArray[i]);
					return;
				}
			}
		}
	};
	
	public View.OnClickListener mSubtractBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			for(int i=0;i<mTotal;i++){
				if(id==mSubtractBtnIdArray[i]){
					// There is no lower bound, so subtracting from 0 stores -1.
					mCountArray[i]--;
					mCountTextArray[i].setText(String.valueOf(mCountArray[i]));
					Utils.saveOptionInt(TallyActivity.this, Utils.pk_tally_count_array[i], mCountArray[i]);
					return;
				}
			}
			
		}
	};
	
	public View.OnClickListener mResetBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int id = v.getId();
				for(int i=0;i<mTotal;i++){
					if(id==mResetBtnIdArray[i]){
						// The count is not cleared here; reset only runs if the user confirms in
						// the dialog.
						reset_confirm(i);
						return;
					}
				}
		}
	};
	
    public void reset_confirm(final int order) {
        MessageDialog md = new MessageDialog(this);
        md.setTitle(getString(R.string.reset));
        md.setContent(getString(R.string.reset_msg));
        md.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {

            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                // Only the right button resets; the left button callback does nothing.
                reset(order);

            }
        });

        md.show();
    }

	/**
	 * Restores both the count and the name to their defaults and saves them. The default name is
	 * stored as resource text in the language active at that moment, not as an absent key.
	 */
	public void reset(int order) {
			mCountArray[order]=0;
			mCountTextArray[order].setText(String.valueOf(mCountArray[order]));
			mNameTextArray[order].setText(getString(Utils.TALLY_NAME_ID_ARRAY[order]));
			Utils.saveOptionInt(this, Utils.pk_tally_count_array[order], mCountArray[order]);
			Utils.saveOptionString(this,Utils.pk_tally_name_array[order], getString(Utils.TALLY_NAME_ID_ARRAY[order]));
		
	}
	
	public View.OnClickListener mNameTextListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			for(int i=0;i<mTotal;i++){
				// Compares against the name views' own ids and passes the text now shown, which
				// may be a custom name, as the dialog's starting value.
				if(id==mNameTextArray[i].getId()){
					showRenameDialog(mNameTextArray[i].getText().toString(), i);
					return;
				}
			}
		}
	};
	
    public void showRenameDialog(final String name, final int order) {
        mRenameDialog = new EditDialog(this);
        mRenameDialog.setTitleText(name);
        mRenameDialog.setOnEditContentChangedListener(new EditDialog.OnEditContentChangedListener() {

            @Override
            public void onFileNameChanged(String str) {
                rename(str, order);
            }
        });

        mRenameDialog.setOriginName(name);
        mRenameDialog.show();
    }
    
    public void rename(String name, int order) {
    	// The dialog's string is shown and saved as given; no check for empty text is made here.
    	mNameTextArray[order].setText(name);
    	Utils.saveOptionString(this,Utils.pk_tally_name_array[order], name);
        
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	// Checking again on every resume picks up a slot count saved while the activity was in the
    	// background.
    	updateTallyNumber();
    }
}
