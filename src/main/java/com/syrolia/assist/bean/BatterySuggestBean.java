package com.syrolia.assist.bean;

import java.util.List;

/**
 * The server's battery care tips.
 */
public class BatterySuggestBean {
    private int status;
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String title;
        private String text;
        private String img;
        private String scene;
        private int contentType;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }

        public String getScene() {
            return scene;
        }

        public int getContentType() {
            return contentType;
        }
    }
}
