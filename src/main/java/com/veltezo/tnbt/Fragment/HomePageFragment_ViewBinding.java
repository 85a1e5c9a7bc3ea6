/*
 * Binds the views of a HomePageFragment's layout to the fragment's fields and wires four clickable
 * layouts to the fragment's single onButterKnifeClick handler. The constructor looks up every view
 * by id in the source view, stores it on the target, and keeps the four clickable views so their
 * listeners can be removed later. unbind reverses this once, clearing the target's fields,
 * detaching the listeners and dropping the target. Each nested listener holds the target and
 * forwards debounced clicks to it. Every method first offers the call to PatchProxy and skips its
 * own body when that reports isSupported.
 */
package com.veltezo.tnbt.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.customview.HomePageLabelView;

/**
 * The constructor writes the target's fields directly, so those fields must be reachable from this
 * class; T lets the same binding serve a HomePageFragment subtype.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each nested listener class
     * has its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    /**
     * The four clickable views are kept only so unbind can detach their listeners; the typed
     * references live in the target's fields.
     */
    private View viewApplyForm;

    private View viewAuthorTips;

    private View viewOnlyApply;

    private View viewOnlyAuthor;

    @UiThread
    public HomePageFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvUserHello = Utils.findRequiredViewAsType(source, R.id.homepage_user_hello, "field 'mTvUserHello'", TextView.class);
        target.mTvDateTips = Utils.findRequiredViewAsType(source, R.id.homepage_date_tips, "field 'mTvDateTips'", TextView.class);
        target.mImageRobot = Utils.findRequiredViewAsType(source, R.id.robot_image, "field 'mImageRobot'", LottieAnimationView.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_global_setting, "field 'mIvSetting'", ImageView.class);
        target.mLlApplyArrpove = Utils.findRequiredViewAsType(source, R.id.Ll_apply_approve, "field 'mLlApplyArrpove'", LinearLayout.class);
        // Each clickable layout is looked up once as a plain View, so the same reference feeds the
        // typed field through castView, the saved field used by unbind, and the listener
        // registration.
        View view = Utils.findRequiredView(source, R.id.Rl_application_form, "field 'mRlApplyForm' and method 'onButterKnifeClick'");
        target.mRlApplyForm = Utils.castView(view, R.id.Rl_application_form, "field 'mRlApplyForm'", RelativeLayout.class);
        this.viewApplyForm = view;
        // All four listeners call the same onButterKnifeClick and pass the clicked view, which is
        // the only thing the handler has to tell the four areas apart.
        view.setOnClickListener(new ApplicationFormClick(this, target));
        target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_application_num, "field 'mTvApplyNum'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.Rl_authorize_tips, "field 'mRlAuthorTips' and method 'onButterKnifeClick'");
        target.mRlAuthorTips = Utils.castView(view2, R.id.Rl_authorize_tips, "field 'mRlAuthorTips'", RelativeLayout.class);
        this.viewAuthorTips = view2;
        view2.setOnClickListener(new AuthorizeTipsClick(this, target));
        target.mTvInformation = Utils.findRequiredViewAsType(source, R.id.tv_homepage_information, "field 'mTvInformation'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.Rl_only_application, "field 'mRlOnlyApply' and method 'onButterKnifeClick'");
        target.mRlOnlyApply = Utils.castView(view3, R.id.Rl_only_application, "field 'mRlOnlyApply'", RelativeLayout.class);
        this.viewOnlyApply = view3;
        view3.setOnClickListener(new ApplicationOnlyClick(this, target));
        target.mTvApplyOnlyNum = Utils.findRequiredViewAsType(source, R.id.tv_application_only_num, "field 'mTvApplyOnlyNum'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.Rl_only_authorize, "field 'mRlOnlyAuthor' and method 'onButterKnifeClick'");
        target.mRlOnlyAuthor = Utils.castView(view4, R.id.Rl_only_authorize, "field 'mRlOnlyAuthor'", RelativeLayout.class);
        this.viewOnlyAuthor = view4;
        view4.setOnClickListener(new AuthorizeOnlyClick(this, target));
        target.mTvInformationOnly = Utils.findRequiredViewAsType(source, R.id.tv_homepage_information_only, "field 'mTvInformationOnly'", TextView.class);
        // The view with id ll_content must be a HomePageLabelView, or this lookup fails with the
        // homePageLabelView description.
        target.homePageLabelView = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'homePageLabelView'", HomePageLabelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When PatchProxy reports isSupported, nothing below runs and this.target stays set, so a
        // later unbind still passes the guard.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1898, new Class[0], Void.TYPE).isSupported) {
            T target = this.target;
            // The target field doubles as the bound flag. It is nulled last, so a second unbind
            // throws here instead of reaching the already-null view fields below.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mTvUserHello = null;
            target.mTvDateTips = null;
            target.mImageRobot = null;
            target.mIvSetting = null;
            target.mLlApplyArrpove = null;
            target.mRlApplyForm = null;
            target.mTvApplyNum = null;
            target.mRlAuthorTips = null;
            target.mTvInformation = null;
            target.mRlOnlyApply = null;
            target.mTvApplyOnlyNum = null;
            target.mRlOnlyAuthor = null;
            target.mTvInformationOnly = null;
            target.homePageLabelView = null;
            // Each listener holds the target fragment, so removing it first stops the views from
            // keeping the fragment reachable once the binding drops its references.
            this.viewApplyForm.setOnClickListener(null);
            this.viewApplyForm = null;
            this.viewAuthorTips.setOnClickListener(null);
            this.viewAuthorTips = null;
            this.viewOnlyApply.setOnClickListener(null);
            this.viewOnlyApply = null;
            this.viewOnlyAuthor.setOnClickListener(null);
            this.viewOnlyAuthor = null;
            this.target = null;
        }
    }

    /**
     * Handles clicks on the application form layout. The debouncing base class drops repeat clicks
     * that arrive before it re-enables, and calls doClick for the rest.
     */
    static class ApplicationFormClick extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final HomePageFragment_ViewBinding binding;
        final HomePageFragment target;

        ApplicationFormClick(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
            super();
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            // A supported PatchProxy result replaces the forward to the target. Otherwise the
            // clicked view goes straight to onButterKnifeClick.
            if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 1899, new Class[] { View.class }, Void.TYPE).isSupported) {
                this.target.onButterKnifeClick(view);
            }
        }
    }

    /**
     * Handles clicks on the authorize tips layout. It uses the same debounce and forward pattern
     * as ApplicationFormClick, with its own PatchProxy number.
     */
    static class AuthorizeTipsClick extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final HomePageFragment_ViewBinding binding;
        final HomePageFragment target;

        AuthorizeTipsClick(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
            super();
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 1900, new Class[] { View.class }, Void.TYPE).isSupported) {
                this.target.onButterKnifeClick(view);
            }
        }
    }

    /**
     * Handles clicks on the only-application layout, forwarding debounced clicks to the target
     * like the other listeners.
     */
    static class ApplicationOnlyClick extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final HomePageFragment_ViewBinding binding;
        final HomePageFragment target;

        ApplicationOnlyClick(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
            super();
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 1901, new Class[] { View.class }, Void.TYPE).isSupported) {
                this.target.onButterKnifeClick(view);
            }
        }
    }

    /**
     * Handles clicks on the only-authorize layout, the last of the four listeners, and forwards
     * debounced clicks to the target.
     */
    static class AuthorizeOnlyClick extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final HomePageFragment_ViewBinding binding;
        final HomePageFragment target;

        AuthorizeOnlyClick(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
            super();
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(final View view) {
            if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 1902, new Class[] { View.class }, Void.TYPE).isSupported) {
                this.target.onButterKnifeClick(view);
            }
        }
    }
}
