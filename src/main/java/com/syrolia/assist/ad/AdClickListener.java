/*
 * Callback run after an ad is clicked, given an int type.
 */
package com.syrolia.assist.ad;

public interface AdClickListener {
    /**
     * 点击广告后执行
     */
    void  click(int type);

}
