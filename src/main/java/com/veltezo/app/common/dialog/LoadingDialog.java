package com.veltezo.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltezo.tnbt.library.R;

/**
 * The progress dialog of the base screens: a spinner with an optional message.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        // Must come after setContentView, or the view is not found.
        mMessageView = (TextView) findViewById(R.id.tv_loading_message);
    }

    /**
     * @param resId string resource of the message; 0 shows the spinner alone
     */
    public void setMessageId(int resId) {
        if (resId == 0) {
            // GONE rather than INVISIBLE, so an empty message takes no space next to the spinner.
            mMessageView.setText(null);
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setText(resId);
            mMessageView.setVisibility(View.VISIBLE);
        }
    }
}
