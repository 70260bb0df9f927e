package com.syrolia.assist.bean;

import java.util.List;

/**
 * The server's guide settings: which guides show on later launches and on the home page, with
 * their texts.
 */
public class GuideViewBean {
    private int status;
    private List<DetailBean> detail;

    public int getStatus() {
        return status;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private int status;
        private int noFirstGuideType;
        private int dailyEnableLimit;
        private int sceneGuideType;
        private int sceneGuideSubType;
        private int bootFunction1;
        private int bootFunction2;
        private int bootFunction3;
        private int isShowMainGuideBtn;
        private String sceneGuideText;
        private String sceneGuideBtnText;
        private String function2ButtonText;
        private String function2Intro;
        private String function3ButtonText;
        private String function3Intro;

        public int getStatus() {
            return status;
        }

        public int getNoFirstGuideType() {
            return noFirstGuideType;
        }

        public int getDailyEnableLimit() {
            return dailyEnableLimit;
        }

        public int getSceneGuideType() {
            return sceneGuideType;
        }

        public int getSceneGuideSubType() {
            return sceneGuideSubType;
        }

        public int getBootFunction1() {
            return bootFunction1;
        }

        public int getBootFunction2() {
            return bootFunction2;
        }

        public int getBootFunction3() {
            return bootFunction3;
        }

        public int getIsShowMainGuideBtn() {
            return isShowMainGuideBtn;
        }

        public String getSceneGuideText() {
            return sceneGuideText;
        }

        public String getSceneGuideBtnText() {
            return sceneGuideBtnText;
        }

        public String getFunction2ButtonText() {
            return function2ButtonText;
        }

        public String getFunction2Intro() {
            return function2Intro;
        }

        public String getFunction3ButtonText() {
            return function3ButtonText;
        }

        public String getFunction3Intro() {
            return function3Intro;
        }

        @Override
        public String toString() {
            return "DetailBean{noFirstGuideType=" + noFirstGuideType + ", dailyEnableLimit=" + dailyEnableLimit
                    + ", sceneGuideType=" + sceneGuideType + ", sceneGuideSubType=" + sceneGuideSubType + "}";
        }
    }
}
