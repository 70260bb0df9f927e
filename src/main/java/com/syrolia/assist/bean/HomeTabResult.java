package com.syrolia.assist.bean;

import java.util.List;

/**
 * The home page's bottom tabs as the server configures them.
 */
public class HomeTabResult {
    private int status;
    private List<HomeTabBean> detail;

    public List<HomeTabBean> getDetail() {
        return detail;
    }

    public static class HomeTabBean {
        private int tabPosition;
        private String tabName;
        private String defaultIcon;
        private String selectedIcon;
        private String defaultColor;
        private String selectedColor;

        public int getTabPosition() {
            return tabPosition;
        }

        public String getTabName() {
            return tabName;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public String getDefaultColor() {
            return defaultColor;
        }

        public String getSelectedColor() {
            return selectedColor;
        }
    }
}
