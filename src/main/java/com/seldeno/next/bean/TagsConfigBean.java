package com.seldeno.next.bean;

/** A tag-filter config (Config/GetConfig). */
public class TagsConfigBean {
}
