/*
 * Shows a full-screen popup that explains a permission from an HTML string. The constructor
 * inflates the layout into this view and wraps it in a focusable PopupWindow. show places the
 * popup at the top of the activity's window only while the activity is alive, and hide dismisses
 * it.
 */
package com.veltezo.app.common.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.library.R;

public class PermissionExplainDialog extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mContext;
    private String mContent;
    private PopupWindow mPopupWindow;

    public PermissionExplainDialog(Activity context, String permission){
        super(context);
        mContext = context;
        mContent = permission;
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 451, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with the application context and attached to this layout, so
        // contentView is this view itself.
        View contentView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.dialog_permission_explain, this, true);
        TextView introductionText = (TextView) contentView.findViewById(R.id.tv_des);
        // The permission text is parsed as HTML, so any tags in it render as formatting.
        introductionText.setText(Html.fromHtml(mContent));
        // Full width and height plus focusable, so the popup covers the window and takes touch and
        // key events.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.topInOutDialogAnim);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 452, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Skips showing while the activity is finishing, which avoids attaching the popup to a
        // window that is going away.
        boolean activityActive = mContext != null && !mContext.isFinishing();
        if (activityActive && mPopupWindow != null) {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 453, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
