package com.syrolia.assist.check.bean;

/** The server's answer to a phone check score: the score it keeps for the user and its rank. */
public class CheckDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckDataBean{status=" + status + ", score=" + (data == null ? "" : data.score) + ", rank=" + (data == null ? "" : data.rank) + "}";
    }

    public static class DataBean {
        private int score;
        private int rank;

        public int getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }
    }
}
