/*
 * A confirm/cancel dialog whose title, body text and two button labels are kept in fields by the
 * setters and copied into the inflated layout only when onCreate runs. Callers must therefore call
 * setDialogTitle, setContent, setSubmitButton and setCancelButton before the dialog is first
 * shown; later calls change the fields but not the views already filled. A click on either button
 * goes to onClick, which calls the matching listener if one was set and then dismisses the dialog.
 */
package com.veltezo.tnbt.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

/**
 * Custom dialog
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Hot-patch hook for the Robust library. When a patch is installed here, PatchProxy.isSupport
     * returns true, and each guarded method below passes its arguments to
     * PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String content;
    private String submitText;
    private String cancelText;

    private Context context;
    private TextView contentView, titleView, submitView, cancelView;
    /**
     * Either listener may stay null. onClick checks for null and still dismisses the dialog.
     */
    private CustomDialog.OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Set dialog title
     * @param title title content
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    /**
     * Set content to display
     * @param content content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Set cancel item
     * @param cancelText text on the button
     * @param cancelListener click listener
     */
    public void setCancelButton(String cancelText, OnCancelListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
    }

    /**
     * Set submit item
     * @param submitText text on the button
     * @param confirmListener click listener
     */
    public void setSubmitButton(String submitText, OnConfirmListener confirmListener) {
        this.submitText = submitText;
        this.confirmListener = confirmListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2302,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2302,
                    new Class[]{Bundle.class}, void.class);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_custom);
        // A touch outside the dialog cancels it without calling cancelListener; onClick calls that
        // listener only for the cancel button.
        setCanceledOnTouchOutside(true);
        // initViews must run after setContentView above, because it finds every view through
        // findViewById on that layout.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2303, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2303, new Class[]{}, void.class);
            return;
        }

        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        submitView = (TextView) findViewById(R.id.tv_dialog_submit);
        submitView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);
        cancelView.setOnClickListener(this);
        // If setContent was never called, setText(null) shows an empty body.
        contentView.setText(content);
        View viewLine = findViewById(R.id.view_line);
        // A null or empty label hides that button. For example, setSubmitButton("OK", l) with no
        // cancel call shows only the submit button.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
            submitView.setVisibility(View.VISIBLE);
        } else {
            submitView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        // The divider view_line shows only when both buttons are visible, so a lone button has no
        // separator next to it.
        if (!TextUtils.isEmpty(submitText) && !TextUtils.isEmpty(cancelText)) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2304, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2304, new Class[]{View.class},
                    void.class);
            return;
        }

        // Each listener runs before dismiss, so it gets the dialog while the dialog is still
        // showing.
        switch (v.getId()) {
            case R.id.tv_dialog_cancel: {
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                dismiss();
                break;
            }
            case R.id.tv_dialog_submit:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * OnConfirm listener
     */
    public interface OnConfirmListener {
        void onConfirm(CustomDialog dialog);
    }

    /**
     * OnCancel listener
     */
    public interface OnCancelListener {
        void onCancel(CustomDialog dialog);
    }
}
