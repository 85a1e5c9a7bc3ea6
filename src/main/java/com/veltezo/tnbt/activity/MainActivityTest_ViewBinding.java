/*
 * Binds and releases the views of MainActivityTest. The constructor looks up seven required views
 * under source and stores them in the activity's fields. unbind clears those same fields and drops
 * its own reference, so it can succeed only once per binding. Before doing any of that, unbind
 * first offers the call to PatchProxy, which may handle it instead.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class MainActivityTest_ViewBinding<T extends MainActivityTest> implements Unbinder {
    /**
     * Static, so it is shared by every binding instance; unbind passes it to PatchProxy to decide
     * whether the call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    @UiThread
    public MainActivityTest_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when an id is missing or
        // has the wrong view type, so the layout must contain each of these ids.
        target.mWelcome = Utils.findRequiredViewAsType(source, R.id.mainpage_welcome, "field 'mWelcome'", RadioButton.class);
        target.mApproval = Utils.findRequiredViewAsType(source, R.id.mainpage_approval, "field 'mApproval'", RadioButton.class);
        target.mMyTrip = Utils.findRequiredViewAsType(source, R.id.mainpage_mytrip, "field 'mMyTrip'", RadioButton.class);
        target.mMyCenter = Utils.findRequiredViewAsType(source, R.id.mainpage_mycenter, "field 'mMyCenter'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mainpage_buttons, "field 'mRadioGroup'", RadioGroup.class);

        target.mFrame = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFrame'", FrameLayout.class);
        target.mBottom_bar = Utils.findRequiredViewAsType(source, R.id.mainpage_bottom_bar, "field 'mBottom_bar'", FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        // When PatchProxy reports a redirect for this method (the same id, 2181, is passed to both
        // calls), the redirected version runs and the fields are left as they are.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2181, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2181, new Class[0], Void.TYPE);
            return;
        }

        T target = this.target;
        // A second unbind on the same binding reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWelcome = null;
        target.mApproval = null;
        target.mMyTrip = null;
        target.mMyCenter = null;
        target.mRadioGroup = null;

        target.mFrame = null;
        target.mBottom_bar = null;

        // Clearing target last is what makes any later call fail the check above.
        this.target = null;
    }
}
