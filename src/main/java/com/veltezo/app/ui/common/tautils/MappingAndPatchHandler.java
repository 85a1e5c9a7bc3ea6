/*
 * Funnels page-lifecycle, jump and event tracking calls from UI code onto one background
 * HandlerThread, where page paths are built from a TaMappingInterface and the calls into the
 * shared static TaBase run in the order they were posted. getInstance starts the thread and
 * creates the singleton on first use, and each call marks the handler as in use. A
 * self-rescheduling CloseOrUnBind check quits the looper and drops the singleton after a full idle
 * interval, and unbinds TaBase's service connection in remote mode. Public methods read
 * caller-side values (Resources, package name, a pid-activity page key, elapsedRealtime) on the
 * calling thread and post a small Runnable task. Activity-based tasks call buildContext and then
 * the String-based overloads, which run inline when already on the handler thread; every method
 * and task first consults PatchProxy and skips its own body when the call is reported as handled.
 */
package com.veltezo.app.ui.common.tautils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.config.TaExtraInfoContext;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;
import com.veltezo.tatracker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 所有任务在子线程执行
 */
public final class MappingAndPatchHandler extends Handler {
    /**
     * Redirect hook passed to the PatchProxy.proxy calls of this class and of CloseOrUnBind; when
     * PatchProxy reports isSupported, the method returns the proxied result (or just returns) and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true by the constructor and by each idle check, and back to false by every
     * getInstance call, so a check that still finds true knows no getInstance happened during the
     * last interval. It is volatile because caller threads write it and the handler thread reads
     * it.
     */
    private static volatile boolean mIsCanCloseOrUnBind = false;//如果线程创建1分钟内一直没有人使用,那就释放掉该线程
    /**
     * Created lazily and set back to null by CloseOrUnBind after the looper quits, so the next
     * getInstance builds a new thread and handler.
     */
    private static MappingAndPatchHandler mHandlerAndPatchMessage;
    /**
     * 2 * 30 * 1000 = 60,000 ms between idle checks.
     */
    private final long CLOSE_TIME = 2 * 30 * 1000;//线程的死亡时间;
    /**
     * TaBase that every task calls into. Only the first getInstance that passes a non-null value
     * assigns it; CloseOrUnBind does not clear it, so the same TaBase serves handlers created
     * after a restart.
     */
    static TaBase mTaBase;
    /**
     * Thread id of the most recently created handler thread; the String-based overloads compare it
     * with the current thread to choose between running inline and posting.
     */
    private static long mHandlerThreadId;

    /**
     * The taBase argument is not stored here; getInstance assigns mTaBase after construction.
     */
    private MappingAndPatchHandler(Looper looper, TaBase taBase) {
        super(looper);
        // getInstance clears this right after construction, so the first check at 60 s reschedules
        // and the earliest shutdown comes at a later check.
        mIsCanCloseOrUnBind = true;
        postDelayed(new CloseOrUnBind(), CLOSE_TIME);//1分钟后检查是否释放该线程
        Utils.log("MappingAndPatchHandler 1分钟内若无工作则关闭.倒计时开始....");
    }

    /**
     * Returns the shared handler, creating its thread on first use with double-checked locking on
     * the class. Every call, including those that find an existing instance, clears the idle flag,
     * so the thread lives as long as callers keep fetching it here. Example: with the last call 10
     * s after creation, the 60 s check sees false, sets true and reschedules; the 120 s check sees
     * true and quits.
     */
    public static MappingAndPatchHandler getInstance(TaBase taBase) {
        // When redirected, the redirected handler is returned and neither creation nor the flag
        // update happens.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taBase}, null, changeQuickRedirect, true, 1111,
                new Class[]{TaBase.class}, MappingAndPatchHandler.class);
        if (result.isSupported) {
            return (MappingAndPatchHandler) result.result;
        }
        // The unsynchronized first check skips the lock once an instance exists.
        if (mHandlerAndPatchMessage == null) {
            synchronized (MappingAndPatchHandler.class) {
                if (mHandlerAndPatchMessage == null) {
                    // HandlerThread.getLooper waits until the started thread has prepared its
                    // looper, so the constructor receives a live looper.
                    HandlerThread mHandlerThread = new HandlerThread("mappingAndPatch");
                    mHandlerThread.start();
                    mHandlerAndPatchMessage = new MappingAndPatchHandler(mHandlerThread.getLooper(), taBase);
                    // Recorded under the lock right after creation, so the inline-versus-post
                    // checks match this exact thread.
                    mHandlerThreadId = mHandlerAndPatchMessage.getLooper().getThread().getId();
                    Utils.log("MappingAndPatchHandler 开始运作 , 运行线程为: " + mHandlerThreadId);
                }
            }
        }
        // Later callers that pass a different TaBase still get a handler working on the stored
        // one.
        if (mTaBase == null) {
            mTaBase = taBase;
        }
        mIsCanCloseOrUnBind = false;
        return mHandlerAndPatchMessage;
    }

    /**
     * 子线程倒计时,来关闭该线程
     */
    class CloseOrUnBind implements Runnable {

        /**
         * Runs on the handler thread once per CLOSE_TIME. As an inner class with no redirect field
         * of its own, it uses the outer class's changeQuickRedirect.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], void.class).isSupported) {
                return;
            }
            // True here means no getInstance call cleared the flag since the previous run armed
            // it.
            if (mIsCanCloseOrUnBind) {
                //1分钟内都没有人调用
                endLooper();
                //释放单例,下次获取时重新创建
                mHandlerAndPatchMessage = null;
                Utils.log("MappingAndPatchHandler 1分钟内无任何工作.停止handler");
                // Unbinding is done only in remote service mode; mTaBase itself stays set for the
                // next instance.
                if (mTaBase != null && mTaBase.isRemoteServiceMode()) {
                    mTaBase.unBindServiceConnection();
                    Utils.log("MappingAndPatchHandler 1分钟内无任何工作.解绑进程间通信");
                }
            } else {
                Utils.log("MappingAndPatchHandler 1分钟内任在工作.不可关闭!");
                // Arms the flag and reposts this same Runnable; any getInstance before the next
                // run clears it again and buys another 60 s.
                mIsCanCloseOrUnBind = true;
                //继续执行
                postDelayed(this, CLOSE_TIME);
                Utils.log("MappingAndPatchHandler 1分钟内若无工作则关闭.重新倒计时开始....");
            }
        }
    }

    /**
     * Looper.quit drops the messages still queued without running them and lets the thread finish.
     */
    private void endLooper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1112, new Class[0], void.class).isSupported) {
            return;
        }
        getLooper().quit();
    }

    /**
     * Activity-based entry for a screen creation. Values the task needs are read on the calling
     * thread, so the queued ActivityCreateTask holds Resources, names, intent and bundle but not
     * the Activity. Does nothing when mTaBase, activityName or mapping is null.
     */
    public final void onScreenCreate(final Activity activity, final String activityName, final String fragmentName, final TaMappingInterface mapping, final Bundle savedInstanceState, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, activityName, fragmentName, mapping, savedInstanceState, intent}, this,
                changeQuickRedirect, false, 1113,
                new Class[]{Activity.class, String.class, String.class, TaMappingInterface.class, Bundle.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        if (mTaBase == null || activityName == null || mapping == null) {
            return;
        }
        // Runs synchronously on the calling thread, before the task is queued.
        mTaBase.resetRnModuleName();
        final Resources resources = activity.getResources();
        final String packageName = activity.getPackageName();
        // Page key made of the process id and the activity's hashCode, e.g. pid 1234 and hashCode
        // 5678 give "1234-5678"; the resume, replace and RN page name paths build the same format.
        final String pageHashCode = android.os.Process.myPid() + "-" + activity.hashCode();
        // Taken at call time, so the delay before the task runs on the background thread does not
        // shift the reported time.
        final long happenTime = SystemClock.elapsedRealtime();
        post(new ActivityCreateTask(this, resources, activityName, fragmentName, mapping, intent, packageName,
                pageHashCode, savedInstanceState, happenTime));
    }

    /**
     * Runs directly when already on the handler thread, which is the case when called from
     * ActivityCreateTask, and posts otherwise. mTaBase is not null-checked on this path.
     */
    public final void onScreenCreate(final String pageHashCode, final String pageClass, final String fragmentClass, final String pageAndParams, final boolean isKilled, final long happenTime) {
        if (PatchProxy.proxy(new Object[]{pageHashCode, pageClass, fragmentClass, pageAndParams,
                new Byte(isKilled ? (byte) 1 : (byte) 0), new Long(happenTime)}, this, changeQuickRedirect, false, 1114,
                new Class[]{String.class, String.class, String.class, String.class, boolean.class, long.class},
                void.class).isSupported) {
            return;
        }
        // Running inline when already on the handler thread keeps this call in step with the task
        // that invoked it, instead of queuing it behind messages posted in the meantime; isKilled
        // reaches TaBase.onFragmentCreate as 1 or 0.
        final long id = Thread.currentThread().getId();
        if (mHandlerThreadId == id) {
            mTaBase.onFragmentCreate(pageHashCode, pageClass, fragmentClass, pageAndParams, isKilled ? 1 : 0, happenTime);
        } else {
            post(new ScreenCreateTask(this, pageHashCode, pageClass, fragmentClass, pageAndParams, isKilled,
                    happenTime));
        }

    }


    /**
     * Activity-based resume entry; unlike onScreenCreate it takes activityName from the Activity's
     * class and fragmentName from the Fragment's class, or null when there is no fragment. Returns
     * early when mTaBase, activity or mapping is null; intent may be null and is passed on to
     * buildContext.
     */
    public final void onScreenOnResume(final Activity activity, final Fragment fragment, final TaMappingInterface mapping, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, fragment, mapping, intent}, this, changeQuickRedirect, false, 1115,
                new Class[]{Activity.class, Fragment.class, TaMappingInterface.class, Intent.class}, void.class).isSupported)
            return;
        if (mTaBase == null || activity == null || mapping == null)
            return;
        mTaBase.resetRnModuleName();
        final String activityName = activity.getClass().getName();
        final String fragmentName = fragment == null ? null : fragment.getClass().getName();
        final Resources resources = activity.getResources();
        final String packageName = activity.getPackageName();
        final String pageHashCode = android.os.Process.myPid() + "-" + activity.hashCode();
        final long happenTime = SystemClock.elapsedRealtime();
        post(new ActivityResumeTask(this, resources, activityName, fragmentName, mapping, intent, packageName,
                pageHashCode, happenTime));
    }

    /**
     * String-based resume. resetRnModuleName runs before the thread check, so on the
     * ActivityResumeTask path it is called twice: once on the calling thread by the Activity
     * overload and again here on the handler thread.
     */
    public final void onScreenOnResume(final String pageHashCode, final String pageClass, final String fragmentClass, final String pageAndParams, final long happenTime) {
        if (PatchProxy.proxy(new Object[]{pageHashCode, pageClass, fragmentClass, pageAndParams, new Long(happenTime)},
                this, changeQuickRedirect, false, 1116,
                new Class[]{String.class, String.class, String.class, String.class, long.class}, void.class).isSupported) {
            return;
        }

        final long id = Thread.currentThread().getId();
        mTaBase.resetRnModuleName();
        if (mHandlerThreadId == id) {
            mTaBase.onScreenOnResume(pageHashCode, pageClass, fragmentClass, pageAndParams, happenTime);
        } else {
            post(new ScreenResumeTask(this, pageHashCode, pageClass, fragmentClass, pageAndParams, happenTime));
        }
    }

    /**
     * Activity-based replace entry; activityName becomes the field ActivityReplaceTask calls
     * pageName, and changeFu travels unchanged to TaBase.replaceCurrentScreen.
     */
    public final void replaceCurrentScreen(final Activity activity, final String activityName, final String fragmentName, final TaMappingInterface mapping, final boolean changeFu, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, activityName, fragmentName, mapping,
                new Byte(changeFu ? (byte) 1 : (byte) 0), intent}, this, changeQuickRedirect, false, 1117,
                new Class[]{Activity.class, String.class, String.class, TaMappingInterface.class, boolean.class,
                        Intent.class}, void.class).isSupported) {
            return;
        }
        if (mTaBase == null || activityName == null || mapping == null || activity == null) {
            return;
        }
        mTaBase.resetRnModuleName();
        final Resources resources = activity.getResources();
        final String packageName = activity.getPackageName();
        final String pageHashCode = android.os.Process.myPid() + "-" + activity.hashCode();
        final long happenTime = SystemClock.elapsedRealtime();
        post(new ActivityReplaceTask(this, resources, activityName, fragmentName, mapping, intent, packageName,
                pageHashCode, changeFu, happenTime));
    }

    /**
     * Same inline-or-post choice as the other String overloads; ActivityCreateTask also lands
     * here, instead of in onScreenCreate, when the mapping has no head.
     */
    public final void replaceCurrentScreen(final String pageHashCode, final String pageClass, final String fragmentClass, final String pageAndParams, final boolean changeFu, final long happenTime) {
        if (PatchProxy.proxy(new Object[]{pageHashCode, pageClass, fragmentClass, pageAndParams,
                new Byte(changeFu ? (byte) 1 : (byte) 0), new Long(happenTime)}, this, changeQuickRedirect, false, 1118,
                new Class[]{String.class, String.class, String.class, String.class, boolean.class, long.class},
                void.class).isSupported) {
            return;
        }
        final long id = Thread.currentThread().getId();
        if (mHandlerThreadId == id) {
            mTaBase.replaceCurrentScreen(pageHashCode, pageClass, fragmentClass, pageAndParams, changeFu, happenTime);

        } else {
            post(new ScreenReplaceTask(this, pageHashCode, pageClass, fragmentClass, pageAndParams, changeFu,
                    happenTime));
        }
    }

    /**
     * The name is written into the intent extra before posting, so the intent the task reads, and
     * any later reader of the same Intent, carries it. There is no mTaBase check here;
     * RnPageNameTask checks it when it runs.
     */
    void sendRnPageName(@NonNull final Activity activity, final String fragmentName, @NonNull final Intent intent, final TaMappingInterface mapping, final String rnPageName) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentName, intent, mapping, rnPageName}, this,
                changeQuickRedirect, false, 1119,
                new Class[]{Activity.class, String.class, Intent.class, TaMappingInterface.class, String.class},
                void.class).isSupported) {
            return;
        }
        intent.putExtra("ta_tracker_rn_page_name", rnPageName);
        final String activityName = activity.getClass().getName();
        final Resources resources = activity.getResources();
        final String packageName = activity.getPackageName();
        final String pageHashCode = android.os.Process.myPid() + "-" + activity.hashCode();
        final long happenTime = SystemClock.elapsedRealtime();
        post(new RnPageNameTask(this, resources, activityName, fragmentName, mapping, intent, packageName,
                pageHashCode, happenTime));
    }

    /**
     * Unlike the other entries this does not post: it calls mTaBase.sendRnModuleName synchronously
     * on the calling thread, passing the Activity's class name.
     */
    void sendRnModuleName(@NonNull Activity activity, String rnModuleName, String staticPageName) {
        if (PatchProxy.proxy(new Object[]{activity, rnModuleName, staticPageName}, this, changeQuickRedirect, false,
                1120, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (mTaBase != null) {
            String activityName = activity.getClass().getName();
            mTaBase.sendRnModuleName(activityName, rnModuleName, staticPageName);
        }
    }

    /**
     * Posts the pair as given, with no checks on the calling thread; PageInfoTask then uses
     * mTaBase directly.
     */
    public final void sendTaPageInfo(final String fromPageInfo, final String toPageInfo) {
        if (PatchProxy.proxy(new Object[]{fromPageInfo, toPageInfo}, this, changeQuickRedirect, false, 1121,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        post(new PageInfoTask(this, fromPageInfo, toPageInfo));
    }

    /**
     * 拼接路径
     */
    final String buildContext(Resources resources, String activityName, String fragmentName, TaMappingInterface mapping, Intent intent, String packageName, final boolean saveEventInfo) {
        // The page used for mapping lookups is the fragment name if it is not empty, else the
        // activity name, and an empty or null head marks the page as native. With saveEventInfo
        // true the current jump value from TaBase is written into the intent under pageName before
        // the source key is read from that same key, so the ta_pst parameter can carry the value
        // just saved.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, activityName, fragmentName, mapping,
                intent, packageName, new Byte(saveEventInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1122, new Class[]{Resources.class, String.class, String.class, TaMappingInterface.class, Intent.class,
                        String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String loggerPageName = Utils.isNullOrEmpty(fragmentName) ? activityName : fragmentName;
        String head = mapping.getHead(resources, loggerPageName);

        final String simpleClassName = mapping.getScreenName(resources, loggerPageName, intent, packageName);
        final boolean isNative = Utils.isNullOrEmpty(head);

        // The intent key for the source value: for native pages the mapped screen name, otherwise
        // the fragment or activity class name.
        final String pageName;
        if (isNative) {
            pageName = simpleClassName;
        } else if (!Utils.isNullOrEmpty(fragmentName)) {
            pageName = fragmentName;
        } else {
            pageName = activityName;
        }

        if (saveEventInfo) {
            //保存最新的跳转事件信息到intent
            saveEventInfoToIntent(pageName, intent);
        }
        String pageAndParams;
        if (isNative) { /*原生*/
            // A configured URL for the screen name replaces it when one exists; otherwise the
            // screen name itself is used.
            String convert = TaExtraInfoContext.get().getConvertUrl(simpleClassName);
            if (!Utils.isNullOrEmpty(convert)) {
                //转换为对应的url地址
                pageAndParams = convert;
            } else {
                pageAndParams = simpleClassName;
            }
            // This way the native path gives assembleSlash no head of its own.
            head = ""; //切记需要赋值
        } else {/*h5*/
            pageAndParams = simpleClassName;
        }
        pageAndParams = BaseTaMappingUtils.assembleSlash(head, pageAndParams);
        if (intent != null) {
            //source key
            String keySource = intent.getStringExtra(pageName);
            //h5
            if (Utils.isNullOrEmpty(keySource) && !Utils.isNullOrEmpty(pageName)
                    && pageName.startsWith("https")) {
                //尝试一次直接拼http
                keySource = intent.getStringExtra(pageName.replaceFirst("https", "http"));
            }
            // Native pages get the value URL-encoded, placed before any '#'; non-native pages get
            // it appended raw at the end.
            if (!Utils.isNullOrEmpty(keySource)) {
                if (isNative) {
                    //嵌入原生h5的参数里面
                    int index = pageAndParams.indexOf("#"); //兼容原生h5的#号的处理
                    // The '?' test looks at the whole string, including any part after '#':
                    // "page?a=1" gets "&ta_pst=", while "page" gets "?ta_pst=".
                    boolean isNeedAnd = pageAndParams.contains("?"); //添加解析
                    String encode = "";
                    try {
                        // URLEncoder turns spaces into '+', so a source value "a b" yields
                        // "ta_pst=a+b"; if the exception occurs, an empty string is inserted and
                        // the path stays unchanged.
                        encode = (isNeedAnd ? "&" : "?") + "ta_pst=" + URLEncoder.encode(keySource, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        encode = "";
                    }
                    // The parameter goes before the first '#': "page?a=1#top" with value "x"
                    // becomes "page?a=1&ta_pst=x#top"; without a '#' it is appended at the end.
                    if (index < 0) {
                        pageAndParams += encode;
                    } else {
                        StringBuilder stringBuilder = new StringBuilder(pageAndParams);
                        stringBuilder.insert(index, encode);
                        pageAndParams = stringBuilder.toString(); //原生#号的处理结束
                    }
                } else {
                    // Appended unencoded and always with '?', even when the path already has a
                    // query.
                    pageAndParams += ("?ta_pst=" + keySource);
                }
            }
        }
        return pageAndParams;
    }

    /**
     * 拼接路径,不保存跳转事件信息
     */
    final String buildContext(Resources resources, String activityName, String fragmentName, TaMappingInterface mapping, Intent intent, String packageName) {
        // Overload that never writes jump info into the intent; the resume and replace tasks use
        // it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, activityName, fragmentName, mapping,
                intent, packageName}, this, changeQuickRedirect, false, 1123,
                new Class[]{Resources.class, String.class, String.class, TaMappingInterface.class, Intent.class,
                        String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildContext(resources, activityName, fragmentName, mapping, intent, packageName, false);
    }

    /**
     * Returns early when mTaBase, context or type is null; content may be null. The task holds the
     * application context rather than the given one, so a queued event does not keep an Activity
     * reachable.
     */
    public final void sendTaEvent(final Context context, final TaEventType type, final String content) {
        if (PatchProxy.proxy(new Object[]{context, type, content}, this, changeQuickRedirect, false, 1124,
                new Class[]{Context.class, TaEventType.class, String.class}, void.class).isSupported)
            return;
        if (mTaBase == null || context == null || type == null)
            return;
        final long happenTime = SystemClock.elapsedRealtime();
        final Context applicationContext = context.getApplicationContext();
        post(new EventTask(this, applicationContext, type, content, happenTime));
    }


    /**
     * Same pattern for the new event type: the varargs array is stored as passed, and isJump and
     * the call-time timestamp travel with it to TaBase.sendNewTaEvent.
     */
    public final void sendNewTaEvent(final Context context, final boolean isJump, final TaNewEventType type, final String... values) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isJump ? (byte) 1 : (byte) 0), type, values}, this,
                changeQuickRedirect, false, 1125,
                new Class[]{Context.class, boolean.class, TaNewEventType.class, String[].class}, void.class).isSupported)
            return;
        if (mTaBase == null || context == null || type == null)
            return;
        final long happenTime = SystemClock.elapsedRealtime();
        final Context applicationContext = context.getApplicationContext();
        post(new NewEventTask(this, applicationContext, isJump, type, happenTime, values));
    }

    /**
     * Only context is checked, not mTaBase, and the context is kept as given rather than converted
     * to the application context as the event methods do.
     */
    public void sendTaEventInfo(final Context context, final String fromPage, final String visitPage, final String eventInfo) {
        if (PatchProxy.proxy(new Object[]{context, fromPage, visitPage, eventInfo}, this, changeQuickRedirect,
                false, 1126, new Class[]{Context.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        post(new EventInfoTask(this, context, fromPage, visitPage, eventInfo));
    }

    /**
     * Stores TaBase's jump value in the intent under the target page name, which is the key
     * buildContext reads back as the source. getJumpEi is called before the checks, so mTaBase
     * must be set; nothing is written if the value or page name is null or empty, or the intent is
     * null.
     */
    private void saveEventInfoToIntent(String targetPage, Intent intent) {
        if (PatchProxy.proxy(new Object[]{targetPage, intent}, this, changeQuickRedirect, false, 1127,
                new Class[]{String.class, Intent.class}, void.class).isSupported) {
            return;
        }
        final String jumpEi = mTaBase.getJumpEi();
        if (Utils.isNullOrEmpty(jumpEi) || intent == null || Utils.isNullOrEmpty(targetPage)) {
            return;
        }
        intent.putExtra(targetPage, jumpEi);
    }

    /**
     * Ignores null or empty positions; otherwise queues H5PositionTask, which passes the value to
     * TaBase.saveJumpEi on the handler thread after any tasks already queued.
     */
    public void saveH5Position(final String position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1128, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (Utils.isNullOrEmpty(position)) {
            return;
        }
        post(new H5PositionTask(this, position));

    }

    /**
     * Handler-thread half of the Activity onScreenCreate: builds the path while saving jump info
     * into the intent, then reports either a replace or a create depending on the mapping head.
     */
    static class ActivityCreateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String activityName;
        final Intent intent;
        final TaMappingInterface mapping;
        final String packageName;
        final String pageHashCode;
        final Resources resources;
        final Bundle savedInstanceState;
        final String simpleObjectName;
        final long when;

        ActivityCreateTask(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleObjectName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, Bundle savedInstanceState, long when) {
            this.handler = handler;
            this.resources = resources;
            this.activityName = activityName;
            this.simpleObjectName = simpleObjectName;
            this.mapping = mapping;
            this.intent = intent;
            this.packageName = packageName;
            this.pageHashCode = pageHashCode;
            this.savedInstanceState = savedInstanceState;
            this.when = when;
        }

        /**
         * Both handler calls below run inline, because this code executes on the handler thread.
         */
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {
                String pageAndParams = this.handler.buildContext(this.resources, this.activityName, this.simpleObjectName, this.mapping, this.intent, this.packageName, true);
                // Same choice of name that buildContext uses for its mapping lookups, so getHead
                // is asked about the same page.
                String pageName = Utils.isNullOrEmpty(this.simpleObjectName) ? this.activityName : this.simpleObjectName;
                // A null head goes to replaceCurrentScreen with changeFu true when there is no
                // saved state; a non-null head goes to onScreenCreate with isKilled true when the
                // activity is restored from saved state.
                if (this.mapping.getHead(this.resources, pageName) == null) {
                    this.handler.replaceCurrentScreen(this.pageHashCode, this.activityName, this.simpleObjectName, pageAndParams, this.savedInstanceState == null, this.when);
                } else {
                    this.handler.onScreenCreate(this.pageHashCode, this.activityName, this.simpleObjectName, pageAndParams, this.savedInstanceState != null, this.when);
                }
            }
        }
    }

    /**
     * Queued form of the String onScreenCreate; it reaches TaBase.onFragmentCreate with isKilled
     * as 1 or 0, through the static mTaBase.
     */
    static class ScreenCreateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String className;
        final boolean isKilled;
        final String objectName;
        final String pageAndParams;
        final String pageHashCode;
        final long when;

        ScreenCreateTask(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, boolean isKilled, long when) {
            this.handler = handler;
            this.pageHashCode = pageHashCode;
            this.className = className;
            this.objectName = objectName;
            this.pageAndParams = pageAndParams;
            this.isKilled = isKilled;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
                mTaBase.onFragmentCreate(this.pageHashCode, this.className, this.objectName, this.pageAndParams, this.isKilled ? 1 : 0, this.when);
            }
        }
    }

    /**
     * Handler-thread half of the Activity onScreenOnResume: builds the path without saving jump
     * info and passes it to the String overload, which runs inline here.
     */
    static class ActivityResumeTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String activityName;
        final Intent intent;
        final TaMappingInterface mapping;
        final String packageName;
        final String pageHashCode;
        final Resources resources;
        final String simpleFragmentName;
        final long when;

        ActivityResumeTask(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleFragmentName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, long when) {
            this.handler = handler;
            this.resources = resources;
            this.activityName = activityName;
            this.simpleFragmentName = simpleFragmentName;
            this.mapping = mapping;
            this.intent = intent;
            this.packageName = packageName;
            this.pageHashCode = pageHashCode;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
                String pageParams = this.handler.buildContext(this.resources, this.activityName, this.simpleFragmentName, this.mapping, this.intent, this.packageName);
                this.handler.onScreenOnResume(this.pageHashCode, this.activityName, this.simpleFragmentName, pageParams, this.when);
            }
        }
    }

    /**
     * Queued form of the String onScreenOnResume; resetRnModuleName is not repeated here because
     * that overload already called it before posting.
     */
    static class ScreenResumeTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String className;
        final String objectName;
        final String pageAndParams;
        final String pageHashCode;
        final long when;

        ScreenResumeTask(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, long when) {
            this.handler = handler;
            this.pageHashCode = pageHashCode;
            this.className = className;
            this.objectName = objectName;
            this.pageAndParams = pageAndParams;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
                mTaBase.onScreenOnResume(this.pageHashCode, this.className, this.objectName, this.pageAndParams, this.when);
            }
        }
    }

    /**
     * Handler-thread half of the Activity replaceCurrentScreen: builds the path without saving
     * jump info and passes it to the String overload, which runs inline here.
     */
    static class ActivityReplaceTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final boolean changeFu;
        final String fragmentName;
        final Intent intent;
        final TaMappingInterface mapping;
        final String packageName;
        final String pageHashCode;
        final String pageName;
        final Resources resources;
        final long when;

        ActivityReplaceTask(MappingAndPatchHandler handler, Resources resources, String pageName, String fragmentName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, boolean changeFu, long when) {
            this.handler = handler;
            this.resources = resources;
            this.pageName = pageName;
            this.fragmentName = fragmentName;
            this.mapping = mapping;
            this.intent = intent;
            this.packageName = packageName;
            this.pageHashCode = pageHashCode;
            this.changeFu = changeFu;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
                // pageName holds the activity name passed in by replaceCurrentScreen, not a
                // computed page name.
                String pageInfo = this.handler.buildContext(this.resources, this.pageName, this.fragmentName, this.mapping, this.intent, this.packageName);
                this.handler.replaceCurrentScreen(this.pageHashCode, this.pageName, this.fragmentName, pageInfo, this.changeFu, this.when);
            }
        }
    }

    /**
     * Queued form of the String replaceCurrentScreen, calling TaBase directly with the stored
     * changeFu.
     */
    static class ScreenReplaceTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final boolean changeFu;
        final String className;
        final String objectName;
        final String pageAndParams;
        final String pageHashCode;
        final long when;

        ScreenReplaceTask(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, boolean changeFu, long when) {
            this.handler = handler;
            this.pageHashCode = pageHashCode;
            this.className = className;
            this.objectName = objectName;
            this.pageAndParams = pageAndParams;
            this.changeFu = changeFu;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137, new Class[0], Void.TYPE).isSupported) {
                mTaBase.replaceCurrentScreen(this.pageHashCode, this.className, this.objectName, this.pageAndParams, this.changeFu, this.when);
            }
        }
    }

    /**
     * Handler-thread half of sendRnPageName: by the time it runs, the intent already carries the
     * page name extra written on the calling thread.
     */
    static class RnPageNameTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String activityName;
        final Intent intent;
        final TaMappingInterface mapping;
        final String packageName;
        final String pageHashCode;
        final Resources resources;
        final String simpleObjectName;
        final long when;

        RnPageNameTask(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleObjectName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, long when) {
            this.handler = handler;
            this.resources = resources;
            this.activityName = activityName;
            this.simpleObjectName = simpleObjectName;
            this.mapping = mapping;
            this.intent = intent;
            this.packageName = packageName;
            this.pageHashCode = pageHashCode;
            this.when = when;
        }

        public void run() {
            // The whole body is skipped when mTaBase is still null at run time. Like
            // ActivityCreateTask, it builds the path with jump info saved into the intent.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0], Void.TYPE).isSupported && mTaBase != null) {
                String pageAndParams = this.handler.buildContext(this.resources, this.activityName, this.simpleObjectName, this.mapping, this.intent, this.packageName, true);
                mTaBase.sendRnPageName(this.pageHashCode, this.activityName, this.simpleObjectName, pageAndParams, this.when);
            }
        }
    }

    /**
     * Passes the page info pair to TaBase on the handler thread, in order with the other queued
     * tasks.
     */
    static class PageInfoTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String fromPageInfo;
        final String toPageInfo;

        PageInfoTask(MappingAndPatchHandler handler, String fromPageInfo, String toPageInfo) {
            this.handler = handler;
            this.fromPageInfo = fromPageInfo;
            this.toPageInfo = toPageInfo;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], Void.TYPE).isSupported) {
                mTaBase.sendTaPageInfo(this.fromPageInfo, this.toPageInfo);
            }
        }
    }

    /**
     * Hands the call-time timestamp to TaBase.sendTaEvent, so the event time is when the call was
     * made, not when the task was taken off the queue.
     */
    static class EventTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final Context applicationContext;
        final String content;
        final TaEventType type;
        final long when;

        EventTask(MappingAndPatchHandler handler, Context context, TaEventType type, String content, long when) {
            this.handler = handler;
            this.applicationContext = context;
            this.type = type;
            this.content = content;
            this.when = when;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140, new Class[0], Void.TYPE).isSupported) {
                mTaBase.sendTaEvent(this.applicationContext, this.type, this.content, this.when);
            }
        }
    }

    /**
     * Delivers a new-type event to TaBase with the caller's isJump flag, timestamp and values
     * array, in that argument order.
     */
    static class NewEventTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final Context applicationContext;
        final boolean isJump;
        final long time;
        final TaNewEventType type;
        final String[] values;

        NewEventTask(MappingAndPatchHandler handler, Context context, boolean isJump, TaNewEventType type, long time, String[] values) {
            this.handler = handler;
            this.applicationContext = context;
            this.isJump = isJump;
            this.type = type;
            this.time = time;
            this.values = values;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE).isSupported) {
                mTaBase.sendNewTaEvent(this.applicationContext, this.isJump, this.type, this.time, this.values);
            }
        }
    }

    /**
     * Delivers the page and event info to TaBase with the context exactly as the caller passed it.
     */
    static class EventInfoTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final Context context;
        final String eventInfo;
        final String fromPage;
        final String visitPage;

        EventInfoTask(MappingAndPatchHandler handler, Context context, String fromPage, String visitPage, String eventInfo) {
            this.handler = handler;
            this.context = context;
            this.fromPage = fromPage;
            this.visitPage = visitPage;
            this.eventInfo = eventInfo;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], Void.TYPE).isSupported) {
                mTaBase.sendTaEventInfo(this.context, this.fromPage, this.visitPage, this.eventInfo);
            }
        }
    }

    /**
     * Hands the position to TaBase.saveJumpEi on the handler thread, so it takes effect after
     * tasks queued before it.
     */
    static class H5PositionTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MappingAndPatchHandler handler;
        final String position;

        H5PositionTask(MappingAndPatchHandler handler, String position) {
            this.handler = handler;
            this.position = position;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1132, new Class[0], Void.TYPE).isSupported) {
                mTaBase.saveJumpEi(this.position);
            }
        }
    }
}
