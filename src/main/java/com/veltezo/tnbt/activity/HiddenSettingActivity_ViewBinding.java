/*
 * Connects the hidden settings screen's fields to the views in its inflated layout, and later
 * clears them. The constructor looks up eleven views by id and stores each one straight into a
 * field of the activity. Each view must exist and must have the named type. Unbind sets the same
 * fields back to null and forgets the activity, so it can run only once per binding.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.tnbt.R;

public class HiddenSettingActivity_ViewBinding<T extends HiddenSettingActivity> implements Unbinder {
    /**
     * Static redirect hook read by PatchProxy. Every method here that checks it skips its own body
     * when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity whose fields were filled. It is set to null by unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public HiddenSettingActivity_ViewBinding(T t, View view) {
        this.target = t;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // puts the quoted field text in its message. A layout change that drops or retypes one of
        // these views therefore fails here, at bind time.
        t.mTopbar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopbar'", NativeTopBar.class);
        t.mTaSwitch = Utils.findRequiredViewAsType(view, R.id.ta_toast_switch, "field 'mTaSwitch'", SwitchCompat.class);
        t.mRnSwitch = Utils.findRequiredViewAsType(view, R.id.rn_switch, "field 'mRnSwitch'", SwitchCompat.class);
        t.mHotFixSc = Utils.findRequiredViewAsType(view, R.id.sc_hot_fix_debug, "field 'mHotFixSc'", SwitchCompat.class);
        t.mLocalHotFixSc = Utils.findRequiredViewAsType(view, R.id.sc_local_hot_fix_debug, "field 'mLocalHotFixSc'", SwitchCompat.class);
        t.mH5Btn = Utils.findRequiredViewAsType(view, R.id.open_webview_bt, "field 'mH5Btn'", Button.class);
        t.mRlSettingOnLine = Utils.findRequiredViewAsType(view, R.id.Rl_setting_onLine, "field 'mRlSettingOnLine'", RelativeLayout.class);
        t.mRlSettingSit = Utils.findRequiredViewAsType(view, R.id.Rl_setting_sit, "field 'mRlSettingSit'", RelativeLayout.class);
        t.mRlSettingPre = Utils.findRequiredViewAsType(view, R.id.Rl_setting_pre, "field 'mRlSettingPre'", RelativeLayout.class);
        t.mTvTrueSetting = Utils.findRequiredViewAsType(view, R.id.tv_setting_trueUse, "field 'mTvTrueSetting'", TextView.class);
        t.mBtSettingSubmit = Utils.findRequiredViewAsType(view, R.id.bt_setting_submit, "field 'mBtSettingSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the patch proxy handles the call, nothing is cleared and target stays set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T t = this.target;
        // A second call finds target already null and throws instead of passing silently.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Drops the activity's references to the views of the layout it was bound to.
        t.mTopbar = null;
        t.mTaSwitch = null;
        t.mRnSwitch = null;
        t.mHotFixSc = null;
        t.mLocalHotFixSc = null;
        t.mH5Btn = null;
        t.mRlSettingOnLine = null;
        t.mRlSettingSit = null;
        t.mRlSettingPre = null;
        t.mTvTrueSetting = null;
        t.mBtSettingSubmit = null;

        this.target = null;
    }
}
