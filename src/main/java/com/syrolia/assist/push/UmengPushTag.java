/*
 * Replaces this device's push tags on the server with a new list through the Umeng PushAgent tag
 * manager. getServiceTags is the entry point: it fetches the current tags, then deletes them
 * before adding the new list, or adds directly when there are none or the fetch fails. Each step
 * runs inside the previous step's callback, so the chain is asynchronous and every method returns
 * at once.
 */
package com.syrolia.assist.push;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.syrolia.assist.utils.MobileAppUtil;

import java.util.List;

public class UmengPushTag {
    /**
     * 添加标签
     */
    public void addPushTag(final List<String> newTags) {
        // A null or empty list makes no add call at all.
        if (newTags != null && newTags.size() > 0) {
            String[] tags =  newTags.toArray(new String[newTags.size()]);
            PushAgent.getInstance(MobileAppUtil.getContext()).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                    LogUtils.iTag("acan", "UmengPushTag onMessage addTags 添加标签 isSuccess " + isSuccess + " newTags " + newTags);
                }
            }, tags);
        }
    }

    /**
     * 删除旧标签，成功后添加新标签
     */
    public void deleTags(final List<String> oldTags, final List<String> newTags) {
        if (oldTags != null && oldTags.size() > 0) {
            String[] tags =  oldTags.toArray(new String[oldTags.size()]);
            PushAgent.getInstance(MobileAppUtil.getContext()).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                    LogUtils.iTag("acan", "UmengPushTag onMessage 删除标签 isSuccess " + isSuccess +
                            " oldTags " + oldTags + " newTags " + newTags);
                    // If the delete fails, the chain stops here: the old tags stay and the new
                    // ones are never added.
                    if (isSuccess) {
                        addPushTag(newTags);//删除了标签 继续添加
                    }
                }
            }, tags);
        }
    }

    /**
     * 获取服务器端的所有标签
     * @param newTags 要添加的标签
     */
    public void getServiceTags(final List<String> newTags) {
        PushAgent instance = PushAgent.getInstance(MobileAppUtil.getContext());
        LogUtils.i("acan is it null?:" + (instance==null) );
        instance.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                LogUtils.iTag("acan", " UmengPushTag onMessage 获取服务器端的所有标签 isSuccess " + isSuccess + " newTags " + newTags);
                // Example: the server holds [a, b] and newTags is [c]; deleTags removes a and b,
                // and its callback then adds c. With no server tags, c is added at once.
                if (isSuccess) {
                    if (result != null && result.size() > 0) {
                        LogUtils.iTag("acan", "UmengPushTag onMessage  已有标签1 " + result);
                        deleTags(result, newTags);
                    } else {
                        LogUtils.iTag("acan", "UmengPushTag onMessage 没有标签  newTags " + newTags);
                        addPushTag(newTags);
                    }
                } else {
                    //如果获取标签失败，直接添加新标签
                    LogUtils.iTag("acan", "UmengPushTag onMessage 没有标签 获取标签失败   newTags " + newTags);
                    // A failed fetch still adds, so the new tags can end up next to old ones that
                    // were never removed.
                    addPushTag(newTags);
                }
            }

        });
    }
}
