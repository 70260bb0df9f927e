package com.syrolia.assist.download.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.syrolia.assist.download.DownloadHelper;
import com.syrolia.assist.download.DownloadReporter;
import com.syrolia.assist.download.installer.AppUtil;
import com.xinhu.shadu.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The app downloads: each with its progress and a button to pause, go on or install.
 */
public class DownloadManagerActivity extends BaseActivity {
    private DownloadAdapter adapter;
    private TextView emptyText;
    private final CompositeDisposable rowDisposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = findViewById(R.id.tv_download_empty);
        RecyclerView list = findViewById(R.id.rv_download);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadAdapter();
        list.setAdapter(adapter);
        mRxManager.add(DownloadHelper.getRxDownLoad().getTotalDownloadRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadRecord>>() {
                    @Override
                    public void accept(List<DownloadRecord> records) {
                        adapter.setNewData(records);
                        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    /** Back in front: a record whose app was installed meanwhile is marked installed and offers 打开. */
    @Override
    protected void onResume() {
        super.onResume();
        DownloadHelper.getDownloadingApps(this);
    }

    @Override
    protected void onDestroy() {
        rowDisposables.dispose();
        super.onDestroy();
    }

    private class DownloadAdapter extends BaseQuickAdapter<DownloadRecord, BaseViewHolder> {

        DownloadAdapter() {
            super(R.layout.item_download, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DownloadRecord record) {
            helper.setText(R.id.tv_download_name, record.getAppName() == null ? record.getSaveName() : record.getAppName());
            final DownloadButtonHandler button = new DownloadButtonHandler(
                    (TextView) helper.getView(R.id.tv_download_progress), (TextView) helper.getView(R.id.tv_download_action));
            Disposable old = (Disposable) helper.itemView.getTag(R.id.tv_download_action);
            if (old != null) {
                rowDisposables.remove(old);
            }
            Disposable status = DownloadHelper.getRxDownLoad().receiveDownloadStatus(record.getUrl())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(DownloadEvent event) {
                            button.setEvent(event);
                        }
                    });
            rowDisposables.add(status);
            helper.itemView.setTag(R.id.tv_download_action, status);
            helper.getView(R.id.tv_download_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.handleClick(new DownloadButtonHandler.ActionListener() {
                        @Override
                        public void startDownload() {
                            RxDownload rxDownload = DownloadHelper.getRxDownLoad();
                            DownloadBean bean = new DownloadBean.Builder(record.getUrl())
                                    .setSaveName(record.getSaveName()).setSavePath(record.getSavePath())
                                    .setAppName(record.getAppName()).setPackName(record.getPackName())
                                    .setVersionName(record.getVersionName()).setVersionCode(record.getVersionCode())
                                    .setAppReportInterface(DownloadReporter.getInstance()).build();
                            Observable.just(1).compose(rxDownload.<Integer>transformService(bean)).subscribe();
                        }

                        @Override
                        public void pauseDownload() {
                            DownloadHelper.getRxDownLoad().pauseServiceDownload(record.getUrl()).subscribe();
                        }

                        @Override
                        public void install() {
                            AppUtil.installApk(DownloadManagerActivity.this, record.getUrl(), record.getPackName());
                        }

                        @Override
                        public void installed() {
                            AppUtil.startApk(record.getPackName());
                        }
                    });
                }
            });
        }
    }
}
