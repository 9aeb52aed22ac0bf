/*
 * Activity base that implements IActionBar with an optional custom title bar built from views in
 * the subclass layout. setActionBarEnable(true) creates the inner ActionBar, which binds the bar,
 * back button, title and right-hand text and routes clicks back to this activity's onBackAction
 * and onRightTextAction. The title and right-text setters do nothing while the bar is off.
 * initActionBar runs on every onResume as a hook.
 */
package base.kit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torterio.toolbox.R;

public class BaseImplActivity extends Activity implements IActionBar {

    /**
     * The layout holding app_action_bar_view must be set before construction, because initViews
     * looks the views up right away through the enclosing activity. Clicks are ignored until
     * mActionBarImpl is set.
     */
    class ActionBar {
        private View mRootView;
        private View mBackView;
        private TextView mTitleText;
        private TextView mRightText;
        Activity mActivity;
        private IActionBar mActionBarImpl;

        public ActionBar(Activity activity) {
            mActivity = activity;
            initViews();
        }

        public void setActionBarImpl(IActionBar impl) {
            mActionBarImpl = impl;
        }

        /**
         * Forces the bar visible. The back button is searched for inside the bar's root view,
         * while the title and right text are searched for in the whole activity layout.
         */
        private void initViews() {

            mRootView = findViewById(R.id.app_action_bar_view);
            mRootView.setVisibility(View.VISIBLE);

            mBackView = mRootView.findViewById(R.id.action_bar_back);
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActionBarImpl != null) {
                        mActionBarImpl.onBackAction();
                    }
                }
            });
            mTitleText = (TextView) findViewById(R.id.action_bar_title_text);

            mRightText = (TextView)findViewById(R.id.action_bar_right_text);
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActionBarImpl != null) {
                        mActionBarImpl.onRightTextAction();
                    }
                }
            });
        }

        /**
         * Setting the title or the right text also makes that view visible.
         */
        private void setTitle(String title) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        }

        private void setRightText(String rightText) {
            mRightText.setText(rightText);
            mRightText.setVisibility(View.VISIBLE);
        }

        private void setRightTextActionEnable(boolean enable) {
            mRightText.setEnabled(enable);
        }

        private void setBackgroundColor(int color) {
            mRootView.setBackgroundColor(color);
        }

    }

    /**
     * Null until setActionBarEnable(true); most setters check for that.
     */
    protected ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setActionBarEnable(boolean enable) {
        // False leaves an existing bar in place; each true call builds a new ActionBar and binds
        // the listeners again.
        if(enable) {
            mActionBar = new ActionBar(this);
            mActionBar.setActionBarImpl(this);
        }
    }

    /**
     * Has no null check, unlike the other setters, so the bar must be enabled first.
     */
    public void setActionBarBackground(int color) {
        mActionBar.setBackgroundColor(color);
    }

    protected void initActionBar() {}

    public void setTitle(String title) {
        if(mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        if(mActionBar != null) {
            mActionBar.setTitle(getString(resId));
        }
    }

    @Override
    public void setBackActionEnable(boolean enable) {

    }

    @Override
    public void setRightText(String text) {
        if(mActionBar != null) {
            mActionBar.setRightText(text);
        }
    }

    /**
     * The bar's back button acts like the system back key.
     */
    @Override
    public void onBackAction() {
        onBackPressed();
    }

    /**
     * Does nothing here; the right-text click has an effect only through an override.
     */
    @Override
    public void onRightTextAction() {

    }

    @Override
    public void setRightTextActionEnable(boolean enable) {
        if(mActionBar != null) {
            mActionBar.setRightTextActionEnable(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called after super.onResume on every resume, so an override runs each time the activity
        // comes back to the foreground.
        initActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
