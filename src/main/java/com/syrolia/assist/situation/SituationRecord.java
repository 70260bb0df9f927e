package com.syrolia.assist.situation;

/**
 * One past situation (a named phase of the app) and how many tasks ran in it.
 */
public class SituationRecord {
    private String situation;
    private int count;

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
