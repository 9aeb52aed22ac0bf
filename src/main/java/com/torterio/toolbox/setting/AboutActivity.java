/*
 * A BaseActivity subclass that adds nothing of its own.
 */
package com.torterio.toolbox.setting;

import com.torterio.base.BaseActivity;

public class AboutActivity extends BaseActivity {

}
