/*
 * Dialog with one text field for editing a name. It has an optional title, a starting value, and
 * an optional length limit with a count of characters left. Setters only store values, and
 * initData applies them after each show. Confirming trims the input: an unchanged name just closes
 * the dialog, an empty one shows an error and keeps it open, and any other value goes to the
 * listener before closing.
 */
package base.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torterio.toolbox.R;

public class EditDialog extends Dialog implements View.OnClickListener{

    /**
     * Receives the trimmed, non-empty new text; it is not called when that text equals the
     * original name.
     */
    public interface OnEditContentChangedListener {
        public void onFileNameChanged(String fileName);
    }

    private Context mContext;
    private EditText mContentEdit;
    private TextView mCountText;
    private TextView mTitleText;
    private View mCancelButton;
    private View mSureButton;
    private TextView mMessageText;
    String mTitle;
    String mOriginName;
    private int mMaxLength;
    private OnEditContentChangedListener mOnEditContentChangedListener;

    public EditDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ns_edit_dialog, null);
        mTitleText = (TextView)contentView.findViewById(R.id.prefix_name_title_text);
        mContentEdit = (EditText) contentView.findViewById(R.id.prefix_name_content_edit);
        mCountText = (TextView)contentView.findViewById(R.id.prefix_name_count_text);

        mMessageText = (TextView)contentView.findViewById(R.id.prefix_name_message_text);
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows characters left; for example, a limit of 20 with 5 typed shows
                // 15. It is not updated when there is no limit.
                if(mMaxLength > 0) {
                    mCountText.setText(String.valueOf(mMaxLength - s.length()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSureButton = contentView.findViewById(R.id.prefix_name_sure_button);
        mCancelButton = contentView.findViewById(R.id.prefix_name_cancel_button);
        mSureButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        setContentView(contentView);
    }

    private void onSure() {
        // The comparison uses trimmed text, so " a " typed against an original of "a" counts as
        // unchanged and only closes the dialog.
        String fileName = mContentEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(mOriginName) && mOriginName.equals(fileName)) {
            dismiss();
            return;
        }

        // The error is shown in the message view and the dialog stays open.
        if(TextUtils.isEmpty(fileName)) {
            setMessageText(R.string.cannot_empty);
            return;
        }

        if(mOnEditContentChangedListener != null) {
            mOnEditContentChangedListener.onFileNameChanged(fileName);
        }

        dismiss();
    }

    /**
     * Runs on every show, so setter changes take effect at the next show. The cursor is placed
     * after the shown name, which a max length set at an earlier show may have cut.
     */
    private void initData() {
        if(!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
        }

        // With no original name, the field keeps whatever text it held from an earlier show.
        if(!TextUtils.isEmpty(mOriginName)) {
            mContentEdit.setText(mOriginName);
            mContentEdit.setSelection(mContentEdit.length());
        }

        if(mMaxLength > 0) {
            mContentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxLength)});
            // The starting count comes from the original name, not the field; for example, a limit
            // of 10 and the original "report" (6 chars) shows 4.
            mCountText.setText(String.valueOf(mMaxLength - (mOriginName == null ? 0 : mOriginName.length())));
            mCountText.setVisibility(View.VISIBLE);
        } else {
            // The counter is hidden, but a length filter set at an earlier show stays on the
            // field.
            mCountText.setVisibility(View.GONE);
        }

        // Clears any error left over from an earlier confirm.
        mMessageText.setText("");
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setOriginName(String name) {
        mOriginName = name;
    }

    /**
     * Resolves the string through the context passed to the constructor.
     */
    private void setMessageText(int stringId) {
        setMessageText(mContext.getString(stringId));
    }

    private void setMessageText(String message) {
        mMessageText.setText(message);
        mMessageText.setVisibility(View.VISIBLE);
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }


    @Override
    public void show() {
        super.show();
        initData();
    }

    public void setOnEditContentChangedListener(OnEditContentChangedListener listener) {
        mOnEditContentChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids act; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.prefix_name_sure_button:
                onSure();
                break;
            case R.id.prefix_name_cancel_button:
                dismiss();
                break;
        }
    }
}
