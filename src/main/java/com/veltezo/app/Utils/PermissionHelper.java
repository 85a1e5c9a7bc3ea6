/*
 * Requests Android dangerous permissions one at a time, showing an explanation dialog alongside
 * each system prompt. requestPermissions drops permissions that are already granted or for which a
 * rationale should be shown, stores the caller's callback under a rolling request code and passes
 * the rest to requestWithExplanation. That method asks for only the first remaining permission and
 * records the request in pendingRequests. The host activity must forward its result to
 * onRequestPermissionsResult, which removes the answered permission and then either requests the
 * next one or reports the final state to the callback. All state lives in static fields shared
 * across activities.
 */
package com.veltezo.app.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.veltezo.app.common.dialog.PermissionExplainDialog;
import com.veltezo.tnbt.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 危险权限请求助手。<p>
 */
public class PermissionHelper {
    private static final String logTag = PermissionHelper.class.getSimpleName();
    /**
     * Last issued request code; it cycles through 1 to 255 and then 0, shared by all callers.
     */
    private static int requestCode = 0;
    /**
     * Caller callbacks keyed by request code, removed once the final result is reported.
     */
    private static Map<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();
    /**
     * Requests waiting for a system result, keyed by the code passed to
     * ActivityCompat.requestPermissions, so the result handler can find the dialog and the
     * remaining permissions.
     */
    private static Map<Integer, PermissionRequest> pendingRequests = new HashMap<Integer, PermissionRequest>();

    /**
     * Must be called from the activity's own permission result callback; it drives the
     * one-permission-at-a-time chain started by requestPermissions.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays carry no answer, so nothing is advanced and the dialog is left as it is.
        if(permissions.length == 0 || grantResults.length == 0) return;
        PermissionRequest request = pendingRequests.get(requestCode);
        request.explainDialog.hide();
        // Clearing the reference also stops a not-yet-run ExplainDialogRunnable from showing the
        // dialog if the answer arrives within its 100 ms delay.
        request.explainDialog = null;
        // Only one permission is requested per round, so the first entry is the one just answered;
        // removing it advances the queue.
        request.deniedPermissions.remove(permissions[0]);
        for(int i = 0; i < permissions.length; ++i) {
            LogUtils.debug(logTag, "request {}, {}", permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            // When a permission is denied and no rationale is to be shown, the user is told
            // through a toast.
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                showDeniedToast(activity.getApplicationContext(), permissions[i]);
            }
        }

        PermissionCallback callback = callbacks.get(requestCode);
        if(!NetUtils.isNullOrEmpty(request.deniedPermissions)) {
            // Permissions remain, so the next one is requested and the callback is not reported
            // yet; the new round is keyed by the current shared counter rather than by the
            // incoming code.
            requestWithExplanation(activity, request, PermissionHelper.requestCode);
        } else if(callback != null) {
            // Single-permission requests report the system's answer directly.
            if(request.permissions.length == 1) {
                callback.onPermissionRequest(grantResults[0] == PackageManager.PERMISSION_GRANTED,
                        permissions[0]);
            } else {
                // For several permissions, granted is always true, and the state of each original
                // permission is read again because each round only answered one of them.
                int[] grantResultWithSpecialHandle = new int[request.permissions.length];
                for(int i = 0; i < request.permissions.length; ++i) {
                    grantResultWithSpecialHandle[i] = ContextCompat.checkSelfPermission(activity, request.permissions[i]);
                }
                callback.onPermissionRequest(true, request.permissions, grantResultWithSpecialHandle);
            }
            callbacks.remove(requestCode);
        }
    }


    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        requestPermissions(activity, new String[]{permission}, callback);
    }

    /**
     * Does nothing for a null activity or a null or empty array. For example, with CAMERA already
     * granted and RECORD_AUDIO not, only RECORD_AUDIO is queued.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if(activity == null || permissions == null || permissions.length <= 0) return;
        PermissionRequest request = new PermissionRequest();
        request.permissions = permissions;
        for(String permission : permissions) {
            // A permission is queued only if it is non-empty, not granted and has no rationale to
            // show; the others are left out of the system prompt but still appear in the final
            // results.
            if (!TextUtils.isEmpty(permission) &&
                    ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                LogUtils.debug(logTag, "request {}", permission);
                request.deniedPermissions.add(permission);
            }
        }

        if(!request.deniedPermissions.isEmpty()) {
            // Example: after code 255 the counter becomes 256, which wraps to 0, so codes stay
            // within 0 to 255.
            requestCode++;
            if(requestCode > 255) {
                requestCode = 0;
            }
            callbacks.put(requestCode, callback);
            requestWithExplanation(activity, request, requestCode);
        } else {
            // With nothing to ask, the callback runs before this method returns, using the current
            // state.
            if(permissions.length == 1) {
                callback.onPermissionRequest(NetUtils.hasPermission(activity, permissions[0]), permissions[0]);
            } else {
                int[] grantResultWithSpecialHandle = new int[permissions.length];
                for(int i = 0; i < permissions.length; ++i) {
                    grantResultWithSpecialHandle[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
                }
                callback.onPermissionRequest(true, permissions, grantResultWithSpecialHandle);
            }
        }
    }

    /**
     * Asks for the first queued permission only, and shows an explanation for it shortly after the
     * system prompt is requested.
     */
    private static void requestWithExplanation(Activity activity, PermissionRequest request, Integer requestCode) {
        if(activity == null || NetUtils.isNullOrEmpty(request.deniedPermissions)
                || TextUtils.isEmpty(request.deniedPermissions.get(0))) return;
        ActivityCompat.requestPermissions(activity,
                new String[]{ request.deniedPermissions.get(0) },
                requestCode);
        // The dialog text comes from getExplanation for the same permission being requested.
        request.explainDialog = new PermissionExplainDialog(activity, getExplanation(activity, request.deniedPermissions.get(0)));
        pendingRequests.put(requestCode, request);
        // The Handler is bound to the calling thread's looper; the 100 ms delay lets the result
        // handler cancel the dialog by nulling it first.
        new Handler().postDelayed(new ExplainDialogRunnable(request), 100);
    }

    /**
     * Returns an empty string for a null activity or a blank permission.
     */
    private static String getExplanation(Activity activity, String permission) {
        if(activity == null || StringCheckUtil.isBlank(permission)) {
            return "";
        }
        String explanation;
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                explanation = activity.getApplicationContext().getString(R.string.lib_permission_location);
                break;
            case Manifest.permission.CAMERA:
                explanation = activity.getApplicationContext().getString(R.string.lib_permission_camera);
                break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                explanation = activity.getApplicationContext().getString(R.string.lib_permission_request_install_package);
                break;
            // Any permission other than the three listed gets the alarm text.
            default:
                explanation = activity.getApplicationContext().getString(R.string.lib_permission_alarm);
        }

        return explanation;
    }

    /**
     * 判断指定权限当前是否被拒绝。
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 表示该权限当前被拒绝，false 表示未被拒绝
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        // Only PERMISSION_DENIED counts, so a granted permission returns false.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }

        return false;
    }


    /**
     * 当权限被禁用时会显示Toast提示。<p>
     * */
    public static void showDeniedToast(Context context, String permission) {
        // Permissions not listed below produce no toast.
        if(TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            ToastUtils.show(context, R.string.grant_permission_phone_call);
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            ToastUtils.show(context, R.string.grant_permission_camera);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            ToastUtils.show(context, R.string.grant_permission_audio);
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            ToastUtils.show(context, R.string.grant_permission_read_contact);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            // Both storage permissions share the same message.
            ToastUtils.show(context, R.string.open_storagstre_permission_prompt);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            ToastUtils.show(context, R.string.open_storagstre_permission_prompt);
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            ToastUtils.show(context, R.string.grant_permission_location);
        }
    }

    /**
     * 权限请求结果回调。
     */
    public interface PermissionCallback {
        /**
         * 请求的结果
         * @param granted 是否通过请求
         */
        void onPermissionRequest(boolean granted, String permission);

        /**
         * 请求的结果
         * @param permissions 请求的权限
         * @param grantResults 结果
         */
        void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults);
    }

    /**
     * Empty implementations let a caller override only the overload it needs. The
     * single-permission overload runs when one permission was requested, and the array overload
     * runs otherwise.
     */
    public abstract static class PermissionCallbackAdapter implements PermissionCallback {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {

        }

        @Override
        public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {

        }
    }
}
