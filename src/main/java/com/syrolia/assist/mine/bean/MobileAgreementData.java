package com.syrolia.assist.mine.bean;

/** The company's name and agreement and privacy page addresses (ClientConfig/GetPackageInfo). */
public class MobileAgreementData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String companyName;
        private String agreementUrl;
        private String privacyUrl;

        public String getCompanyName() {
            return companyName;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }
}
