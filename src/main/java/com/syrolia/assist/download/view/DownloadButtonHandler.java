package com.syrolia.assist.download.view;

import android.widget.TextView;

import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadStatus;

/**
 * A download's button: its text follows the download's state, and a tap does what that state
 * allows (start, pause, install).
 */
public class DownloadButtonHandler {
    private final TextView status;
    private final TextView button;
    private boolean recommendApp;
    private int flag = DownloadFlag.NORMAL;

    public interface ActionListener {
        void startDownload();

        void pauseDownload();

        void install();

        void installed();
    }

    public DownloadButtonHandler(TextView status, TextView button) {
        this.status = status;
        this.button = button;
        show();
    }

    /**
     * A recommended app's button asks to download it now.
     */
    public void setRecommendApp(boolean recommendApp) {
        this.recommendApp = recommendApp;
        show();
    }

    public void setEvent(DownloadEvent event) {
        flag = event.getFlag();
        DownloadStatus progress = event.getDownloadStatus();
        if (progress != null && progress.getTotalSize() > 0) {
            status.setText(progress.getPercentNumber() + "%");
        }
        show();
    }

    private void show() {
        switch (flag) {
            case DownloadFlag.WAITING:
                button.setText("等待中");
                break;
            case DownloadFlag.STARTED:
                button.setText("暂停");
                break;
            case DownloadFlag.PAUSED:
                button.setText("继续");
                break;
            case DownloadFlag.FAILED:
                button.setText("重试");
                break;
            case DownloadFlag.COMPLETED:
                button.setText("安装");
                break;
            case DownloadFlag.INSTALLED:
                button.setText("打开");
                break;
            default:
                button.setText(recommendApp ? "立即下载" : "下载");
                break;
        }
    }

    public void handleClick(ActionListener listener) {
        switch (flag) {
            case DownloadFlag.WAITING:
            case DownloadFlag.STARTED:
                listener.pauseDownload();
                break;
            case DownloadFlag.COMPLETED:
                listener.install();
                break;
            case DownloadFlag.INSTALLED:
                listener.installed();
                break;
            default:
                listener.startDownload();
                break;
        }
    }
}
