/*
 * Binds the login screen's views from an inflated layout onto fields of a LoginActivity, and
 * routes the clicks of six of those views to the activity's single onButterKnifeClick handler. The
 * constructor looks up each view by resource id and casts it to its field's type. It also keeps
 * the six clickable views in private fields so that unbind can later remove their listeners.
 * unbind nulls every injected field, clears those listeners and drops the target, so it can
 * succeed only once per binding. unbind and each listener's doClick first ask PatchProxy whether a
 * loaded patch handles the call, and run their own body only when none does.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.scrolloop.AutoScrollLoopViewPager;
import com.veltezo.app.common.scrolloop.LinePageIndicator;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.customview.LoginPageScrollPlayView;

/**
 * T may be LoginActivity or any subclass, and the binding writes straight into the target's
 * fields, so those fields must not be private.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
	/**
	 * Static, so one value is shared by every binding instance; it is handed to PatchProxy.proxy
	 * in unbind.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	protected T target;
	/**
	 * These six views are the ones that get click listeners; they are kept here only so unbind can
	 * detach those listeners and release the views.
	 */
	private View submitView;
	private View resetView;
	private View businessEntranceView;
	private View backView;
	private View countryView;
	private View graphicView;
	@UiThread
	public LoginActivity_ViewBinding(final T target, View source) {
		this.target = target;
		target.mEtLogin = Utils.findRequiredViewAsType(source, R.id.et_login_id, "field 'mEtLogin'", EditText.class);
		View view;
		// A view that is both a field and a click target is looked up once as a plain View, so the
		// same reference can be cast for the field, saved for unbind and given a listener.
		view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtSubmit' and method 'onButterKnifeClick'");
		target.mBtSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtSubmit'", Button.class);
		submitView = view;
		// The listener receives the activity itself, so the click reaches the activity even though
		// the field may be reassigned later.
		view.setOnClickListener(new SubmitClick(this, target));
		view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'mTvReset' and method 'onButterKnifeClick'");
		target.mTvReset = Utils.castView(view, R.id.tv_reset_password, "field 'mTvReset'", TextView.class);
		resetView = view;
		view.setOnClickListener(new ResetPasswordClick(this, target));
		// mLineLogin and mRlLoginTips are bound as plain View with no cast, so their fields accept
		// any view type the layout uses.
		target.mLineLogin = Utils.findRequiredView(source, R.id.line_login_user, "field 'mLineLogin'");
		target.mTvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'mTvPasswordError'", TextView.class);
		target.mRlLoginTips = Utils.findRequiredView(source, R.id.rl_login_tips, "field 'mRlLoginTips'");
		target.mTvLoginTip1 = Utils.findRequiredViewAsType(source, R.id.tv_login_tips1, "field 'mTvLoginTip1'", TextView.class);
		target.mTvLoginTip2 = Utils.findRequiredViewAsType(source, R.id.tv_login_tips2, "field 'mTvLoginTip2'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_business_entrance, "field 'mTvBusinessEntrance' and method 'onButterKnifeClick'");
		target.mTvBusinessEntrance = Utils.castView(view, R.id.tv_business_entrance, "field 'mTvBusinessEntrance'", TextView.class);
		businessEntranceView = view;
		view.setOnClickListener(new BusinessEntranceClick(this, target));
		view = Utils.findRequiredView(source, R.id.img_login_back, "field 'mImgBack' and method 'onButterKnifeClick'");
		target.mImgBack = Utils.castView(view, R.id.img_login_back, "field 'mImgBack'", ImageView.class);
		backView = view;
		view.setOnClickListener(new BackClick(this, target));
		target.mtsLoginSwitch = Utils.findRequiredViewAsType(source, R.id.ts_login_switch, "field 'mtsLoginSwitch'", TextSwitcher.class);
		target.mTvPlease = Utils.findRequiredViewAsType(source, R.id.tv_login_please, "field 'mTvPlease'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_login_country, "field 'mTvLoginCountry' and method 'onButterKnifeClick'");
		target.mTvLoginCountry = Utils.castView(view, R.id.tv_login_country, "field 'mTvLoginCountry'", TextView.class);
		countryView = view;
		view.setOnClickListener(new CountryClick(this, target));
		target.mAutoAdLl = Utils.findRequiredViewAsType(source, R.id.login_scroll_play, "field 'mAutoAdLl'", LinearLayout.class);
		target.mPlayView = Utils.findRequiredViewAsType(source, R.id.layout_auto_play, "field 'mPlayView'", LoginPageScrollPlayView.class);
		target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'mLoopViewPager'", AutoScrollLoopViewPager.class);
		target.mIndicatorLine = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'mIndicatorLine'", LinePageIndicator.class);
		target.mProtocolText = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocolText'", TextView.class);
		target.mProtocolAgree = Utils.findRequiredViewAsType(source, R.id.cb_protocol_agree, "field 'mProtocolAgree'", CheckBox.class);
		target.mRlGraphic = Utils.findRequiredViewAsType(source, R.id.rl_graphic, "field 'mRlGraphic'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.img_graphic, "field 'mImgGraphic' and method 'onButterKnifeClick'");
		target.mImgGraphic = Utils.castView(view, R.id.img_graphic, "field 'mImgGraphic'", ImageView.class);
		graphicView = view;
		view.setOnClickListener(new GraphicClick(this, target));
		target.mEtGraphic = Utils.findRequiredViewAsType(source, R.id.et_graphic_code, "field 'mEtGraphic'", EditText.class);
	}
	@Override
	@CallSuper
	public void unbind() {
		// Robust hotfix hook: a loaded patch may take over this method
		if(!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2146,new Class[0],Void.TYPE).isSupported){
			T t = this.target;
			// Example: the first unbind clears everything and sets target to null, so a second
			// call arrives here and throws instead of dereferencing null views.
			if (t == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			// Nulling the injected fields stops the activity from holding views after unbind.
			t.mEtLogin = null;
			t.mBtSubmit = null;
			t.mTvReset = null;
			t.mLineLogin = null;
			t.mTvPasswordError = null;
			t.mRlLoginTips = null;
			t.mTvLoginTip1 = null;
			t.mTvLoginTip2 = null;
			t.mTvBusinessEntrance = null;
			t.mImgBack = null;
			t.mtsLoginSwitch = null;
			t.mTvPlease = null;
			t.mTvLoginCountry = null;
			t.mAutoAdLl = null;
			t.mPlayView = null;
			t.mLoopViewPager = null;
			t.mIndicatorLine = null;
			t.mProtocolText = null;
			t.mProtocolAgree = null;
			t.mRlGraphic = null;
			t.mImgGraphic = null;
			t.mEtGraphic = null;
			// Each listener is removed before its view field is dropped, because the listener
			// holds the activity and the view would otherwise keep the activity reachable.
			submitView.setOnClickListener(null);
			submitView = null;
			resetView.setOnClickListener(null);
			resetView = null;
			businessEntranceView.setOnClickListener(null);
			businessEntranceView = null;
			backView.setOnClickListener(null);
			backView = null;
			countryView.setOnClickListener(null);
			countryView = null;
			graphicView.setOnClickListener(null);
			graphicView = null;
			// This is cleared last, so if an earlier line throws, target stays set and the
			// bindings still count as live.
			this.target = null;
		}
	}

	/**
	 * All six listener classes share this shape and differ only in the constant passed to
	 * PatchProxy; each has its own static changeQuickRedirect.
	 */
	static class SubmitClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		SubmitClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2147,new Class[]{View.class},Void.TYPE).isSupported){
				// The clicked view is passed through so the one shared handler can tell which of
				// the six views fired.
				activity.onButterKnifeClick(view);
			}
		}
	}

	/**
	 * Same as SubmitClick but attached to the reset-password text.
	 */
	static class ResetPasswordClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		ResetPasswordClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			// Skipped when PatchProxy reports a patch handled this click.
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2148,new Class[]{View.class},Void.TYPE).isSupported){
				activity.onButterKnifeClick(view);
			}
		}
	}

	/**
	 * Attached to mTvBusinessEntrance and forwards to the same handler.
	 */
	static class BusinessEntranceClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		BusinessEntranceClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			// Skipped when PatchProxy reports a patch handled this click.
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2149,new Class[]{View.class},Void.TYPE).isSupported){
				activity.onButterKnifeClick(view);
			}
		}
	}

	/**
	 * Attached to the back image, mImgBack.
	 */
	static class BackClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		BackClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			// Skipped when PatchProxy reports a patch handled this click.
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2150,new Class[]{View.class},Void.TYPE).isSupported){
				activity.onButterKnifeClick(view);
			}
		}
	}

	/**
	 * Attached to the country text, mTvLoginCountry.
	 */
	static class CountryClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		CountryClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			// Skipped when PatchProxy reports a patch handled this click.
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2151,new Class[]{View.class},Void.TYPE).isSupported){
				activity.onButterKnifeClick(view);
			}
		}
	}

	/**
	 * Attached to the graphic image, mImgGraphic, inside mRlGraphic.
	 */
	static class GraphicClick extends DebouncingOnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;
		final LoginActivity_ViewBinding binding;
		final LoginActivity activity;
		GraphicClick(LoginActivity_ViewBinding binding, LoginActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}
		@Override
		public void doClick(View view) {
			// Skipped when PatchProxy reports a patch handled this click.
			if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2152,new Class[]{View.class},Void.TYPE).isSupported){
				activity.onButterKnifeClick(view);
			}
		}
	}
}
