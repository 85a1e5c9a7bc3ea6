package com.veltezo.app.common.base;

/**
 * The interface related to showing or hiding the progress dialog.
 */
public interface IProgressDialog {
    /**
     * messageResId is a string resource id for the dialog message.
     */
    public void showProgressDialog(int messageResId);

    public void dismissProgressDialog();
}
