/*
 * Binds the main screen's views into a NewMainActivity instance and later releases them. The
 * constructor looks up eleven required views by id in the given root view: four radio buttons,
 * their radio group, two frame layouts and four Lottie animation views. It stores each one
 * directly into the target's fields. unbind nulls those same fields and drops the target, so it is
 * meant to run once, after construction.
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

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class NewMainActivity_ViewBinding<T extends NewMainActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and reset to null by unbind; a null value marks the bindings as
     * already cleared.
     */
    protected T target;

    @UiThread
    public NewMainActivity_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type, and the quoted field description is used in that error message.
        target.mHomePage = Utils.findRequiredViewAsType(view, R.id.mainpage_new_homepage, "field 'mHomePage'", RadioButton.class);
        target.mAuthorize = Utils.findRequiredViewAsType(view, R.id.mainpage_new_author, "field 'mAuthorize'", RadioButton.class);
        target.mSchedule = Utils.findRequiredViewAsType(view, R.id.mainpage_new_schedule, "field 'mSchedule'", RadioButton.class);
        target.mMine = Utils.findRequiredViewAsType(view, R.id.mainpage_new_mime, "field 'mMine'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.mainpage_new_buttons, "field 'mRadioGroup'", RadioGroup.class);
        target.mFrame = Utils.findRequiredViewAsType(view, R.id.fl_new_content, "field 'mFrame'", FrameLayout.class);
        target.mBottom_bar = Utils.findRequiredViewAsType(view, R.id.main_new_bottom_bar, "field 'mBottom_bar'", FrameLayout.class);
        target.mLottieMainpageHomepage = Utils.findRequiredViewAsType(view, R.id.lottie_mainpage_new_homepage, "field 'mLottieMainpageHomepage'", LottieAnimationView.class);
        target.mLottieMainpageAuthorize = Utils.findRequiredViewAsType(view, R.id.lottie_mainpage_new_author, "field 'mLottieMainpageAuthorize'", LottieAnimationView.class);
        target.mLottieMainpageSchedule = Utils.findRequiredViewAsType(view, R.id.lottie_mainpage_new_schedule, "field 'mLottieMainpageSchedule'", LottieAnimationView.class);
        target.mLottieMainpageMine = Utils.findRequiredViewAsType(view, R.id.lottie_mainpage_new_mine, "field 'mLottieMainpageMine'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If PatchProxy reports the call as supported, a patch has handled it and the rest of the
        // body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mHomePage = null;
        target.mAuthorize = null;
        target.mSchedule = null;
        target.mMine = null;
        target.mRadioGroup = null;
        target.mFrame = null;
        target.mBottom_bar = null;
        target.mLottieMainpageHomepage = null;
        target.mLottieMainpageAuthorize = null;
        target.mLottieMainpageSchedule = null;
        target.mLottieMainpageMine = null;
        // Dropping the reference lets the activity be released, and any later unbind call fails
        // the check above.
        this.target = null;
    }
}
