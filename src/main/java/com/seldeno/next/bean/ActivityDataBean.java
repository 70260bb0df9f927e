package com.seldeno.next.bean;

/** A home activity entry (Config/GetActivity). */
public class ActivityDataBean {
}
