/*
 * Handles clicks on locally served ad items in the news feed. handleLocalAd reports the click and
 * then dispatches on the item's action type: type 0 opens the item's detail URL in
 * WebSearchActivity, and type 2 parses the callback-extra JSON into a LocalAdBean. From that bean
 * it either launches the installed app or moves to a download. readyForDownload starts
 * DownloadService at once on Wi-Fi, asks for confirmation through a shared dialog on other
 * networks, and shows a toast when there is no network. startDownloadService deletes the APK at
 * the last stored download path before it starts the service.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.bean.LocalAdBean;
import com.seldeno.next.bean.NewsMixedListBean.NewsMixedBean;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.service.DownloadService;
import com.seldeno.next.web.ui.WebSearchActivity;

import java.io.File;

/**
 * 广告点击处理类
 */

public class AdClickHandler {
    /**
     * Returns true only when the bean is non-null, its type is "local_AD", and its action type is
     * 0 or 2 with the handler returning true. Both reports are sent before the switch, so a local
     * ad with any other action type is still reported but the method returns false.
     */
    public boolean handleLocalAd(Context context, NewsMixedBean newsMixedBean, int position, String pageName, boolean isFromHomePage, String pid, String category) {
        if (newsMixedBean != null && "local_AD".equals(newsMixedBean.getType())) {
            NewsReportUtil.reportAdvertStatistics(position, pageName, newsMixedBean.getAdSourceType(),
                    newsMixedBean.getNid(), 1, newsMixedBean.getTitle(), newsMixedBean.getDescription(), "");
            NewsReportUtil.adRequestShowClickReport(1, 31, 1, newsMixedBean.getNid(), "local_AD", pid, category);
            switch (newsMixedBean.getActionType()) {
                // H5
                case 0:
                    return handleH5(context, newsMixedBean, isFromHomePage, category);

                // 应用下载
                case 2:
                    return handleAppAd(context, newsMixedBean);

            }
        }
        return false;
    }

    /**
     * Packs the detail URL under "webUrl", one origin flag, and the ad's description, icon,
     * category, whole bean and an ad marker into the extras, then always returns true. No
     * FLAG_ACTIVITY_NEW_TASK is added, so the context must be able to start activities in its own
     * task.
     */
    public boolean handleH5(Context context, NewsMixedBean newsMixedBean, boolean isFromHomePage, String category) {
        Intent intent = new Intent(context, WebSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", newsMixedBean.getDetailUrl());
        // Only one of the two origin keys is put, always as true; the other key is left out of the
        // bundle.
        if (isFromHomePage) {
            bundle.putBoolean("FromHomeNews", true);
        } else {
            bundle.putBoolean("FromHotWords", true);
        }
        bundle.putString("to_detail_description", newsMixedBean.getDescription());
        bundle.putString("to_detail_icon_url", newsMixedBean.getImageUrl());
        bundle.putString("to_detail_category", category);
        bundle.putSerializable("to_detail_news_bean", newsMixedBean);
        bundle.putBoolean("to_detail_isad", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    /**
     * Created on the first non-Wi-Fi download with that call's context and reused after that; each
     * later call re-applies its settings and replaces its listener.
     */
    private CommonTipDialog downloadDialog;

    /**
     * Returns false only when the callback extra is empty. Once the extra is non-empty the method
     * returns true even if the JSON does not parse or has no ext data, and in that case no app is
     * opened and no download starts.
     */
    private boolean handleAppAd(Context context, NewsMixedBean newsMixedBean) {
        LogUtils.logd("点击 应用下载");
        if (!TextUtils.isEmpty(newsMixedBean.getCallbackExtra())) {
            LocalAdBean localAdBean = JsonUtils.fromJson(newsMixedBean.getCallbackExtra(), LocalAdBean.class);
            if (localAdBean != null) {
                LocalAdBean.ExtDataBean extDataBean = localAdBean.getExtData();
                if (extDataBean != null) {
                    //判断包名是否已经安装
                    if (AppUtil.isAppInstall(extDataBean.getPackName()) && AppUtil.getInstalledAppVersionCode(AppUtil2.getContext(), extDataBean.getPackName()) >= Integer.valueOf(extDataBean.getVerCode())) {
                        //已安装，拉起app
                        CommonAppUtils.openAppByPackName(context, extDataBean.getPackName());
                        return true;
                    } else {
                        readyForDownload(context, extDataBean.getDownUrl(), extDataBean.getAppName(), extDataBean.getSource(), extDataBean.getPackName(), extDataBean.getClassCode());
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public, so it can be called without going through an ad bean; all six strings are captured
     * by the confirm listener below.
     */
    public void readyForDownload(final Context context, final String downUrl, final String appName, final String source, final String packName, final String classCode) {

        if (NetWorkUtils.hasNetwork(context)) {
            //有网
            if (NetWorkUtils.isWifi(context)) {
                //wifi环境 直接下载
                startDownloadService(context, downUrl, appName, source, packName, classCode);
            } else {
                //非wifi环境 提示用户再次确认
                if (downloadDialog == null) {
                    downloadDialog = new CommonTipDialog(context);
                }
                // Re-applied on every call because the same dialog instance serves every non-Wi-Fi
                // download.
                downloadDialog.setSingleButton(false);
                downloadDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                downloadDialog.show();
                downloadDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        // Starts the download with the values captured from the call that last set
                        // this listener; cancel does nothing, so no download starts.
                        startDownloadService(context, downUrl, appName, source, packName, classCode);
                    }

                    @Override
                    public void onCancelClick(View v) {
                    }
                });
            }
        } else {
            //无网提示
            ToastUitl.show("无网络", 0);
        }
    }

    /**
     * Deletes the file at the path last saved under "download.path", but only when that path names
     * an existing regular file; the isFile check keeps a directory at that path from being
     * removed.
     */
    private void startDownloadService(Context context, final String downloadUrl, String appName, String source, String packName, String classCode) {
        //先删除存储器中的老APK
        File oldApkFile = new File(PrefsUtil.getInstance().getString("download.path", ""));
        LogUtils.loge("老APK的存储路径 =" + PrefsUtil.getInstance().getString("download.path", ""));
        if (oldApkFile.exists() && oldApkFile.isFile()) {
            oldApkFile.delete();
            LogUtils.loge("存储器内存在老APK，进行删除操作");
        }

        LogUtils.loge("xxx_toDownload toDownload:" + downloadUrl);
        // 通过Intent传参给Service,开启服务
        Intent intent = new Intent(context, DownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // DownloadService receives everything it needs as string extras under these "app_*" keys.
        intent.putExtra("app_download_url", downloadUrl);
        intent.putExtra("app_name", appName);
        intent.putExtra("app_source", source);
        intent.putExtra("app_pack_name", packName);
        intent.putExtra("app_class_code", classCode);
        context.startService(intent);

        // 提示开始下载
        ToastUitl.showShort(context.getString(R.string.begin_download));
    }
}
