/*
 * Two-button message dialog with a title and body text, each made visible when set. A click on
 * either button notifies the listener first and then dismisses the dialog. One-button mode hides
 * the left button. show adjusts the window width through DialogUtils after the base show.
 */
package base.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.kit.utils.DialogUtils;

import com.torterio.toolbox.R;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Both callbacks run before the dialog dismisses itself.
     */
    public interface OnMessageDialogListener {
        public void onRightButtonClick();
        public void onLeftButtonClick();
    }

    private TextView mTitleText;
    private TextView mContentText;
    private TextView mLeftButton;
    private View mButtonDivider;
    private TextView mRightButton;
    private OnMessageDialogListener mOnMessageDialogListener;

    public MessageDialog(Context context) {
        // Applies the message_dialog style to the window.
        this(context, R.style.message_dialog);
        init();
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected MessageDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        // Uses the platform default dialog theme with the given cancel settings.
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ns_message_dialog, null);
        mTitleText = (TextView)contentView.findViewById(R.id.message_dialog_title_text);
        mContentText = (TextView)contentView.findViewById(R.id.message_dialog_content_text);
        mLeftButton = (TextView)contentView.findViewById(R.id.message_dialog_left_button);
        mRightButton = (TextView)contentView.findViewById(R.id.message_dialog_right_button);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        setContentView(contentView);
    }

    /**
     * Title and content keep the visibility the layout gives them until their setters are called.
     */
    public void setTitle(String title) {
        mTitleText.setText(title);
        mTitleText.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        mContentText.setText(content);
        mContentText.setVisibility(View.VISIBLE);
    }

    public void setLeftButtonText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        mRightButton.setText(text);
    }

    /**
     * False does not bring back a left button that was hidden before.
     */
    public void setOneButtonMode(boolean enable) {
        if(enable) {
            mLeftButton.setVisibility(View.GONE);
        }
    }

    public void setOnMessageDialogListener(OnMessageDialogListener listener) {
        mOnMessageDialogListener = listener;
    }

    /**
     * With no listener, the button only closes the dialog.
     */
    private void onRightButtonClick() {
        if(mOnMessageDialogListener != null) {
            mOnMessageDialogListener.onRightButtonClick();
        }
        dismiss();
    }

    private void onLeftButtonClick() {
        if(mOnMessageDialogListener != null) {
            mOnMessageDialogListener.onLeftButtonClick();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dialog_right_button:
                onRightButtonClick();
                break;
            case R.id.message_dialog_left_button:
                onLeftButtonClick();
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        // The width is applied after super.show, once the window is showing.
        DialogUtils.ensureDialogWidth(getContext(), getWindow());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
