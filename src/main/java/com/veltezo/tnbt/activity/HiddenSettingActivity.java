/*
 * A hidden settings screen that toggles debug flags and switches the server environment, built on
 * BaseActivity's layout and init hooks. initHeaderView binds the annotated views and fills the top
 * bar. initContentView then wires each switch to an AppConfigLib flag and each environment row to
 * a stored environment key. It also wires a button that clears the saved session and opens login,
 * and a button that opens a typed URL in a web page activity. Each method first checks PatchProxy
 * and returns early when it reports isSupported.
 */
package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.nativetopbar.module.BackModule;
import com.veltezo.app.common.nativetopbar.module.TitleModule;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.navigation.ActivityNavigator;

public class HiddenSettingActivity extends BaseActivity {

	/**
	 * Passed with a per-method number to every PatchProxy.proxy call here, including those in the
	 * anonymous listeners.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * One row per environment key: "app_true_server", "app_sit_server" and "app_pre_server".
	 */
	@BindView(R.id.Rl_setting_onLine) RelativeLayout mRlSettingOnLine;
	@BindView(R.id.Rl_setting_sit) RelativeLayout mRlSettingSit;
	@BindView(R.id.Rl_setting_pre) RelativeLayout mRlSettingPre;
	/**
	 * Label naming whichever environment setDefalutOrSelectedBackgroundColor found stored.
	 */
	@BindView(R.id.tv_setting_trueUse) TextView mTvTrueSetting;

	@BindView(R.id.bt_setting_submit) Button mBtSettingSubmit;
	@BindView(R.id.open_webview_bt) Button mH5Btn;
	@BindView(R.id.ta_toast_switch) SwitchCompat mTaSwitch;
	@BindView(R.id.sc_hot_fix_debug) SwitchCompat mHotFixSc;
	@BindView(R.id.sc_local_hot_fix_debug) SwitchCompat mLocalHotFixSc;
	@BindView(R.id.rn_switch) SwitchCompat mRnSwitch;
	@BindView(R.id.top_bar) NativeTopBar mTopbar;

	@Override public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, 1951,
				new Class[] {Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
	}

	@Override public int getContentLayout() {
		// Supplies the layout that holds the views the @BindView fields refer to.
		return R.layout.activity_hidden_setting;
	}

	@Override public String getScreenName() {
		return "隐藏设置页";
	}

	@Override public void initHeaderView() {
		if (PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 1952, new Class[] { },
				Void.TYPE).isSupported) {
			return;
		}
		super.initHeaderView();
		// Binding happens here, so every @BindView field stays null until this runs;
		// initContentView and all the listeners it installs depend on it having run first.
		ButterKnife.bind(this);
		// Style 11 is passed as it stands; the extra listener finishes this screen when the back
		// module is tapped.
		mTopbar.setBackModule(new BackModule.Builder(this).setStyle(11)
				.setExtraClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1957,
								new Class[] {View.class}, Void.TYPE).isSupported) {
							return;
						}
						finish();
					}
				})
				.build());

		mTopbar.setTitleModule(new TitleModule.Builder(this).setTitle("设置").build());
	}

	@Override public void initContentView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1953,
				new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.initContentView();
		initTaDotView();
	}

	private void initTaDotView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1954,
				new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Each switch is set from its stored value before its listener is attached, so this first
		// setChecked does not write the flag back.
		final boolean taIsShow = AppConfigLib.getTaIsShow();
		mTaSwitch.setChecked(taIsShow);
		mTaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (PatchProxy.proxy(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
						changeQuickRedirect, false, 1959,
						new Class[] {CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Here mTaSwitch.isChecked() equals isChecked; the value is stored and also copied
				// into the static TAConfig.LOG_ON.
				boolean select = mTaSwitch.isChecked();
				AppConfigLib.setTaIsShow(select);
				TAConfig.LOG_ON = select;
			}
		});

		// Shown only when AppConfigLib.isDEBUG() is true, yet its checked state and listener are
		// set either way.
		mRnSwitch.setVisibility(AppConfigLib.isDEBUG() ? View.VISIBLE : View.GONE);
		mRnSwitch.setChecked(AppConfigLib.getRnDebug());
		mRnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (PatchProxy.proxy(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
						changeQuickRedirect, false, 1960,
						new Class[] {CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				AppConfigLib.setRnDebug(mRnSwitch.isChecked());
			}
		});
		mHotFixSc.setChecked(AppConfigLib.getRnPatchUnchecked());
		mHotFixSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (PatchProxy.proxy(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
						changeQuickRedirect, false, 1961,
						new Class[] {CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Both hot-fix switches write the callback's isChecked directly to their own
				// AppConfigLib flags.
				AppConfigLib.setRnPatchUnchecked(isChecked);
			}
		});
		mLocalHotFixSc.setChecked(AppConfigLib.getUseLocalHotFix());
		mLocalHotFixSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				if (PatchProxy.proxy(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
						changeQuickRedirect, false, 1962,
						new Class[] {CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				AppConfigLib.setUseLocalHotFix(isChecked);
			}
		});

		// Paints the rows once for the environment already stored, before any row is tapped.
		setDefalutOrSelectedBackgroundColor();
		mRlSettingOnLine.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1963,
						new Class[] {View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Each row stores its key first and only then repaints, because the repaint reads
				// the environment back from AppConfigLib.
				AppConfigLib.setEnvironment("app_true_server");
				setDefalutOrSelectedBackgroundColor();
			}
		});
		mRlSettingSit.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1964,
						new Class[] {View.class}, Void.TYPE).isSupported) {
					return;
				}
				AppConfigLib.setEnvironment("app_sit_server");
				setDefalutOrSelectedBackgroundColor();
			}
		});
		mRlSettingPre.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1965,
						new Class[] {View.class}, Void.TYPE).isSupported) {
					return;
				}
				AppConfigLib.setEnvironment("app_pre_server");
				setDefalutOrSelectedBackgroundColor();
			}
		});


		mBtSettingSubmit.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1966,
						new Class[] {View.class}, Void.TYPE).isSupported) {
					return;
				}
				// The environment is already stored by the row taps, so this button only clears
				// the saved session and opens login.
				clearUserInfoAndJumpToLogin();
			}
		});

		mH5Btn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1958,
						new Class[] {View.class}, Void.TYPE).isSupported) {
					return;
				}
				// The URL field is looked up on every click rather than bound, and its text goes
				// out as typed; an empty field sends an empty string.
				EditText editText = (EditText) findViewById(R.id.webview_url_et);
				String url = editText.getText().toString();
				Intent intent = new Intent(HiddenSettingActivity.this, LoadOrderDetailH5Activity.class);
				// Uses the same "h5_url" extra name that EmptyH5Activity reads, but the target
				// here is LoadOrderDetailH5Activity.
				intent.putExtra("h5_url", url);
				startActivity(intent);
			}
		});
	}

	/**
	 * 根据环境各自变色
	 */
	public void setDefalutOrSelectedBackgroundColor() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1955,
				new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Example: with "app_pre_server" stored, the first two checks fail, the pre row turns
		// red_password_error, the other two rows turn black_forget_password, and the label becomes
		// setting_already_pre. A value matching none of the three keys leaves the colors and the
		// label as they were.
		if (AppConfigLib.getEnvironment().equals("app_true_server")) {
			mRlSettingOnLine.setBackgroundColor(getResources().getColor(R.color.red_password_error));
			mRlSettingSit.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mRlSettingPre.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mTvTrueSetting.setText(R.string.setting_already_online);
		} else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
			mRlSettingOnLine.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mRlSettingSit.setBackgroundColor(getResources().getColor(R.color.red_password_error));
			mRlSettingPre.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mTvTrueSetting.setText(R.string.setting_already_sit);
		} else if (AppConfigLib.getEnvironment().equals("app_pre_server")) {
			mRlSettingOnLine.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mRlSettingSit.setBackgroundColor(getResources().getColor(R.color.black_forget_password));
			mRlSettingPre.setBackgroundColor(getResources().getColor(R.color.red_password_error));
			mTvTrueSetting.setText(R.string.setting_already_pre);
		}
	}

	/**
	 * 清除登录状态、公司ID、token 和用户信息，然后跳转到登录页
	 */
	public void clearUserInfoAndJumpToLogin() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1956,
				new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// is_login is set false through putBoolean, companyId and token are overwritten with empty
		// strings through putStringToApp, and user_detail is removed outright.
		PreferenceUtils.putBoolean("is_login", false, this);
		PreferenceUtils.putStringToApp("companyId", "", HiddenSettingActivity.this);
		PreferenceUtils.putStringToApp("token", "", HiddenSettingActivity.this);
		PreferenceUtils.removeString("user_detail", this);
		// This method does not call finish, so the login screen is started on top of this
		// activity.
		ActivityNavigator.startLoginActivity(this, false, "splash");
	}
}
