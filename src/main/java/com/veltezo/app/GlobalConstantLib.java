/*
 * Holds app-wide constants: a broadcast permission name, action strings for moving between
 * background and foreground, Shanghai's city code, durations in milliseconds, a send count and
 * asset paths for animation files. The class contains no state or logic.
 */
package com.veltezo.app;

import java.io.File;

/**
 * 全局的常量
 */
public class GlobalConstantLib {

	public static final String BROAD_CAST_PERMISSION = "com.veltezo.app.permissions.VELTEZO_BROADCAST";
	public static final String H5_TA_URL = "h5_ta_url";

	public static final String ACTION_APP_GO_BACKGROUND = "action_app_go_background";
	public static final String ACTION_APP_BACK_FOREGROUND = "action_app_back_foreground";
	public static final String SET_MULTI_WINDOW_STATUS = "onMultiWindowsStatusChange";

	// 上海城市的cityCode
	public static final int CITY_CODE_SHANGHAI = 2500;

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	public static final long ONE_DAY = 86400000L;

	/**
	 * 60 × 1000 = 60,000 ms.
	 */
	public static final long ONE_MINUTE = 60000L;

	public static final int SEND_COUNT = 3;

	/**
	 * Each path is joined with File.separator; on Android that is "/", so the first one is
	 * "anim/pull_green.json".
	 */
	public interface AnimationAssetPaths {
		String pullGreenAnimPath = "anim" + File.separator + "pull_green.json";
		String pullRefreshGreenAnimPath = "anim" + File.separator + "pull_refresh_green.json";
		String pullWhiteAnimPath = "anim" + File.separator + "pull_white.json";
		String pullRefreshWhiteAnimPath = "anim" + File.separator + "pull_refresh_white.json";
		String loadingDialogAnimPath = "anim" + File.separator + "loading_dialog.json";
		String emptyLoadingAnimPath = "anim" + File.separator + "empty_loading.json";
	}

}
