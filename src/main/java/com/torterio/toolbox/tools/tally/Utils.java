/*
 * Reads and writes the tally names and counts in the app's default SharedPreferences. The key
 * arrays are indexed by slot 0 to 4, and TALLY_NAME_ID_ARRAY gives each slot's default name.
 */
package com.torterio.toolbox.tools.tally;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torterio.toolbox.R;

public class Utils {
	public static final String pk_tally_number = "tally_number";
	
	/**
	 * Entry i belongs to slot i, so the order must match the activity's per-slot view arrays.
	 */
	public static final String[] pk_tally_count_array = new String[]{
		"tally1_count",
		"tally2_count",
		"tally3_count",
		"tally4_count",
		"tally5_count"
	};
	
	public static final String[] pk_tally_name_array = new String[]{
		"tally1_name",
		"tally2_name",
		"tally3_name",
		"tally4_name",
		"tally5_name"
	};
	
	public static final int[] TALLY_NAME_ID_ARRAY ={
		R.string.tally_one,
		R.string.tally_two,
		R.string.tally_three,
		R.string.tally_four,
		R.string.tally_five
	};
	

	
	
	public static void saveOptionInt(Context context,String key,int value){
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt(key, value);
		// commit writes synchronously on the calling thread before it returns.
		e.commit();
	}
	
	public static String loadOptionStringDefault(Context context,String key,String defValue){
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
		return share.getString(key, defValue);
		
	}
	
	public static int loadOptionInt(Context context,String key){
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as 0, which callers use both as the starting count and as the unset
		// marker for the tally number.
		return share.getInt(key, 0);
	}
	
	public static void saveOptionString(Context context,String key,String value){
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putString(key, value);
		e.commit();
	}
}
