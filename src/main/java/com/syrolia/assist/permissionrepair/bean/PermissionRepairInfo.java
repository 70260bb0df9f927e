package com.syrolia.assist.permissionrepair.bean;

/**
 * One row of the permission repair list: permissionId 1 float window, 2 open in background,
 * 3 usage stats, 4 notifications; status 1 missing, 2 granted.
 */
public class PermissionRepairInfo {
    public int permissionId;
    public String title;
    public String desc;
    public int iconRes;
    public int status;
}
