package com.syrolia.assist.kp;

/** A splash ad's settings; holdTime is how many seconds the splash counts down. */
public class SplashData {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private int holdTime;

        public int getHoldTime() {
            return holdTime;
        }
    }
}
