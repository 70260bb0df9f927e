package com.syrolia.assist.video.bean;

import java.util.List;

/**
 * What a hot video's play link (its videoApiUrl) answers: status 10 and the video's play
 * addresses. The pages keep where the video sits (position, listPosition) on the entry while they
 * wait for the answer.
 */
public class VideoPlayItemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private List<VideoListBean> video_list;

        public int getStatus() {
            return status;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public static class VideoListBean {
            private String main_http_url;
            private transient int position;
            private transient int listPosition;

            public String getMain_http_url() {
                return main_http_url;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getListPosition() {
                return listPosition;
            }

            public void setListPosition(int listPosition) {
                this.listPosition = listPosition;
            }
        }
    }
}
