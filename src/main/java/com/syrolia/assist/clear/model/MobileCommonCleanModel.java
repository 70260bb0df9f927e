package com.syrolia.assist.clear.model;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.clear.bean.MobileCleanDbFile;
import com.syrolia.assist.utils.CleanUtils;
import com.syrolia.assist.utils.MobileAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the clean-rules table up to date: asks the server for its newest version and, when that is
 * newer than the local one, fetches it, unpacks it next to the old one and switches to it.
 */
public class MobileCommonCleanModel {

    public static void getCleanFilePathDb() {
        final String localVersion = MobileAppUtil.getCleanFilePathVersion();
        MobileApi.getDefault(MobileHostType.RELEASE_HOST).getCleanFileDb(MobileApi.getCacheControl(), localVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MobileCleanDbFile>() {
                    @Override
                    public void accept(MobileCleanDbFile dbFile) throws Exception {
                        int local = TextUtils.isEmpty(localVersion) ? 0 : Integer.parseInt(localVersion);
                        if (dbFile.getVerCode() > local && !TextUtils.isEmpty(dbFile.getUrl())) {
                            download(dbFile);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private static void download(MobileCleanDbFile dbFile) throws Exception {
        File dbDir = new File(MobileManagerApplication.getInstance().getFilesDir().getParent() + "/databases");
        dbDir.mkdirs();
        File gz = new File(dbDir, "manager_garbage_clean_" + dbFile.getVerCode() + ".gz");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(dbFile.getUrl()).build()).execute();
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(gz)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            response.close();
        }
        MobileAppUtil.decodeGzip(gz, new File(dbDir, "manager_garbage_clean_" + dbFile.getVerCode() + ".db"));
        gz.delete();
        PrefsUtil.getInstance().putInt("key_db_version", dbFile.getVerCode());
        CleanUtils.filePathInfoCleanMap = null;
    }
}
