/*
 * Connects LoginAccountActivity's view fields to the widgets in a given layout and routes their
 * clicks back to the activity. The constructor fills sixteen target fields from the source view.
 * Eight of those widgets also get a debounced click listener that forwards to the single
 * target.onButterKnifeClick, and each of those widgets is remembered here. unbind is meant to run
 * once, after construction, to clear the target's fields and detach those listeners. Every
 * listener body and unbind first ask PatchProxy, through the shared changeQuickRedirect, whether a
 * patch handles the call, and run their own code only when it does not.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class LoginAccountActivity_ViewBinding<T extends LoginAccountActivity> implements Unbinder {
    /**
     * Static, so one redirect is shared by every binding instance. It is passed to each
     * PatchProxy.proxy call along with a per-method constant.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays non-null from construction until unbind. Clearing it there marks the binding as
     * released and makes a second unbind throw.
     */
    protected T target;
    /**
     * Holds the submit button so unbind can detach its listener. The other seven View fields below
     * do the same for their own widgets.
     */
    private View mSubmitView;

    private View mResetView;

    private View mPhoneLoginView;

    private View mBusinessEntranceView;

    private View mBackView;

    private View mPassDelView;

    private View mGlobalCountryView;

    private View mGraphicView;

    @UiThread
    public LoginAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_passWord_pass, "field 'mEtPassword'", EditText.class);
        // For views that need both a field and a click listener, the view is looked up once
        // without a type and then cast with Utils.castView. This lets the same View be kept in mSubmitView
        // for removing the listener during unbind.
        view = Utils.findRequiredView(source, R.id.bt_passWord_submit, "field 'mBtSubmit' and method 'onButterKnifeClick'");
        target.mBtSubmit = Utils.castView(view, R.id.bt_passWord_submit, "field 'mBtSubmit'", Button.class);
        mSubmitView = view;
        // The anonymous listener captures the final target parameter, so it keeps the activity
        // reachable until unbind removes it. The debouncing base class ignores further clicks
        // until its re-enable, posted to the main thread, has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // When the proxy reports the call as supported, a patch has already handled the
                // click and the forward is skipped. Otherwise the click goes to target.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2099, new Class[]{View.class}, void.class).isSupported){
                    // All eight listeners call this same method, so the activity must tell the
                    // widgets apart itself, for example by v.getId().
                    target.onButterKnifeClick(v);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_passWord_reset, "field 'mTvPasswordReset' and method 'onButterKnifeClick'");
        target.mTvPasswordReset = Utils.castView(view, R.id.tv_passWord_reset, "field 'mTvPasswordReset'", TextView.class);
        mResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2100, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_passWord_phone_login, "field 'mTvPhoneLogin' and method 'onButterKnifeClick'");
        target.mTvPhoneLogin = Utils.castView(view, R.id.tv_passWord_phone_login, "field 'mTvPhoneLogin'", TextView.class);
        mPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2101, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        // Plain typed lookups like this one bind a field without a listener, so no View is
        // retained for them and unbind only nulls the field.
        target.mRlPassWordTip = Utils.findRequiredViewAsType(source, R.id.rl_passWord_tips, "field 'mRlPassWordTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_business_entrance, "field 'mBusinessEntrance' and method 'onButterKnifeClick'");
        target.mBusinessEntrance = Utils.castView(view, R.id.tv_business_entrance, "field 'mBusinessEntrance'", TextView.class);
        mBusinessEntranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2102, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.img_passWord_back, "field 'mImgBack' and method 'onButterKnifeClick'");
        target.mImgBack = Utils.castView(view, R.id.img_passWord_back, "field 'mImgBack'", ImageView.class);
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2103, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_passWord_del, "field 'mImgPassDel' and method 'onButterKnifeClick'");
        target.mImgPassDel = Utils.castView(view, R.id.bt_passWord_del, "field 'mImgPassDel'", ImageView.class);
        mPassDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2104, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        target.mTvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'mTvPasswordTip'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtPhone'", EditText.class);
        // The country code view is both shown as a TextView field and clicked, so it follows the
        // same lookup, cast and listen steps as the submit button.
        view = Utils.findRequiredView(source, R.id.tv_login_global_country, "field 'mGlobalCountryCode' and method 'onButterKnifeClick'");
        target.mGlobalCountryCode = Utils.castView(view, R.id.tv_login_global_country, "field 'mGlobalCountryCode'", TextView.class);
        mGlobalCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2105, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        target.mProtocolText = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocolText'", TextView.class);
        target.mProtocolAgree = Utils.findRequiredViewAsType(source, R.id.cb_protocol_agree, "field 'mProtocolAgree'", CheckBox.class);
        target.mRlGraphic = Utils.findRequiredViewAsType(source, R.id.rl_graphic, "field 'mRlGraphic'", RelativeLayout.class);
        // The graphic image is clickable while its container and the code input beside it are only
        // bound as fields.
        view = Utils.findRequiredView(source, R.id.img_graphic, "field 'mImgGraphic' and method 'onButterKnifeClick'");
        target.mImgGraphic = Utils.castView(view, R.id.img_graphic, "field 'mImgGraphic'", ImageView.class);
        mGraphicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2106, new Class[]{View.class}, void.class).isSupported){
                    target.onButterKnifeClick(v);
                }
            }
        });
        target.mEtGraphic = Utils.findRequiredViewAsType(source, R.id.et_graphic_code, "field 'mEtGraphic'", EditText.class);
    }

    /**
     * Annotated CallSuper, so a subclass that overrides this must call it, or the fields and
     * listeners stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // If a patch reports handling the call, this whole body is skipped, leaving the fields,
        // the listeners and target as they were.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2098, new Class[]{}, void.class).isSupported){
            T target = this.target;
            // A second unbind finds target null and throws, because the last step below clears it.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // Nulling the activity's fields drops its references to the widgets once the binding
            // is released.
            target.mEtPassword = null;
            target.mBtSubmit = null;
            target.mTvPasswordReset = null;
            target.mTvPhoneLogin = null;
            target.mRlPassWordTip = null;
            target.mBusinessEntrance = null;
            target.mImgBack = null;
            target.mImgPassDel = null;
            target.mTvPasswordTip = null;
            target.mEtPhone = null;
            target.mGlobalCountryCode = null;
            target.mProtocolText = null;
            target.mProtocolAgree = null;
            target.mRlGraphic = null;
            target.mImgGraphic = null;
            target.mEtGraphic = null;
            // Detaching each listener removes the click path back into target before the stored
            // View reference is dropped.
            mSubmitView.setOnClickListener(null);
            mSubmitView = null;
            mResetView.setOnClickListener(null);
            mResetView = null;
            mPhoneLoginView.setOnClickListener(null);
            mPhoneLoginView = null;
            mBusinessEntranceView.setOnClickListener(null);
            mBusinessEntranceView = null;
            mBackView.setOnClickListener(null);
            mBackView = null;
            mPassDelView.setOnClickListener(null);
            mPassDelView = null;
            mGlobalCountryView.setOnClickListener(null);
            mGlobalCountryView = null;
            mGraphicView.setOnClickListener(null);
            mGraphicView = null;
            // Cleared last so the null check above catches any later call.
            this.target = null;
        }

    }
}
