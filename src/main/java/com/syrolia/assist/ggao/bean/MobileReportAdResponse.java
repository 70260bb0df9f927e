package com.syrolia.assist.ggao.bean;

import com.seldeno.next.common.base.BaseResponseData;

/**
 * 广告和统计上报接口的返回
 */
public class MobileReportAdResponse extends BaseResponseData {
}
