/*
 * Sets up the application process: it installs multidex, keeps a static handle to itself, and runs
 * a short chain of early startup tasks through a TaskDispatcher. The early tasks run only in the
 * main process, or in any process while the user agreement is not yet accepted. It then either
 * fully starts Umeng push or only pre-initializes Umeng. Later, initData queues the
 * agreement-dependent task batch once per caller-supplied name. OaidTask reports back through
 * saveOaid, which runs analytics init and persists the id. The class also holds process-wide
 * static flags and clears in-memory caches when the system signals memory pressure.
 */
package com.syrolia.assist.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.MMKVUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.config.LegalConfig;
import com.android.quickmultidex.Multidex;
import com.umeng.commonsdk.UMConfigure;
import com.xinhu.shadu.R;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.startup.TaskDispatcher;
import com.syrolia.assist.startup.StatisticsTask;
import com.syrolia.assist.startup.AnalyticsInitTask;
import com.syrolia.assist.startup.HiddenApiWarningTask;
import com.syrolia.assist.startup.AgreementTask;
import com.syrolia.assist.startup.FirstLinkTimeTask;
import com.syrolia.assist.startup.HuaweiVerifierTask;
import com.syrolia.assist.startup.BuglyInitTask;
import com.syrolia.assist.startup.CrashHandlerTask;
import com.syrolia.assist.startup.ChainedInitTask;
import com.syrolia.assist.startup.OaidTask;
import com.syrolia.assist.startup.ActivityLifecycleTask;
import com.syrolia.assist.startup.RxJavaErrorHandlerTask;
import com.syrolia.assist.startup.KeepAliveTtsTask;
import com.syrolia.assist.startup.ApiInitTask;
import com.syrolia.assist.startup.UtilsInitTask;
import com.syrolia.assist.startup.UmengPushHelper;
import com.syrolia.assist.push.UmengPushTag;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.utils.CacheMemoryUtils;
import com.syrolia.assist.utils.Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class MobileManagerApplication extends Application
{

    /**
     * * 任务调度器
     */
    private TaskDispatcher taskScheduler;

    /**
     * Assigned at the start of onCreate, so getInstance returns null before then, for example from
     * attachBaseContext.
     */
    private static MobileManagerApplication instance;


    /**
     * Keyed by the task name passed to initData. A name is marked once its first call arrives,
     * whatever the agreement flag was.
     */
    private HashMap<String, Boolean> initializedTasks = new HashMap<>();

    public static boolean permissionGranted = false;
    public static boolean adEnabled = true;
    public static boolean notifyEnabled = true;
    public static long startTime;

    public static TextToSpeech textToSpeech;
    public static boolean isBadgeShown;
    public final static String BADGE_FROM_UMENG_SHOW_TODAY = "badge_from_umeng_show_today";
    public static int badgeCount;

    private final List<String> lockScreenImgs = new ArrayList<>();

    public static List<ApkInfo> apkInfoList = new ArrayList<>();     //apk文件
    public static boolean isUpdating = false;
    public static boolean isNetworkOk = true;
    public static boolean isDownloading = false;
    public static boolean isCleaning = false;
    public static boolean isFirstRun = false;

    public static boolean isInForeground = false;
    public static String oaid = "";

    /**
     * State the pages share in memory; false at each process start.
     */
    public static boolean isNewsPushBackHome;
    public static boolean allowMobileNetworkPlay;
    public static boolean allowMobileDataPlay;
    public static boolean isLockScreenShowing;
    public static boolean isAppInBackground;

    /**
     * * 获取Application实例
     *
     * @return Application
     */
    public static MobileManagerApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before the getInstance() calls below, so MMKV and the business layer receive this
        // object rather than null.
        instance = this;
        BaseApplication.initApplication(MobileManagerApplication.this);
        boolean isAuthAgreement = LegalConfig.isAuthUserAgreement();

        // 已同意用户协议时，只有在主进程中才初始化
        boolean isMainProcess = true;
        // Without accepted agreement the process name is never read and isMainProcess stays true,
        // so every process takes the early-task branch.
        if (isAuthAgreement)
        {
            String processName = getCurrentProcessName();
            // Only an exact match with the package name counts. A process named "<package>:push"
            // compares unequal and skips the early tasks.
            isMainProcess = getPackageName().equals(processName);
        }
        // 1、初始化任务调度器
        TaskDispatcher.init(this);
        // The created dispatcher is kept in a field, so initData and saveOaid later add work to
        // the same dispatcher.
        taskScheduler = TaskDispatcher.createInstance();
        // 2. 主进程中执行早期任务
        if (isMainProcess)
        {
            configAutoSize();
            MMKVUtil.initMMKV(MobileManagerApplication.getInstance());
            // 初始化业务层
            AggHomeApplication.initApplicationSync(MobileManagerApplication.getInstance());
            Sp.init(this);

            // These three tasks are queued only after MMKV, the business layer and Sp were
            // initialized synchronously above.
            taskScheduler.addTask(new FirstLinkTimeTask())
                    .addTask(new AgreementTask())
                    .addTask(new ActivityLifecycleTask())
                    .start();
        }
        if (isAuthAgreement)
        {
            UmengPushHelper.initUMengPush(this);
            UmengPushHelper.doUmengPush(this);
        }
        else
        {
            // Before consent, Umeng only gets preInit with the app key and channel id from
            // resources; push is not started.
            UMConfigure.preInit(this, getString(R.string.umeng_appkey), getResources().getString(com.seldeno.next.R.string.channel_id));
        }
    }

    private void uploadUserTags()
    {
        UmengPushTag tag = new UmengPushTag();
        tag.getServiceTags(MobileBaseHttpParamUtils.getUserLabelLiet());
    }

    public void initData(boolean isAuthAgreement, String curTaskName)
    {
        // containsKey is checked first so that get never returns null into the boolean condition.
        // Once a name is stored, later calls with it return here.
        if (initializedTasks.containsKey(curTaskName) && initializedTasks.get(curTaskName))
        {
            return;
        }
        // Marked even when isAuthAgreement is false. A later call with true under the same name
        // then returns early and the batch never runs for that name.
        initializedTasks.put(curTaskName, true);
        if (isAuthAgreement)
        {
            // saveOaid is passed as OaidTask's callback, so analytics init happens only when that
            // task reports an id.
            taskScheduler.addTask(new OaidTask(MobileManagerApplication.this::saveOaid))
                    .addTask(new CrashHandlerTask())
                    .addTask(new RxJavaErrorHandlerTask())
                    .addTask(new ChainedInitTask())
                    .addTask(new StatisticsTask())
                    .addTask(new UtilsInitTask())
                    .addTask(new BuglyInitTask())
                    .addTask(new ApiInitTask())
                    .addTask(new HiddenApiWarningTask())
                    .addTask(new KeepAliveTtsTask())
                    .addTask(new UmengPushHelper())
                    .addTask(new HuaweiVerifierTask())
                    .start();
            uploadUserTags();
        }
    }

    private void saveOaid(String oaid)
    {
        // Runs on every callback, even for an empty id. Only a non-empty id is stored under
        // "mobile_oaid_get_by_phone".
        taskScheduler.executeTask(new AnalyticsInitTask());
        if (!TextUtils.isEmpty(oaid))
        {
            PrefsUtil.getInstance().putString("mobile_oaid_get_by_phone", oaid);
        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Below API 21 the quickmultidex installer is used; on 21 and above the support-library
        // MultiDex is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            Multidex.install(base); // 兼容<5.0系统
        }
        else
        {
            MultiDex.install(base);  // 兼容>=5.0系统
        }

    }

    /**
     * 获取当前进程名
     * 用于判断当前运行的主进程还是子进程
     */
    private String getCurrentProcessName()
    {
        int currentPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        // Scans every running process of the app. If no pid matches, the empty string is returned
        // and onCreate treats the process as non-main.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses())
        {
            if (processInfo.pid == currentPid)
            {
                processName = processInfo.processName;
            }
        }
        return processName;
    }

    /**
     * 内存紧张程度达到中等及以上时清理缓存
     */
    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // TRIM_MEMORY_RUNNING_LOW is below MODERATE and is ignored; TRIM_MEMORY_COMPLETE is above
        // it and clears the caches.
        if (level >= TRIM_MEMORY_MODERATE)
        {
            clearMemoryCaches();
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        clearMemoryCaches();
    }

    private void clearMemoryCaches()
    {
        // 1. 清理 CacheMemoryUtils 缓存
        CacheMemoryUtils.getInstance("clean", 256).clear();
        CacheMemoryUtils.getInstance("wx", 256).clear();
        // 2. 清理广告模块缓存
        MobileAdUtils.clearCache();
    }

    public List<String> getLockScreenImgs()
    {
        // Returns the field itself, not a copy, so callers add to and read one shared list.
        return lockScreenImgs;
    }

    private void configAutoSize()
    {
        // 关闭 dp 适配，支持 sp，副单位使用 mm
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.MM);
    }


}
