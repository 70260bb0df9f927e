package com.syrolia.assist.bean;

import com.syrolia.assist.finish.bean.MobileFinishNewsData;

import java.util.List;

/**
 * A card of the home recommend list as the server sends it: its title, colour, kind (type) and
 * picture layout (imageType), its link and picture, and the news or videos it shows.
 */
public class MobileHomeRecomandBean {

    public static class DetailBean {
        private String name;
        private String color;
        private int type;
        private int imageType;
        private int source;
        private String detailUrl;
        private String image;
        private List<MobileFinishNewsData.DataBean> videoList;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public int getType() {
            return type;
        }

        public int getImageType() {
            return imageType;
        }

        public int getSource() {
            return source;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getImage() {
            return image;
        }

        public List<MobileFinishNewsData.DataBean> getVideoList() {
            return videoList;
        }
    }
}
