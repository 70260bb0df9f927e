package com.seldeno.next.bean;

/** An SDK ad object kept under the feed category that shows it. */
public class WrapAdBean {
    private String category;
    private Object originAd;

    public String getCategory() {
        return category;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public WrapAdBean(String category, Object originAd) {
        this.category = category;
        this.originAd = originAd;
    }
}
