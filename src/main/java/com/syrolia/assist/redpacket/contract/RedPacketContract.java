package com.syrolia.assist.redpacket.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.bean.RedPacketInfo;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The history of red-packet notices, a page of ten at a time, newest first.
 */
public interface RedPacketContract {
    interface HistoryView {
        void returnRedPacketList(List<RedPacketInfo> infoList);

        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends BaseModel {
        Flowable<List<RedPacketInfo>> getRedPacketList(int page);
    }

    abstract class HistoryPresenter extends BasePresenter<HistoryView, Model> {
        public abstract void getRedPacketInfoList(int page);
    }
}
