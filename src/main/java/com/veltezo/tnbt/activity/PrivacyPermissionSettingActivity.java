/*
 * Shows one row per runtime permission, with a status of granted or not; tapping a row opens this
 * app's system settings page. initData builds the header, then inflates a row for the location
 * permission and one for the camera permission into the ll_content container. Each row's
 * PermissionChecker is stored both as the row's tag and as its click listener. onResume walks the
 * container's children, reads each tag back and sets the status text from isAllowed, so the status
 * is refreshed when the user returns from settings.
 */
package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;

public class PrivacyPermissionSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row container, assigned in initData; updatePermissionTv reads it, so it relies on initData
     * having run before onResume.
     */
    private LinearLayout mContent;

    /**
     * A row needs only this: a way to ask for its current state and a way to handle clicks.
     * initView and updatePermissionTv depend on nothing else.
     */
    interface PermissionController extends View.OnClickListener {
        boolean isAllowed();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_privicy_setting;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        initHead();
        this.mContent = (LinearLayout) findViewById(R.id.ll_content);
        // Location row, checked against the coarse location permission; rows appear in the order
        // they are added, so this one comes first.
        initView(this.mContent, R.string.privacy_permission_location, R.string.privacy_permission_location_des, new PermissionChecker() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            String getPermissionName() {
                return "android.permission.ACCESS_COARSE_LOCATION";
            }
        });
        // Camera row, added second and so placed below the location row.
        initView(this.mContent, R.string.privacy_permission_camera, R.string.privacy_permission_camera_des, new PermissionChecker() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            String getPermissionName() {
                return "android.permission.CAMERA";
            }
        });
    }

    @Override
    public String getScreenName() {
        return "隐私权限设置页";
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Refreshing on every resume, not only in initData, picks up grants changed in system
        // settings while this screen was paused.
        updatePermissionTv();
    }

    private void initView(LinearLayout linearLayout, int titleRes, int subTitleRes, PermissionController permissionController) {
        if (PatchProxy.proxy(new Object[]{linearLayout, new Integer(titleRes), new Integer(subTitleRes), permissionController}, this, changeQuickRedirect, false, 2217, new Class[]{LinearLayout.class, Integer.TYPE, Integer.TYPE, PermissionController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with the parent but attachToRoot false gives the row the container's layout
        // params; addView at the end attaches it.
        View itemView = LayoutInflater.from(this).inflate(R.layout.privacy_setting_item, linearLayout, false);
        // The tag lets updatePermissionTv get the controller back from the view later, without
        // keeping a separate list.
        itemView.setTag(permissionController);
        itemView.setOnClickListener(permissionController);
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
        titleView.setText(titleRes);
        subTitleView.setText(subTitleRes);
        linearLayout.addView(itemView);
    }

    private void updatePermissionTv() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218, new Class[0], Void.TYPE).isSupported) {
            // With the two rows from initData, childCount is 2. Index 0 asks the location checker
            // and index 1 asks the camera checker. The cast on each tag assumes every child was
            // added through initView.
            int childCount = this.mContent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                PermissionController permissionController = (PermissionController) this.mContent.getChildAt(i).getTag();
                ((TextView) this.mContent.getChildAt(i).findViewById(R.id.tv_status)).setText(permissionController.isAllowed() ? R.string.permission_setting_allowed : R.string.permission_setting_goto);
            }
        }
    }

    private void initHead() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219, new Class[0], Void.TYPE).isSupported) {
            ((ImageButton) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2220, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PrivacyPermissionSettingActivity.this.finish();
                    }
                }
            });
        }
    }

    // Checks one permission; a click opens this app's system settings page.
    abstract class PermissionChecker implements PermissionController {
        public ChangeQuickRedirect changeQuickRedirect;

        /**
         * Subclasses supply only the permission string; isAllowed passes it to
         * NetUtils.hasPermission.
         */
        abstract String getPermissionName();

        PermissionChecker() {
        }

        @Override
        public boolean isAllowed() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2221, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Checked again on each call with nothing cached, so each onResume shows the current
            // grant state.
            return NetUtils.hasPermission(PrivacyPermissionSettingActivity.this, getPermissionName());
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2222, new Class[]{View.class}, Void.TYPE).isSupported) {
                Intent intent = new Intent();
                // The APPLICATION_DETAILS_SETTINGS action combined with a package: URI for this
                // app's package opens its details page, where permissions can be changed. Any
                // change shows on the next onResume.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", PrivacyPermissionSettingActivity.this.getPackageName(), null));
                PrivacyPermissionSettingActivity.this.startActivity(intent);
            }
        }
    }
}
