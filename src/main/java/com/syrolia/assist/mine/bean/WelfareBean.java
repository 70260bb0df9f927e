package com.syrolia.assist.mine.bean;

import java.util.List;

/** Welfare centre entries (WelfareConfig/getConfigList): up to three rewards on the "mine" page. */
public class WelfareBean {
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String name;
        private String icon;
        private String actionUrl;
        private String receiveButtonText;
        private boolean isVideoReceive;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        /** Encrypted; the page decrypts it with UrlCipherUtil.decryptUrl. */
        public String getActionUrl() {
            return actionUrl;
        }

        public String getReceiveButtonText() {
            return receiveButtonText;
        }

        public boolean isIsVideoReceive() {
            return isVideoReceive;
        }
    }
}
