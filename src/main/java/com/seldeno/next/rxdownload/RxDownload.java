package com.seldeno.next.rxdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.seldeno.next.rxdownload.function.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads apps in the background, one record a url kept across starts: each download can be
 * watched (receiveDownloadStatus), paused (and resumed where it stopped), deleted; reports go to
 * the bean's AppReportInterface, and a finished app is handed on to install when asked.
 */
public class RxDownload {
    private static RxDownload instance;
    private final Context context;
    private final SharedPreferences store;
    private final Gson gson = new Gson();
    private final Map<String, BehaviorSubject<DownloadEvent>> subjects = new HashMap<>();
    /** The stop flag of each url's latest start: a pause or delete sets it, and a later start gets a new one. */
    private final Map<String, AtomicBoolean> stopRequested = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private String defaultSavePath;
    private int maxRetryCount = 3;

    private RxDownload(Context context) {
        this.context = context.getApplicationContext();
        this.store = this.context.getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE);
        this.defaultSavePath = this.context.getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator;
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context);
        }
        return instance;
    }

    /** Threads of one download: a download runs on one connection here. */
    public RxDownload maxThread(int max) {
        return this;
    }

    public RxDownload maxDownloadNumber(int max) {
        executor = Executors.newFixedThreadPool(Math.max(1, max));
        return this;
    }

    public RxDownload maxRetryCount(int count) {
        maxRetryCount = Math.max(1, count);
        return this;
    }

    public RxDownload setDefaultSavePath(String path) {
        defaultSavePath = path;
        return this;
    }

    private synchronized DownloadRecord read(String url) {
        String json = url == null ? null : store.getString(url, null);
        return json == null ? null : gson.fromJson(json, DownloadRecord.class);
    }

    private synchronized void write(DownloadRecord record) {
        store.edit().putString(record.getUrl(), gson.toJson(record)).commit();
    }

    private synchronized BehaviorSubject<DownloadEvent> subject(String url) {
        BehaviorSubject<DownloadEvent> subject = subjects.get(url);
        if (subject == null) {
            DownloadRecord record = read(url);
            subject = BehaviorSubject.createDefault(record == null
                    ? new DownloadEvent(DownloadFlag.NORMAL, null, null)
                    : new DownloadEvent(record.getFlag(), record.getStatus(), null));
            subjects.put(url, subject);
        }
        return subject;
    }

    private void emit(DownloadRecord record, int flag, Throwable error) {
        if (Utils.isDebug()) {
            LogUtils.i("RxDownload", record.getUrl(), " -> ", flag);
        }
        record.setFlag(flag);
        write(record);
        subject(record.getUrl()).onNext(new DownloadEvent(flag, record.getStatus(), error));
    }

    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return subject(url);
    }

    /** Starts (or resumes) the bean's download once the upstream gives its go-ahead. */
    public <Upstream> ObservableTransformer<Upstream, Object> transformService(final DownloadBean bean) {
        return new ObservableTransformer<Upstream, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Upstream> upstream) {
                return upstream.flatMap(new Function<Upstream, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Upstream o) {
                        start(bean);
                        return Observable.just((Object) bean);
                    }
                });
            }
        };
    }

    private void start(final DownloadBean bean) {
        DownloadRecord kept = read(bean.getUrl());
        final DownloadRecord record = kept != null ? kept : new DownloadRecord(bean, defaultSavePath);
        AtomicBoolean live;
        synchronized (this) {
            live = stopRequested.get(bean.getUrl());
        }
        if ((record.getFlag() == DownloadFlag.STARTED || record.getFlag() == DownloadFlag.WAITING)
                && live != null && !live.get()) {
            return;
        }
        final AtomicBoolean stop = new AtomicBoolean();
        synchronized (this) {
            stopRequested.put(bean.getUrl(), stop);
            emit(record, DownloadFlag.WAITING, null);
        }
        final AppReportInterface reporter = bean.getAppReportInterface();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                for (int attempt = 0; attempt < maxRetryCount; attempt++) {
                    try {
                        if (download(record, reporter, bean, stop)) {
                            return;
                        }
                        failure = null;
                        break;
                    } catch (Exception e) {
                        failure = e;
                        LogUtils.e("RxDownload", "download failed: ", e);
                    }
                }
                if (failure != null) {
                    emit(record, DownloadFlag.FAILED, failure);
                }
            }
        });
    }

    /** True when the file is complete, false when it was paused or deleted on the way. */
    private boolean download(DownloadRecord record, AppReportInterface reporter, DownloadBean bean, AtomicBoolean stop) throws Exception {
        File[] files = getRealFiles(record.getUrl());
        File file = files[0];
        File temp = files[1];
        temp.getParentFile().mkdirs();
        long have = temp.exists() ? temp.length() : 0;
        Request.Builder request = new Request.Builder().url(record.getUrl());
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            if (!append) {
                have = 0;
            }
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : have + length;
            record.setStatus(have, total);
            // A pause asked for while connecting has emitted PAUSED: the download ends here, and
            // no STARTED lands after it (pauseServiceDownload flags and emits under the same lock).
            synchronized (this) {
                if (stop.get()) {
                    return false;
                }
                emit(record, DownloadFlag.STARTED, null);
            }
            if (reporter != null && have == 0) {
                reporter.startDownloadReport(record.getUrl(), record.getPackName(), record.getAppName(),
                        record.getVersionName(), total, versionCode(record), record.getMD5());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    synchronized (this) {
                        if (stop.get()) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        have += n;
                        record.setStatus(have, total < 0 ? have : total);
                        subject(record.getUrl()).onNext(new DownloadEvent(DownloadFlag.STARTED, record.getStatus(), null));
                    }
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
        temp.renameTo(file);
        record.setStatus(file.length(), file.length());
        emit(record, DownloadFlag.COMPLETED, null);
        if (reporter != null) {
            reporter.completeDownloadReport(record.getUrl(), record.getPackName(), record.getAppName(),
                    record.getVersionName(), file.length(), versionCode(record), record.getMD5());
            if (bean.isAutoInstall()) {
                reporter.completeToShowInstallDialog(bean);
            }
        }
        return true;
    }

    private void stop(String url) {
        AtomicBoolean stop = stopRequested.get(url);
        if (stop != null) {
            stop.set(true);
        }
    }

    public Observable<?> pauseServiceDownload(final String url) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                synchronized (RxDownload.this) {
                    stop(url);
                    DownloadRecord record = read(url);
                    if (record != null) {
                        emit(record, DownloadFlag.PAUSED, null);
                    }
                }
                return url;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<?> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                synchronized (RxDownload.this) {
                    stop(url);
                }
                DownloadRecord record = read(url);
                if (deleteFile) {
                    for (File file : getRealFiles(url)) {
                        file.delete();
                    }
                }
                synchronized (RxDownload.this) {
                    store.edit().remove(url).commit();
                }
                subject(url).onNext(new DownloadEvent(DownloadFlag.DELETED, record == null ? null : record.getStatus(), null));
                return url;
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The kept record of the url, or an empty one (no url) when there is none. */
    public Observable<DownloadRecord> getDownloadRecord(final String url) {
        return Observable.fromCallable(new Callable<DownloadRecord>() {
            @Override
            public DownloadRecord call() {
                DownloadRecord record = read(url);
                return record == null ? new DownloadRecord() : record;
            }
        });
    }

    public Observable<DownloadRecord> getDownloadRecordByPackName(final String packName) {
        return Observable.fromCallable(new Callable<DownloadRecord>() {
            @Override
            public DownloadRecord call() {
                for (DownloadRecord record : records()) {
                    if (TextUtils.equals(packName, record.getPackName())) {
                        return record;
                    }
                }
                return new DownloadRecord();
            }
        });
    }

    private synchronized List<DownloadRecord> records() {
        List<DownloadRecord> list = new ArrayList<>();
        for (Object json : store.getAll().values()) {
            list.add(gson.fromJson((String) json, DownloadRecord.class));
        }
        return list;
    }

    public Flowable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Flowable.fromCallable(new Callable<List<DownloadRecord>>() {
            @Override
            public List<DownloadRecord> call() {
                return records();
            }
        });
    }

    /** Marks every record of the package with the flag (e.g. installed). */
    public void updateRecordByPackName(String packName, int flag) {
        for (DownloadRecord record : records()) {
            if (TextUtils.equals(packName, record.getPackName())) {
                emit(record, flag, null);
            }
        }
    }

    /** The finished file of the url's download, then the part file it grows in. */
    public File[] getRealFiles(String url) {
        DownloadRecord record = read(url);
        String path = record != null && record.getSavePath() != null ? record.getSavePath() : defaultSavePath;
        String name = record != null && !TextUtils.isEmpty(record.getSaveName()) ? record.getSaveName()
                : String.valueOf(url.hashCode());
        File file = new File(path, name);
        return new File[]{file, new File(path, name + ".download")};
    }

    private static int versionCode(DownloadRecord record) {
        try {
            return Integer.parseInt(record.getVersionCode());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
