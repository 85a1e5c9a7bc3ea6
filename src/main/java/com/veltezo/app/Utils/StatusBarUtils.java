package com.veltezo.app.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring: paints the bar and picks dark icons on a light colour and light icons on
 * a dark one, so the clock and icons stay readable.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * @param colorRes colour resource id of the status bar
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Below API 21 there is no status bar colour call, so nothing is changed.
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system bar backgrounds drawn, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists from API 23; below that the icons keep their colour.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // Other visibility flags are kept; only the light bit is changed.
            int flags = decor.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 255. White (255) is over 186 and gets dark icons; mid grey
        // (128) gets light ones.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }
}
