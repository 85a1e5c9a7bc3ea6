package com.veltezo.tnbt.customview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.HotelMapLocation;
import com.veltezo.tnbt.navigation.UpgradeDialogs;

import java.io.File;
import java.net.URISyntaxException;

/**
 * A pop-up window that allows users to choose maps for navigation.
 */
public class MapNavigationPopup implements View.OnClickListener {

    /**
     * Robust hot-patch hook. When a loaded patch covers a method, PatchProxy reports isSupported
     * and the patch's result replaces the method body. Each method passes its own number (2326 to
     * 2336 here), so keep those numbers unique.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = MapNavigationPopup.class.getSimpleName();

    private Context context;

    private PopupWindow popupWindow;

    private LinearLayout mapChooseLayout;

    private View anchorView;


    private HotelMapLocation location;

    private View navigationDialogLayout;

    /**
     * Define the IDs used to distinguish maps, which must be greater than zero.
     * The ID of views would also be assigned these values.
     */
    private final int baiduMapId = 1;
    /**
     * These are compile-time constants, which is what lets onClick use them as case labels. They
     * also become the ids of the option views, so they must stay positive and must not equal
     * R.id.window_navigation or R.id.tv_cancel.
     */
    private final int gaodeMapId = 2;

    /**
     * Provide a callback that will be invoked when the target application is not found.
     */
    public interface MapFallbackListener {

        /**
         * Called when the target application is not found.
         *
         * @param url URL used to request a web page for user to navigate.
         */
        void onFallback(String url);
    }

    /**
     * A callback used when the target application is not ready.
     */
    private MapFallbackListener fallbackListener;

    /**
     * Constructor of this class.
     *
     * @param context    The context under which the PopupWindow will be shown.
     * @param anchorView The view used as the parent of the PopupWindow.
     * @param location   Information required for navigation.
     */
    public MapNavigationPopup(Context context, View anchorView, HotelMapLocation location) {
        this.context = context;
        this.anchorView = anchorView;
        this.location = location;
        // Nothing else sets the fallback: the web page of the route opens in the browser.
        this.fallbackListener = new MapFallbackListener() {
            @Override
            public void onFallback(String url) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtils.d(tag, "ActivityNotFoundException");
                }
            }
        };
    }

    /**
     * Check whether a package of a specified map is installed.
     *
     * @param packageName Package name of the map.
     * @return true for installed, false otherwise.
     */
    private boolean isMapPackageInstalled(String packageName) {
        // Skip the body when a patch supplies the answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName},
                this,changeQuickRedirect,false,2326,new Class[]{String.class},boolean.class);
        if (proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }else {
            // An app counts as installed only if a file or directory exists at the resource base
            // path plus the package name. Nothing here asks the package manager.
            File map = new File(context.getString(R.string.data_base_path) + packageName);
            return map.exists();
        }
    }

    /**
     * Create and set up the PopupWindow.
     */
    public void showPopup() {
        if (PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2327,new Class[]{},void.class).isSupported){
            return;
        }

        // The layout is inflated with a null root, so its root layout params are dropped. The
        // window size is therefore set explicitly just below.
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_map_navigation_window, null);
        popupWindow = new PopupWindow(menuView);

        // Focusability, a non-null background and outside touchability together let a tap outside
        // the window or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Window animation is turned off. The slide-in is applied to the inner dialog layout once
        // the window is shown.
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        navigationDialogLayout = menuView.findViewById(R.id.layout_navigation_dialog);
        mapChooseLayout = (LinearLayout) menuView.findViewById(R.id.layout_map_choose);

        TextView cancelButton = (TextView) menuView.findViewById(R.id.tv_cancel);
        // Taps on the whole inflated view also reach onClick, which dismisses only for
        // window_navigation or tv_cancel ids.
        menuView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // This call also shows the window. Each call to showPopup builds a new PopupWindow and
        // replaces the reference to the previous one.
        populateMapOptions();
    }

    /**
     * Add options, so that users could choose between maps within the PopupWindow.
     */
    private void populateMapOptions() {
        if (PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2328,new Class[]{},void.class).isSupported){
            return;
        }

        // The order of these checks fixes the order of the options: Baidu sits above Gaode.
        boolean embeddedBaidu = isMapPackageInstalled(context.getString(R.string.map_package_baidu));
        if (embeddedBaidu) {
            addMapOption(R.string.hotel_baidu_map, baiduMapId);
        }

        boolean embeddedGaode = isMapPackageInstalled(context.getString(R.string.map_package_gaode));
        if (embeddedGaode) {
            addMapOption(R.string.hotel_gaode_map, gaodeMapId);
        }

        // If neither map is detected, the window is created but never shown, and only a toast
        // appears.
        if (mapChooseLayout.getChildCount() == 0) {
            UpgradeDialogs.showToast(context, R.string.hotel_no_map_application);
        } else {
            // The anchor only supplies the window token. With Gravity.BOTTOM and zero offsets, the
            // popup sits at the bottom edge of the screen.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            Animation anim = AnimationUtils.loadAnimation(context,R.anim.slide_in_from_bottom);
            navigationDialogLayout.setAnimation(anim);
            anim.start();
        }
    }

    /**
     * Add a new item that allows users to launch a map for navigation.
     *
     * @param id      Name of the map, stored in the strings.xml file.
     * @param mapType Map type, also used as the ID of the item view.
     */
    private void addMapOption(int id, int mapType) {
        if (PatchProxy.proxy(new Object[]{id,mapType},
                this,changeQuickRedirect,false,2329,new Class[]{int.class,int.class},void.class).isSupported){
            return;
        }

        // Each option's click is routed to onClick through its view id, which is set to mapType
        // below.
        TextView view = new TextView(context);
        view.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_size10),
                context.getResources().getDimensionPixelSize(R.dimen.dp_size10),
                context.getResources().getDimensionPixelSize(R.dimen.dp_size10),
                context.getResources().getDimensionPixelSize(R.dimen.dp_size10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10dp bottom margin separates stacked options.
        layoutParams.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_size10));
        view.setLayoutParams(layoutParams);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(context.getString(id));
        view.setId(mapType);
        view.setBackgroundResource(R.drawable.bg_corner_2dp_gray_line);
        view.setOnClickListener(this);
        mapChooseLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
      if (PatchProxy.proxy(new Object[]{v},
              this,changeQuickRedirect,false,2330,new Class[]{View.class},void.class).isSupported){
        return;
      }

    // Resource ids and the small map ids (1, 2) share this switch. Any other id does nothing.
    switch (v.getId()) {
            case R.id.window_navigation:
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case gaodeMapId:
                // The window is dismissed after the launch attempt, whether the app opened, a
                // fallback fired, or the URI failed.
                launchNavigation(gaodeMapId);
                popupWindow.dismiss();
                break;
            case baiduMapId:
                launchNavigation(baiduMapId);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Launch 3rd-party map application to perform navigation.
     *
     * @param mapType Map type determined by the users' choice.
     */
    private void launchNavigation(int mapType) {
        if (PatchProxy.proxy(new Object[]{mapType},
                this,changeQuickRedirect,false,2331,new Class[]{int.class},void.class).isSupported){
            return;
        }

        try {
            // The Baidu string uses the intent: scheme, and its #Intent;...;end suffix names the
            // scheme and package. The Gaode string is a plain custom-scheme URI, which is parsed
            // into a view intent.
            Intent intent = Intent.parseUri(mapType == baiduMapId ? buildBaiduUri() : buildGaodeUri(), 0);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            // A malformed URI is only logged, and the user sees nothing.
            LogUtils.d(tag, "URISyntaxException");
        } catch (ActivityNotFoundException e) {
            // The map app is not there: the web page of the same route opens instead.
            String url = mapType == baiduMapId ? buildBaiduWebUrl() : buildGaodeWebUrl();
            if (fallbackListener != null) {
                fallbackListener.onFallback(url);
            }
        }
    }

    /**
     * Generate URI for calling Gaode Map application.
     *
     * @return URI of Gaode Map.
     */
    private String buildGaodeUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2332,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }else {
            // All four builders return "" when location is null.
            if (location == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // The parameters run origin then destination, each as separate lat and lon. For
            // example, an origin at 31.2, 121.4 gives "&slat=31.2&slon=121.4". Blank names become
            // empty values, and dev=0 and t=2 are fixed.
            sb.append("androidamap://route?sourceApplication=softname")
                    .append("&slat=").append(location.originLat).append("&slon=").append(location.originLng)
                    .append("&sname=")
                    .append(StringCheckUtil.isBlank(location.originName) ? "" : location.originName)
                    .append("&dlat=").append(location.destLat).append("&dlon=")
                    .append(location.destLng).append("&dname=")
                    .append(StringCheckUtil.isBlank(location.destPoiName) ? "" : location.destPoiName)
                    .append("&dev=0&t=2");
            return sb.toString();
        }
    }

    /**
     * Generate URI for calling Baidu Map application.
     *
     * @return URI of Baidu Map.
     */
    private String buildBaiduUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2333,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }else {
            if (location == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // The Baidu app takes "latlng:lat,lng|name:...". For example,
            // "destination=latlng:31.2,121.4|name:Hotel". The region values fall back to empty
            // strings when blank.
            sb.append("intent://map/direction?")
                    .append("destination=latlng:")
                    .append(location.destLat).append(",").append(location.destLng)
                    .append("|name:").append(location.destPoiName)
                    .append("&mode=driving")
                    .append("&origin_region=")
                    .append(StringCheckUtil.isBlank(location.originRegion) ? "" : location.originRegion)
                    .append("&destination_region=")
                    .append(StringCheckUtil.isBlank(location.destinationRegion) ? "" : location.destinationRegion)
                    .append("&coord_type=gcj02")
                    .append("&src=yourCompanyName|yourAppName")
                    .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            return sb.toString();
        }
    }

    /**
     * Generate URL of Gaode Map website version.
     *
     * @return Address that users could navigate with browsers.
     */
    private String buildGaodeWebUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2334,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }else {
            if (location == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // The Gaode web form puts longitude first and appends the name:
            // "from=121.4,31.2,Name". This is the reverse of the Baidu forms, so don't swap the
            // order.
            sb.append("http://uri.amap.com/navigation?")
                    .append("from=").append(location.originLng).append(",").append(location.originLat)
                    .append(",").append(location.originName)
                    .append("&to=").append(location.destLng).append(",").append(location.destLat)
                    .append(",").append(location.destPoiName)
                    .append("&mode=car").append("&policy=0")
                    .append("&coordinate=gaode");
            return sb.toString();
        }
    }

    /**
     * Generate URL of Baidu Map website version.
     *
     * @return Address that users could navigate with browsers.
     */
    private String buildBaiduWebUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this,changeQuickRedirect,false,2335,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }else {
            if (location == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // The Baidu web form uses latitude first, the same as the app URI. The region part
            // goes in between the destination and mode parameters.
            sb.append("http://api.map.baidu.com/direction?")
                    .append("origin=latlng:").append(location.originLat).append(",").append(location.originLng)
                    .append("|name:").append(location.originName)
                    .append("&destination=latlng:").append(location.destLat).append(",").append(location.destLng)
                    .append("|name:").append(location.destPoiName)
                    .append(buildRegionParam(location.originRegion, location.destinationRegion))
                    .append("&mode=driving").append("&output=html")
                    .append("&coord_type=gcj02").append("&src=yourCompanyName|yourAppName");
            return sb.toString();
        }
    }

    /**
     * Generate the region parameter from the origin and destination regions.
     *
     * @return Region parameter that can be attached to the navigation URL.
     */
    private String buildRegionParam(String startRegion, String endRegion) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startRegion,endRegion},
                this,changeQuickRedirect,false,2336,new Class[]{String.class,String.class},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }else {
            // When both regions are blank, no region parameter is added at all.
            if (StringCheckUtil.isBlank(startRegion) && StringCheckUtil.isBlank(endRegion)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // For example, ("", "Shanghai") gives "&region=Shanghai", and ("Beijing", "Shanghai")
            // gives "&origin_region=Beijing&destination_region=Shanghai".
            if (StringCheckUtil.isBlank(startRegion)) {
                // Only the destination region is known.
                sb.append("&region=").append(endRegion);
            } else if (StringCheckUtil.isBlank(endRegion)) {
                // Only the origin region is known.
                sb.append("&region=").append(startRegion);
            } else {
                sb.append("&origin_region=").append(startRegion)
                        .append("&destination_region=").append(endRegion);
            }
            return sb.toString();
        }
    }
}
