/*
 * Process-wide static state for situation tracking: a counter that markTaskDone() increments, a
 * current situation label, and a list of snapshots, each pairing a label with its count.
 */
package com.syrolia.assist.situation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SituationRecorder {

    private static final List<SituationRecord> situations = new ArrayList<>();
    private static AtomicInteger taskCount = new AtomicInteger();
    private static volatile String currentSituation = "";


    public static String getCurrentSituation() {
        return currentSituation;
    }

    public static void markTaskDone() {
        taskCount.getAndIncrement();
    }

    /**
     * Copies the current label and count into a new record, then replaces the counter with a fresh
     * zero one, so the next snapshot counts only tasks marked after this call.
     */
    private static void recordSituation() {
        SituationRecord record = new SituationRecord();
        record.setSituation(currentSituation);
        record.setCount(taskCount.get());
        situations.add(record);
        taskCount = new AtomicInteger(0);
    }

    public static void setCurrentSituation(String situation) {
    }
}
