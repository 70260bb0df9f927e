/*
 * Plain holder for seven string values, each with a getter and setter, plus a toString that prints
 * all of them. No value is checked or filled in by the class itself.
 */
package com.syrolia.assist.bean;

/**
 * 设备信息参数类
 */
public class DeviceParamDto {
    /**
     * The fields start with a capital letter while the accessors use the usual getX and setX form.
     * Anything that maps by field name sees "Imei", and anything that maps by accessor sees
     * "imei".
     */
    private String Imei;
    private String AndroidId;
    private String Oaid;
    private String AppVersion;
    private String Channel;
    /**
     * Nonce and Timestamp are stored as free text. Nothing here generates them or checks their
     * format, so callers must set them.
     */
    private String Nonce;
    private String Timestamp;

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public String getAndroidId() {
        return AndroidId;
    }

    public void setAndroidId(String androidId) {
        AndroidId = androidId;
    }

    public String getOaid() {
        return Oaid;
    }

    public void setOaid(String oaid) {
        Oaid = oaid;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Every field is printed in quotes. A field that was never set shows as 'null' (for
        // example Imei='null'), because string concatenation turns null into the word null.
        return "DeviceParamDto{" +
                "Imei='" + Imei + '\'' +
                ", AndroidId='" + AndroidId + '\'' +
                ", Oaid='" + Oaid + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", Channel='" + Channel + '\'' +
                ", Nonce='" + Nonce + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                '}';
    }
}
