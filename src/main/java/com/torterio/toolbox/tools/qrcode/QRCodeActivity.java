/*
 * Declares a screen that adds nothing to BaseActivity's own behaviour.
 */
package com.torterio.toolbox.tools.qrcode;

import com.torterio.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {

}
