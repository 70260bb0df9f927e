/*
 * Record of one removed notification, either a group header or an ordinary entry, kept in public
 * fields. equals and hashCode use the same five fields: notificationId, packageName, title,
 * content and time. That keeps the two methods consistent for hash collections. rowId, isHeader,
 * appName, iconId and intentUri play no part in equality.
 */
package com.syrolia.assist.bean;

import android.app.PendingIntent;

/**
 * 清理掉的通知对象，包括分组通知的分组信息，普通通知
 */
public class NotifyCleanInfo {

    public int rowId; //独有sql id,以此为主数据库删除
    public boolean isHeader;//是否是当前条目头部，比如微信，qq等聊天分组前面的一条内容
    public String appName;//app名称
    public int notificationId;//通知唯一id
    public String packageName;//包名
    public String title;//通知标题
    public String content;//具体内容
    public long time;//时间
    public int iconId;//app icon,这里只是remoteView里面获取到的id,具体展示需要获取app icon

    public String intentUri;
    /**
     * Because this field is transient, it is null after a Java serialization round trip.
     */
    public transient PendingIntent contentPendingIntent;//pending 意图，序列化时忽略,需要自行拼接

    @Override
    public String toString() {
        return "NotifyCleanInfo{" +
                "rowId=" + rowId +
                ", isHeader=" + isHeader +
                ", appName='" + appName + '\'' +
                ", notificationId=" + notificationId +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", iconId=" + iconId +
                ", intentUri='" + intentUri + '\'' +
                ", contentPendingIntent=" + contentPendingIntent +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotifyCleanInfo entity = (NotifyCleanInfo) o;

        if (notificationId != entity.notificationId) return false;
        if (time != entity.time) return false;
        // packageName, title and content are used without null checks. They must be non-null on
        // the receiver here and in hashCode, or a NullPointerException follows.
        if (!packageName.equals(entity.packageName)) return false;
        if (!title.equals(entity.title)) return false;
        return content.equals(entity.content);
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 before each addition makes the field order matter in the hash.
        int result = notificationId;
        result = 31 * result + packageName.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + content.hashCode();
        // XORs the high and low 32 bits of time into one int. For example, time 0x100000001 gives
        // 1 ^ 1, which is 0.
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }
}
