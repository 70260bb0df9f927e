package com.syrolia.assist.bean;

import java.util.List;

/**
 * The labels the server gives this user.
 */
public class UserLabelData {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String labelText;

        public String getLabelText() {
            return labelText;
        }
    }
}
