package com.syrolia.assist.redpacket.model;

import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.redpacket.contract.RedPacketContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the red-packet notices kept in the app's database (WeChat's, state 1, and QQ's, state 2)
 * and cuts them into pages of ten, newest first.
 */
public class RedPacketModel implements RedPacketContract.Model {
    public static final int PAGE_SIZE = 10;

    @Override
    public Flowable<List<RedPacketInfo>> getRedPacketList(final int page) {
        return Flowable.fromCallable(new Callable<List<RedPacketInfo>>() {
            @Override
            public List<RedPacketInfo> call() {
                List<RedPacketInfo> all = new ArrayList<>(AdDatabase.getInstance().getRedPacketList(1));
                all.addAll(AdDatabase.getInstance().getRedPacketList(2));
                Collections.sort(all, new Comparator<RedPacketInfo>() {
                    @Override
                    public int compare(RedPacketInfo a, RedPacketInfo b) {
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                int from = Math.min((page - 1) * PAGE_SIZE, all.size());
                return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
            }
        }).subscribeOn(Schedulers.io());
    }
}
