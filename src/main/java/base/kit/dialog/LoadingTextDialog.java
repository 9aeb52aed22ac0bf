/*
 * Dialog showing a title and a message from its own layout; both setters write straight to the
 * views, so they work before or after show. Each show also adjusts the window width through
 * DialogUtils.ensureDialogWidth.
 */
package base.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.kit.utils.DialogUtils;

import com.torterio.toolbox.R;

public class LoadingTextDialog extends Dialog {
    private Context mContext;
    private TextView mTitleText;
    private TextView mContentText;
    public LoadingTextDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.ns_loading_text_dialog,null);
        mTitleText = (TextView)rootView.findViewById(R.id.loading_text_dialog_title_text);
        mContentText = (TextView)rootView.findViewById(R.id.loading_text_dialog_content_text);
        setContentView(rootView);

    }

    public void setTitleText(String text) {
        mTitleText.setText(text);
    }

    public void setMessageText(String text) {
        mContentText.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show, once the window is showing.
        DialogUtils.ensureDialogWidth(getContext(), getWindow());
    }
}
