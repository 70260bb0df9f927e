/*
 * Holds the in-memory state for notification cleaning as static collections: the packages being
 * cleaned with their app names, the collected notification entries, a whitelist, and a fixed set
 * of package names. Access to the clean sets and the entry list goes through the class lock, while
 * the whitelist methods take no lock. initNotifyCleanData fills the sets and list from AdDatabase
 * on a background thread, adding to the sets but replacing the list. Later entries arrive through
 * addNotifyCleanInfo, and both it and getNotifyCleanList sort by package with each package's
 * header first. The whitelist is read from preferences by initWhiteList, with a built-in fallback,
 * and is written back only by saveWhiteList.
 */
package com.syrolia.assist.notifyclean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Telephony;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.utils.MobileAppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class NotifyCleanManager {
    /**
     * 需要清理通知的包名
     */
    private static HashSet<String> cleanPackageNames = new HashSet<>();
    //缓存清理的 app 名字
    private static HashSet<String> cleanAppNames = new HashSet<>();
    /**
     * 需要清理的通知列表
     */
    private static List<NotifyCleanInfo> notifyCleanList = new ArrayList<>();
    /**
     * 白名单列表
     */
    private static HashSet<String> whiteList = new HashSet<>();
    /**
     * 公司包列表
     */
    public static final HashSet<String> companyPackages = new HashSet<String>() {
        // Declared because the anonymous HashSet subclass inherits Serializable.
        private static final long serialVersionUID = -8529147584787432041L;

        {
            // Filled once by this initializer block; isInCompanyList checks membership here.
            add("com.syrolia.market");
            add("com.syrolia.ZAgent.Ass");
            add("com.seldeno.next");
            add("com.yunhai.jingxuan");
            add("com.syrolia.jingxuan");
            add("com.syrolia.appstore18");
            add("com.shyz.desktop");
            add("com.xinhu.clean");
            add("com.shyz.toutiao");
            add("com.mc.clean");
            add("com.yxtk.clean");
            add("com.mc.money");
            add("com.yjqlds.clean");
            add("com.sjgjws.clean");
            add("com.seldeno.picent");
            add("com.syrolia.assist");
            add("com.xinhu.steward");
        }
    };

    /**
     * 获取特定通知的清理数量
     *
     * @return
     */
    public static synchronized int getNotifyCleanNum(){
        // The result counts only non-header entries if each package in cleanPackageNames has
        // exactly one header entry in the list. For example, two packages with 3 and 4
        // notifications give 2 headers plus 7 entries, so 9 − 2 = 7.
        return notifyCleanList.size() - cleanPackageNames.size();
    }

    /**
     * 获取正在清理通知的 app name
     * @return
     */
    public static synchronized List<String> getNotifyCleanAppNames(){
        // Returns a copy, so callers cannot change cleanAppNames. deleteCleanPackage removes the
        // app's name together with its package.
        return new ArrayList<>(cleanAppNames);
    }

    /**
     * 获取其他应用的图标资源
     *
     * @param context
     * @param packageName
     * @param iconRes
     * @return
     */
    public static Drawable getSmallIcon(Context context, String packageName, int iconRes) {
        // Builds a context for the other package and reads iconRes from that app's resources, so
        // the id must come from that app. Any failure, such as a missing package or resource id,
        // is logged and yields null.
        try {
            Resources estrangedResources = context.createPackageContext(packageName, 0).getResources();
            Drawable drawable = estrangedResources.getDrawable(iconRes);
            if (drawable != null) {
                return drawable;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 根据包名得到对应app的名称
     *
     * @param packageName
     * @return
     */
    public static synchronized String getAppNameByPackageName(String packageName) {
        // Runs under the class lock, including when called from deleteCleanPackage. If the package
        // is not installed, it returns the literal (unknown).
        final PackageManager pm = MobileAppUtil.getContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ai != null ? (String) pm.getApplicationLabel(ai) : "(unknown)";
    }

    /**
     * 初始化白名单
     */
    public static void initWhiteList() {
        // A missing or empty stored list counts as unset, so the defaults are used. Entries are
        // added to whatever whiteList already holds rather than replacing it.
        List<String> listString = PrefsUtil.getInstance().getListString("key_notify_clean_whitelist");
        if (listString == null || listString.isEmpty()) {
            //腾讯系
            whiteList.add("com.tencent.mm");
            whiteList.add("com.tencent.mobileqq");
            whiteList.add("com.tencent.eim");
            whiteList.add("com.tencent.androidqqmail");
            //淘宝
            whiteList.add("com.taobao.taobao");
            //京东
            whiteList.add("com.jingdong.app.mall");
            //支付宝
            whiteList.add("com.eg.android.AlipayGphone");
            //银行
            whiteList.add("com.chinamworld.main");
            whiteList.add("cmb.pb");
            whiteList.add("com.chinamworld.bocmbci");
            //农业银行
            whiteList.add("com.android.bankabc");
            //lark
            whiteList.add("com.ss.android.lark");
            //自带 contact
            whiteList.add("com.android.contact");
        } else {
            //从本地获取
            whiteList.addAll(listString);
        }
    }

    /**
     * 白名单添加
     *
     * @param packageName
     */
    public static void addToWhiteList(String packageName) {
        whiteList.add(packageName);
    }

    /**
     * 删除白名单中的某个应用
     *
     * @param packageName
     */
    public static void deleteWhiteList(String packageName) {
        whiteList.remove(packageName);
    }

    /**
     * 清空白名单
     */
    public static void clearAllWhiteList() {
        whiteList.clear();
    }

    /**
     * 保存白名单到本地
     */
    public static void saveWhiteList() {
        // An empty whitelist is never saved. After clearAllWhiteList the stored list stays as it
        // was, and the next initWhiteList loads it, or the defaults, again.
        if (!whiteList.isEmpty()) {
            List<String> list = new ArrayList<>(whiteList);
            PrefsUtil.getInstance().putListString("key_notify_clean_whitelist", list);
        }
    }

    /**
     * 检测是否在白名单中
     *
     * @param packageName
     * @return
     */
    public static boolean isInWhiteList(String packageName) {
        return whiteList.contains(packageName);
    }

    /**
     * 初始化通知清理列表,每次清理的数据的起始
     * 列表中只包含 header 的 符合条件的列表
     */
    public static void initNotifyCleanData() {
        // Reads both tables off the calling thread. Header rows add their package and app name to
        // the clean sets. The full table then replaces notifyCleanList only when it is non-empty,
        // so an empty table leaves current entries in place. The two updates take the lock
        // separately, and the loaded list is not sorted until getNotifyCleanList or the next add.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                List<NotifyCleanInfo> headerList = AdDatabase.getInstance().getHeaderNotifyCleanInfo();
                if (headerList != null && !headerList.isEmpty()) {
                    synchronized (NotifyCleanManager.class) {
                        for (NotifyCleanInfo notifyCleanInfo : headerList) {
                            cleanPackageNames.add(notifyCleanInfo.packageName);
                            cleanAppNames.add(notifyCleanInfo.appName);
                        }
                    }
                }
                //初始化所有列表
                List<NotifyCleanInfo> masterList = AdDatabase.getInstance().getAllNotifyCleanInfo();
                if (masterList != null && !masterList.isEmpty()) {
                    synchronized (NotifyCleanManager.class) {
                        notifyCleanList.clear();
                        notifyCleanList.addAll(masterList);
                    }
                }
            }
        });
    }

    /**
     * 添加一条通知清理信息
     *
     * @param notifyCleanInfo
     */
    public static synchronized void addNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo) {
        notifyCleanList.add(notifyCleanInfo);
        //添加之后排序，保证 header 在最上面
        sortNotifyCleanList();
    }

    /**
     * 删除单条消息
     *
     * @param notifyCleanInfo
     */
    public static synchronized void deleteNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo) {
        // List.remove matches with NotifyCleanInfo.equals and removes only the first equal entry.
        notifyCleanList.remove(notifyCleanInfo);
        //删除不需要再次排序
    }

    /**
     * 批量删除清理消息
     *
     * @param removedList
     */
    public static synchronized void deleteNotifyCleanInfo(List<NotifyCleanInfo> removedList) {
        // removeAll drops every entry equal to any element of removedList, including duplicates.
        notifyCleanList.removeAll(removedList);
    }

    /**
     * Forgets every collected notification, here and in the database.
     */
    public static synchronized void clearAllNotifyCleanInfo() {
        notifyCleanList.clear();
        cleanPackageNames.clear();
        cleanAppNames.clear();
        // Memory is emptied at once under the lock, but the database delete runs later on the
        // pool, so an initNotifyCleanData run in between could load the old rows again.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                AdDatabase.getInstance().deleteAllNotifyCleanInfo();
            }
        });
    }

    /**
     * 当前未处理的消息
     *
     * @return
     */
    public static synchronized List<NotifyCleanInfo> getNotifyCleanList() {
        // Returns the live list, not a copy, so the caller sees later additions and removals and
        // iterates it outside the lock.
        sortNotifyCleanList();
        return notifyCleanList;
    }

    /**
     * 排序
     */
    private static void sortNotifyCleanList() {
        /**
         * 根据包名排序
         */
        try {
            // Orders by package name, then puts the header before other entries of the same
            // package. For example (b,item),(a,item),(a,header) becomes
            // (a,header),(a,item),(b,item). Collections.sort is stable, so non-header entries of
            // one package keep their insertion order.
            Collections.sort(notifyCleanList, new Comparator<NotifyCleanInfo>() {
                @Override
                public int compare(NotifyCleanInfo o1, NotifyCleanInfo o2) {
                    // A null entry compares equal to anything. A null packageName throws, and the
                    // catch below swallows it, so the call returns with no guaranteed order.
                    if (o1 != null && o2 != null) {
                        //比较包名是否一致
                        int packageNameResult = o1.packageName.compareTo(o2.packageName);
                        if (packageNameResult != 0) {
                            return packageNameResult;
                        }
                        if (o1.isHeader == o2.isHeader) {
                            return 0;
                        }
                        if (o1.isHeader) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * 添加需要被清理的包名
     *
     * @param packageName
     */
    public static synchronized void addCleanPackage(String packageName, String appName) {
        // The app name goes into a separate set; deleteCleanPackage removes both.
        cleanPackageNames.add(packageName);
        cleanAppNames.add(appName);
    }

    /**
     * 删除被清理的包名
     *
     * @param packageName
     */
    public static synchronized void deleteCleanPackage(String packageName) {
        cleanPackageNames.remove(packageName);
        // The name is looked up again from the package manager. It is removed only if it equals
        // the appName given to addCleanPackage, and for an uninstalled app the lookup yields
        // (unknown).
        cleanAppNames.remove(getAppNameByPackageName(packageName));
    }

    /**
     * 是否在清理的列表中
     *
     * @param packageName
     * @return
     */
    public static synchronized boolean isInCleanPackageList(String packageName) {
        return cleanPackageNames.contains(packageName);
    }

    /**
     * 返回清理的包名
     *
     * @return
     */
    public static synchronized HashSet<String> getCleanPackageNameList() {
        // Returns the live set itself, so callers change or iterate it outside the class lock.
        return cleanPackageNames;
    }

    /**
     * 是否在公司包列表中
     *
     * @param packageName
     * @return
     */
    public static boolean isInCompanyList(String packageName) {
        return companyPackages.contains(packageName);
    }

    public static String getDefaultSmsAppPackageName(Context ctx) {
        try {
            // From KitKat the system is asked directly for the default SMS package and its answer
            // is returned as is. Older versions take the first activity that can view the SMS/MMS
            // type. Callers must handle both null (nothing matched) and an empty string (an
            // exception was caught).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Telephony.Sms.getDefaultSmsPackage(ctx);
            }
            Intent viewIntent = new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms");
            final List<ResolveInfo> list = ctx.getPackageManager()
                    .queryIntentActivities(viewIntent, 0);
            if (list != null && !list.isEmpty()) {
                return list.get(0).activityInfo.packageName;
            }
            return null;
        } catch (Throwable ev) {
            ev.printStackTrace();
            return "";
        }
    }
}
