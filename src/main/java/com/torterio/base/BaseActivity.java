package com.torterio.base;

import base.kit.activity.AdBaseActivity;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends AdBaseActivity {

}
