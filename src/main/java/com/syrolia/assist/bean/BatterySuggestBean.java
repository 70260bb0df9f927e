package com.syrolia.assist.bean;

import java.io.Serializable;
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

    public static class DetailBean implements Serializable {
        private int type;
        private String title;
        private String title2;
        private String img2;
        private String text;
        private String img;
        private String scene;
        private int contentType;

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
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
