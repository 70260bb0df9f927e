// Stand-in for Umeng push (com.umeng.message), whose served build ships native libraries for Android only:
// the device's push tags, kept in memory; each change answers on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    private static final int MAX_TAGS = 1024;
    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void addTags(final TCallBack callBack, String... newTags) {
        final ITagManager.Result result;
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
            result = new ITagManager.Result("ok", MAX_TAGS - tags.size());
        }
        main.post(() -> callBack.onMessage(true, result));
    }

    public void deleteTags(final TCallBack callBack, String... oldTags) {
        final ITagManager.Result result;
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
            result = new ITagManager.Result("ok", MAX_TAGS - tags.size());
        }
        main.post(() -> callBack.onMessage(true, result));
    }

    public void getTags(final TagListCallBack callBack) {
        final List<String> list;
        synchronized (tags) {
            list = new ArrayList<>(tags);
        }
        main.post(() -> callBack.onMessage(true, list));
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }
}
