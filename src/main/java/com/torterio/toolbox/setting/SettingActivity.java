/*
 * A BaseActivity whose onCreate only runs the base setup, setting no content view.
 */
package com.torterio.toolbox.setting;

import android.os.Bundle;

import com.torterio.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
