package com.veltezo.tnbt.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener for the submit button. Debouncing means a rapid second click is ignored and does
 * not reach the activity.
 */
public class LoginActivity_ViewBinding$1 extends DebouncingOnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final LoginActivity_ViewBinding binding;
	final LoginActivity activity;
	LoginActivity_ViewBinding$1(LoginActivity_ViewBinding binding, LoginActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}
	@Override
	public void doClick(View view) {
		// Hotfix hook: when a loaded patch handles this call, the activity's handler is skipped.
		if(!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2147,new Class[]{View.class},Void.TYPE).isSupported){
			activity.onButterKnifeClick(view);
		}
	}
}
