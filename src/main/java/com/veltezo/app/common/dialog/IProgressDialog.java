/*
 * Contract for showing a progress dialog with a message and dismissing it.
 */
package com.veltezo.app.common.dialog;

public interface IProgressDialog {
    void showProgressDialog(String msg);

    void dismissProgressDialog();
}
