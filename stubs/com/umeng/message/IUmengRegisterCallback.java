// Stand-in for Umeng push (com.umeng.message), whose served build ships native libraries for Android only:
// told how registering for pushes went.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
