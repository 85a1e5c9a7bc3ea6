/*
 * Tracks which page the user is on and sends page views and events. Two static TaItemInfo records,
 * shared by every instance, hold the current visit and the page it was reached from. Page changes
 * shift the visit record into the from record, then send or only record the change. Page views and
 * events both pass through doSecondBuildAndSendTo, which may write to SD and queues a TAInfo with
 * TAManager. A session counter kept in shared preferences goes into each cookie.
 */
package com.veltezo.app.ui.common.tautils;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.config.TaExtraInfoContext;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.model.protobuf.TAInfo;
import com.veltezo.tatracker.model.protobuf.TAInputInfo;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;
import com.veltezo.tatracker.utils.TaInfoUtils;
import com.veltezo.tatracker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public class MainTracker extends TaBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Previous page; filled only by copying mVisitInfo, so it trails the visit record by one
     * change.
     */
    private static TaItemInfo mFromInfo = new TaItemInfo();
    private static TaItemInfo mVisitInfo = new TaItemInfo();
    /**
     * Read-once value: getJumpEi returns it and resets it to empty.
     */
    private static String JUMPEI = "";//需要保存的jueid，只能用一次，用完后需要清空
    private final String TA_APPLICATION_TYPE = "tuniuandroid";
    private final String TA_OS_TYPE = "Android";
    private final String KEY_TA_SESSION = "key_ta_session";//存储同一session的key值
    private final String TA_SESSION_DEFAULT = "1";   //默认session数值

    private Context mContext;
    /**
     * Holds the pageHashCode of the last recorded page. It starts empty, so the first non-empty
     * hash counts as a new page.
     */
    private String mCurrentActivity = ""; //当前页面
    private String mRnModuleName; //RN模块名称
    /**
     * Per instance: only the first cookie built by this tracker carries the device block in
     * getCookie.
     */
    private Boolean mFirstSend = true;

    public MainTracker(Context context) {
        // Keeps the application context, so the tracker holds no reference to the caller's page
        // context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 打点Fragment页面
     */
    public final void onFragmentCreate(String pageHashCode, String activityName, String fragmentName, String screenTag,
                                       int isKilled, long happenTime) {
        if (Utils.isNullOrEmpty(activityName) || Utils.isNullOrEmpty(screenTag)) {
            return;
        }
        // pageHashCode is not null-checked; it is dereferenced here.
        if (pageHashCode.equals(mCurrentActivity)) // 同一activity
        {
            // Within the same page, only a non-empty fragment name that differs from the current
            // one counts as a move. For example, fragment A then B shifts A into from and sends B;
            // a second B, or an empty name, does nothing.
            if (!(Utils.isNullOrEmpty(fragmentName) || fragmentName.equals(mVisitInfo.fragment))) {
                mFromInfo.resetAllInfo(mVisitInfo);
                mVisitInfo.initAllInfo(activityName, fragmentName, screenTag, happenTime);
                sendScreen();
            }
            return;
        }
        mCurrentActivity = pageHashCode; // 换了新的activity
        // isKilled 0 sends the screen now; otherwise the visit is only recorded, and from is left
        // untouched so the next page keeps this one as its origin.
        if (isKilled == 0) // 用户可见
        {
            // On the first visible page the visit record is still empty, so from stays empty
            // rather than copying a blank record.
            if (!Utils.isNullOrEmpty(mVisitInfo.activity)) {
                mFromInfo.resetAllInfo(mVisitInfo);
            }
            mVisitInfo.initAllInfo(activityName, fragmentName, screenTag, happenTime);
            sendScreen();
        } else // 不可见
        {
            mVisitInfo.initAllInfo(activityName, fragmentName, screenTag, happenTime);
        }
    }

    @Override
    void onScreenOnResume(String pageHashCode, String activityName, String fragmentName, String screenTag, long happenTime) {
        if (pageHashCode.equals(mCurrentActivity)) // 同一个activity，不用重复打点
        {
            return;
        }
        // A resumed page that differs from the current one is recorded without being sent, and
        // from is kept (changeFu false).
        replaceCurrentScreen(pageHashCode, activityName, fragmentName, screenTag, false, happenTime);
    }

    /**
     * Records the screen without sending it; changeFu decides whether the old visit becomes the
     * from page.
     */
    public final void replaceCurrentScreen(String pageHashCode, String activityName, String fragmentName, String screenTag,
                                           boolean changeFu, long happenTime) {
        if (Utils.isNullOrEmpty(activityName) || Utils.isNullOrEmpty(screenTag)) {
            return;
        }
        mCurrentActivity = pageHashCode;
        if (changeFu) {
            mFromInfo.resetAllInfo(mVisitInfo);
        }
        mVisitInfo.initAllInfo(activityName, fragmentName, screenTag, happenTime);
    }

    public String getJumpEi() {
        String str = JUMPEI;
        JUMPEI = "";
        return str;
    }

    public void saveJumpEi(String eventInfo) {
        JUMPEI = eventInfo;
    }

    /**
     * 页面打点
     */
    private void sendScreen() {
        if (mContext == null) {
            return;
        }
        if (TAConfig.LOG_ON) {
            Toast.makeText(mContext, "$$$fu is " + mFromInfo.screenTag + "\n$$$vu is " + mVisitInfo.screenTag, Toast.LENGTH_LONG).show();
            Utils.log("$$$fu is " + mFromInfo.screenTag + "\n$$$vu is " + mVisitInfo.screenTag);
        }
        // Sends a page view (type "0") with no event info.
        doSecondBuildAndSendTo(mContext.getApplicationContext(), TaType.TA, mFromInfo.screenTag, mVisitInfo.screenTag, "");
    }

    public final void sendTaEvent(Context context, TaEventType evid, String eidParams, long happenTime) {
        // Event path as start city code, event name and raw params. The from page is sent empty,
        // and happenTime is not used.
        String fullEi = "/无线/Android/"
                + TaExtraInfoContext.get().getDefaultStartCityCode() + "/" + evid.getName() + eidParams;
        doSecondBuildAndSendTo(context.getApplicationContext(), TaType.Event, "", fullEi, "");
    }

    public void sendNewTaEvent(Context context, boolean needSaveJump, TaNewEventType evid, long happenTime, String... params) {
        String eidName = evid.getName();
        // fullContent and eventInfo are built from the same inputs, so the logged text matches
        // what is sent.
        String fullEid = BaseTaMappingUtils.assembleTaEventString(params);
        String fullContent = BaseTaMappingUtils.assembleTaEventString(eidName, fullEid);
        if (TAConfig.LOG_ON) {
            Toast.makeText(context.getApplicationContext(), "$$$ev is " + eidName + "\n$$$ei is " + fullContent + "\n$$$vu is "
                    + mVisitInfo.screenTag, Toast.LENGTH_LONG).show();
            Utils.log("$$$vu is " + mVisitInfo.screenTag + ",fullContent is " + fullContent);
        }
        String eventInfo = BaseTaMappingUtils.assembleTaEventString(eidName, fullEid);
        // Passing false stores an empty string, which clears any jump info saved earlier.
        saveJumpEi(needSaveJump ? eventInfo : "");
        doSecondBuildAndSendTo(context.getApplicationContext(), TaType.Event, mFromInfo.screenTag, mVisitInfo.screenTag,
                eventInfo);
    }

    public void sendTaPageInfo(String fromPage, String visitPage) {
        // An empty fromPage falls back to the stored from page; visitPage is used as given.
        doSecondBuildAndSendTo(mContext.getApplicationContext(), TaType.TA,
                Utils.isNullOrEmpty(fromPage) ? mFromInfo.screenTag : fromPage, visitPage, "");
    }

    /**
     * 事件打点
     */
    void sendTaEventInfo(Context context, String fromPage, String visitPage, String eventInfo) {
        doSecondBuildAndSendTo(context.getApplicationContext(), TaType.Event, fromPage, visitPage, eventInfo);
    }

    void sendRnModuleName(String currentClassName, String activityName, String rnModuleName) {
        // Only the module name is kept; getRnModuleInfo reads it until resetRnModuleName empties
        // it.
        mRnModuleName = rnModuleName;
    }

    void sendRnPageName(String pageHashCode, String activityName, String fragmentName, String screenTag, long happenTime) {
        // Applies only to the current page. It overwrites the visit record and sends, without
        // moving the old visit into from.
        if (pageHashCode.equals(mCurrentActivity)) {
            mVisitInfo.initAllInfo(activityName, fragmentName, screenTag, happenTime);
            sendScreen();
        }
    }

    boolean isRemoteServiceMode() {
        return false;
    }

    private void doSecondBuildAndSendTo(Context context, String type, String fu, String vu, String ei) {
        // The SD write happens even when vu is empty. Sending needs SEND_ON and a non-empty vu,
        // and a null or empty fu is sent as "".
        if (TAConfig.SAVE_TO_SD) {
            TaWriteInfoToSDCard.get(context).saveTaInfoToSD(type, fu, vu, ei);
        }
        if (TAConfig.SEND_ON && !Utils.isNullOrEmpty(vu)) {
            TAInfo taInfo = buildTaInfo(context, type, Utils.isNullOrEmpty(fu) ? "" : fu, vu, ei);
            TAManager.getTAManagerInstance().addTaSend(context, taInfo);
        }
    }

    private TAInfo buildTaInfo(Context context, String type, String fu, String vu, String ei) {
        // Returns null if the first build throws. If the input part fails, the result has no ta
        // section.
        TAInfo taInfo = null;
        Locale locale = Locale.getDefault();
        try {
            taInfo = new TAInfo.Builder().userInfo(TaInfoUtils.getUserInfo()).clientInfo(TaInfoUtils.getClientInfo(context))
                    .deviceInfo(TaInfoUtils.getDeviceInfo(context)).build();
            // fu and vu are URL-encoded as UTF-8, but ei is not. sr is height*width, e.g.
            // "1920*1080". The cookie is built from the partial taInfo above, because it reads its
            // userInfo and deviceInfo, so the first build must come first.
            TAInputInfo inputInfo = new TAInputInfo.Builder().bv(Utils.getCurrentVersionName(mContext)).bt(TA_APPLICATION_TYPE)
                    .lg(System.currentTimeMillis() + "").la(locale.getLanguage() + "-" + locale.getCountry()).os(TA_OS_TYPE)
                    .sr(Utils.getScreenHeight(mContext) + "*" + Utils.getScreenWidth(mContext)).ev(type)
                    .fu(URLEncoder.encode(fu, "utf-8")).vu(URLEncoder.encode(vu, "utf-8")).ei(ei)
                    .sid(Utils.getSID(System.currentTimeMillis() + "")).co(getCookie(taInfo)).di(TaExtraInfoContext.get().getDi())
                    .lc(TaExtraInfoContext.get().getLc()).app(TaExtraInfoContext.get().getApp()).build();
            // Copies the built record and adds the input section.
            taInfo = taInfo.newBuilder().ta(inputInfo).build();
        } catch (UnsupportedEncodingException e) {
            Utils.log("encode error, unsupport encode type");
        } catch (Exception e) {
            Utils.log("build ta info error");
        }
        return taInfo;
    }

    private String getCookie(TAInfo taInfo) {
        // Each entry is written as "name=value;".
        StringBuilder cookie = new StringBuilder();
        cookie.append("tuniuuser_id=").append(taInfo.userInfo.userId).append(";");
        // Each currentTimeMillis call is read separately, so the three values can differ.
        // getSession is called here and again for _tacb, and each call rewrites the stored session
        // timestamp.
        cookie.append("_taca=").append(System.currentTimeMillis()).append(".").append(System.currentTimeMillis()).append(".")
                .append(System.currentTimeMillis()).append(".").append(getSession(mContext)).append(";");
        // Base64.DEFAULT output ends with a line break; the replace at the end strips it.
        cookie.append("veltezo_partner=").append(Base64.encodeToString((TaExtraInfoContext.get().getPartner() + ", , ,").getBytes(), Base64.DEFAULT))
                .append(";");
        cookie.append("_tact=").append(Base64.encodeToString(TaExtraInfoContext.get().getToken().getBytes(), Base64.DEFAULT)).append(";");
        cookie.append("device_finger=").append(Base64.encodeToString(TaExtraInfoContext.get().getFingerPrint().getBytes(), Base64.DEFAULT))
                .append(";");
        cookie.append("_tacb=").append(Base64.encodeToString(getSession(mContext).getBytes(), Base64.DEFAULT)).append(";");
        cookie.append("client_type=").append(TaExtraInfoContext.get().getClientType()).append(";");
        cookie.append("bookCity=").append(taInfo.userInfo.bookCity).append(";");
        cookie.append("root=").append(TaExtraInfoContext.get().getRoot()).append(";");
        cookie.append("alias=").append(TaExtraInfoContext.get().getAlias()).append(";");
        cookie.append("registration_id=").append(TaExtraInfoContext.get().getRegistrationId()).append(";");
        cookie.append("locationCity=").append(taInfo.userInfo.locationCity).append(";");
        // Appended as is, with no name= prefix.
        cookie.append(TaExtraInfoContext.get().getCo()).append(";");
        if (mFirstSend) {
            cookie.append("gps=").append(TaExtraInfoContext.get().getLng()).append(",").append(TaExtraInfoContext.get().getLat()).append(";");
            cookie.append("model=").append(taInfo.deviceInfo.model).append(";");
            cookie.append("osVersion=").append(taInfo.deviceInfo.os).append(";");
            cookie.append("mac=").append(taInfo.deviceInfo.networkInfo.mac).append(";");
            cookie.append("networkType=").append(taInfo.deviceInfo.networkInfo.networkType).append(";");
            cookie.append("carrier=").append(taInfo.deviceInfo.networkInfo.carrier).append(";");
            cookie.append("cpuModel=").append(TaInfoUtils.getCpuName()).append(";");
            cookie.append("systemName=").append(TaInfoUtils.getDeviceBrand()).append(";");
            cookie.append("processorType=").append(System.getProperty("os.arch")).append(";");
            cookie.append("ram=").append(TaInfoUtils.getRamSize()).append("M").append(";");
            // Cleared after the first cookie, so later cookies from this instance leave out gps,
            // device and network fields.
            mFirstSend = false;
        }
        return cookie.toString().replace("\n", "");
    }

    /**
     * 1800000 ms is 30 minutes.
     */
    public String getSession(Context context) //1800000 半小时更换session
    {
        return setSession(context, 1800000);
    }

    public String setSession(Context context, long sessionTime) {
        // Falls back to the passed context only when none was set at construction.
        if (mContext == null) {
            mContext = context;
        }
        // Stored value has the form "startMillis;counter".
        String tacaValue = Utils.getSharedPreferences(KEY_TA_SESSION, mContext);
        if (Utils.isNullOrEmpty(tacaValue)) //第一次没有session时，session = 1
        {
            return updateSession(TA_SESSION_DEFAULT);
        }
        // Expects two ';'-separated fields, the first a parsable long.
        String[] tacaValueArray = tacaValue.split(";");
        long startTime = Long.valueOf(tacaValueArray[0]);
        Calendar calendarNow = Calendar.getInstance();
        long nowTime = calendarNow.getTimeInMillis();
        Calendar calendarSession = Calendar.getInstance();
        calendarSession.setTimeInMillis(startTime);
        // Every call rewrites the timestamp, so the counter rises only after a gap longer than
        // sessionTime. For example, stored "1000;3" and now 1801001 with 1800000 gives a gap of
        // 1800001, so the counter becomes "4".
        if (nowTime - startTime > sessionTime) //超过session时长session + 1
        {
            String session = String.valueOf(Utils.getInteger(tacaValueArray[1], 1) + 1);
            return updateSession(session);
        }
        return updateSession(tacaValueArray[1]); //session时长内session不变，只更新时间
    }

    private String updateSession(String session) {
        // Saves the current time with the session, restarting the interval.
        Utils.setSharedPreferences(KEY_TA_SESSION, System.currentTimeMillis() + ";" + session, mContext);
        return session;
    }

    public String getActivityScreenName() {
        // Returns the from page's tag, not the current one.
        return mFromInfo.screenTag;
    }

    public String getMto() {
        return mVisitInfo.screenTag;
    }

    public String getMtoClassPath() {
        // Prefers the fragment, falling back to the activity when the fragment is empty or null.
        return Utils.isNullOrEmpty(mVisitInfo.fragment) ? mVisitInfo.activity : mVisitInfo.fragment;
    }

    public String getRnModuleInfo() {
        return mRnModuleName;
    }

    public void resetRnModuleName() {
        mRnModuleName = "";
    }

    /**
     * Values sent as the ev field: "0" for page views, "1" for events.
     */
    interface TaType {
        String Event = "1";
        String TA = "0";
    }

    static class TaItemInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        String activity;
        String fragment;
        String screenTag;
        long happenTime;

        /**
         * Copies field by field, so the two records never share an instance.
         */
        void resetAllInfo(TaItemInfo taItemInfo) {
            this.activity = taItemInfo.activity;
            this.fragment = taItemInfo.fragment;
            this.screenTag = taItemInfo.screenTag;
            this.happenTime = taItemInfo.happenTime;
        }

        void initAllInfo(String activity, String fragment, String screenTag, long happenTime) {
            // If PatchProxy reports the call as supported, the method returns without changing any
            // field.
            if (PatchProxy.proxy(new Object[]{
                    activity, fragment, screenTag, new Long(happenTime)}, this, changeQuickRedirect, false, 1110, new Class[]{
                    String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Delegates with an empty event info. The five-argument form stores only activity,
            // fragment, screen tag and time.
            initAllInfo(activity, fragment, screenTag, "", happenTime);
        }

        void initAllInfo(String activity, String fragment, String screenTag, String eventInfo, long happenTime) {
            this.activity = activity;
            this.fragment = fragment;
            this.screenTag = screenTag;
            this.happenTime = happenTime;
        }
    }
}
