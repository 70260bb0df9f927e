// Stand-in for Umeng push (com.umeng.message), whose served build ships native libraries for Android only:
// keeps which messages were tapped or dismissed in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public final class UTrack {
    private static final UTrack INSTANCE = new UTrack();
    private final List<String> tracked = new ArrayList<>();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        tracked.add("click:" + msg.msg_id);
    }

    public synchronized void trackMsgDismissed(UMessage msg) {
        tracked.add("dismiss:" + msg.msg_id);
    }
}
