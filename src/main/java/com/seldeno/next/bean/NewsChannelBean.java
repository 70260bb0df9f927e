package com.seldeno.next.bean;

/** The news or video channels (News/GetColList, Video/GetColList). */
public class NewsChannelBean {
}
