// Stand-in for Umeng push (com.umeng.message), whose served build ships native libraries for Android only:
// keeps the app's handlers and tags in memory. No push server can be reached, so registering
// answers with a failure on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public final class PushAgent {
    /** Umeng common 9.3 and later take a push SDK that declares this as one of 6.2.0 or later, the ones they work with: this stand-in answers so. */
    private static final boolean isZyb = true;
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean pushCheck = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "no push service reachable"));
    }

    /** No push server ever assigned this device a token. */
    public String getRegistrationId() {
        return null;
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
