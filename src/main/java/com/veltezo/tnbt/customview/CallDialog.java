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
 * A pop-up dialog that displays one or two phone numbers for users to choose from.
 */
public class CallDialog extends Dialog implements View.OnClickListener {

    /**
     * Robust hot-patch hook. A patch covering one of the numbered methods (2338 to 2340) replaces
     * that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Displays the first phone number.
     */
    private TextView tel1View;

    /**
     * Displays the second phone number.
     */
    private TextView tel2View;

    /**
     * Closes the dialog.
     */
    private TextView cancelView;

    /**
     * These are read only once, in bindViews during onCreate. Set them before the dialog is first
     * shown, because later changes don't reach the views.
     */
    private String phone1;
    private String phone2;
    private String cancelLabel;
    private CallListener callListener;
    private CallListener secondCallListener;
    private CancelListener cancelListener;
    private Context context;

    /**
     * Listener used to handle user's click on a phone number.
     */
    public interface CallListener {

        /**
         * Called upon user's click on a number.
         *
         * @param dialog A reference to the dialog itself.
         * @param number This is the phone number that has been clicked.
         */
        public void onCall(CallDialog dialog, String number);
    }

    /**
     * Listener used to indicates that user has clicked the cancel button.
     */
    public interface CancelListener {

        /**
         * Callback that would be called upon the click.
         *
         * @param dialog A reference to the dialog that has been closed.
         */
        public void onCancel(CallDialog dialog);
    }

    /**
     * Constructor of this class.
     *
     * @param context The context under which the dialog would be used.
     * @param theme   Theme resource used by the superclass.
     */
    public CallDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Set parameters related to the first number.
     *
     * @param phone The first phone number.
     * @param listener A callback that will be invoked upon the click, and it
     *                 could be {@code null} when you just want to close the
     *                 dialog.
     */
    public void setFirstPhone(String phone, CallListener listener) {
        phone1 = phone;
        callListener = listener;
    }

    /**
     * Set parameters related to the second number.
     *
     * @param phone The second phone number.
     * @param listener A callback that will be invoked upon the click, and it
     *                 could be {@code null} when you just want to close the
     *                 dialog.
     */
    public void setSecondPhone(String phone, CallListener listener) {
        phone2 = phone;
        secondCallListener = listener;
    }

    /**
     * Set parameters related to the cancel button.
     *
     * @param text The text to be shown on the button.
     * @param listener A callback that will be invoked upon the click.
     */
    public void setCancelButton(String text, CancelListener listener) {
        cancelLabel = text;
        cancelListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                this,changeQuickRedirect,false,2338,new Class[]{Bundle.class},void.class).isSupported){
            return;
        }

        // setContentView must come before bindViews, because findViewById returns nothing until
        // the content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_popup);
        // A tap outside the dialog closes it without calling cancelListener.
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    /**
     * Bind views and display the data.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2339,new Class[]{},void.class).isSupported){
            return;
        }

        tel1View = (TextView) findViewById(R.id.tv_popup_tel1);
        tel2View = (TextView) findViewById(R.id.tv_popup_tel2);
        cancelView = (TextView) findViewById(R.id.tv_popup_cancel);

        tel1View.setOnClickListener(this);
        tel2View.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Fill in the data.
        cancelView.setText(cancelLabel);
        // An empty or null number leaves whatever text the layout supplies.
        if (!TextUtils.isEmpty(phone1)) {
            tel1View.setText(phone1);
        }
        if (!TextUtils.isEmpty(phone2)) {
            cancelView.setText(cancelLabel);
        }
        if (!TextUtils.isEmpty(phone2)) {
            tel2View.setText(phone2);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},
                this,changeQuickRedirect,false,2340,new Class[]{View.class},void.class).isSupported){
            return;
        }

        // Each branch runs its callback before dismiss, so the listener sees the dialog still
        // showing. A null listener just closes it.
        switch (v.getId()) {
            case R.id.tv_popup_tel1:
                if (callListener != null) {
                    callListener.onCall(this, phone1);
                }
                dismiss();
                break;
            case R.id.tv_popup_tel2:
                if (secondCallListener != null) {
                    secondCallListener.onCall(this, phone2);
                }
                dismiss();
                break;
            case R.id.tv_popup_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
