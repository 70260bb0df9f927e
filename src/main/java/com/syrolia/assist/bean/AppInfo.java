package com.syrolia.assist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A running app: its name and package, the memory (MB) and storage it uses, and whether it is
 * chosen to be stopped (by default it is). Two are equal when their packages are.
 */
public class AppInfo extends AppInfoWithNoDrawable implements MultiItemEntity {
    private boolean checked = true;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        String packageName = getPackageName();
        String other = ((AppInfo) o).getPackageName();
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        String packageName = getPackageName();
        return packageName == null ? 0 : packageName.hashCode();
    }
}
