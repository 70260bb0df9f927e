/*
 * Maps a count of consecutive videos and a task type to a coin reward from a fixed step table for
 * each type. The maximum reward is twice the base, and the money value is the base divided by 100.
 * An unmatched task type gives 0.
 */
package com.syrolia.assist.video.reward;

/**
 * 奖励金币计算工具类
 */
public class RewardCalculator {

    /**
     * 计算基础金币数（分）
     */
    public static int getBaseGold(int consecutiveVideos, String taskType) {
        int gold = 0;
        // A switch on a String throws NullPointerException when taskType is null.
        switch (taskType) {
            case "VIDEO_MANAGE":  // 清理类
                gold = manageGold(consecutiveVideos);
                break;
            case "VIDEO_WATCH":   // 视频类
                gold = watchGold(consecutiveVideos);
                break;
            case "RED_RAIN":
                gold = redRainGold(consecutiveVideos);
                break;
        }
        return gold;
    }

    /**
     * 计算最大金币数（基础×2）
     */
    public static int getMaxGold(int consecutiveVideos, String taskType) {
        return getBaseGold(consecutiveVideos, taskType) * 2;
    }

    /**
     * 计算人民币金额（元）
     */
    public static float getMoney(int consecutiveVideos, String taskType) {
        // For example, 150 coins give 1.5.
        return getBaseGold(consecutiveVideos, taskType) / 100f;
    }

    // region 金币计算策略
    private static int manageGold(int videos) {
        // Negative counts give 1 and zero gives 0. For example, 3 videos give 150, 6 give 20, 15
        // give 5 and 21 give 1.
        if (videos < 0) return 1;
        if (videos == 0) return 0;
        if (videos <= 2) return 200;
        if (videos == 3) return 150;
        if (videos == 4) return 100;
        if (videos == 5) return 50;
        if (videos <= 7) return 20;
        if (videos <= 10) return 10;
        if (videos <= 20) return 5;
        return 1;
    }

    private static int watchGold(int videos) {
        if (videos < 0) return 1;
        if (videos == 0) return 0;
        if (videos <= 2) return 100;
        if (videos <= 4) return 50;
        if (videos <= 6) return 20;
        if (videos <= 10) return 10;
        if (videos <= 20) return 5;
        return 1;
    }

    private static int redRainGold(int videos) {
        switch (videos) {
            case 0: return 0;
            case 1: return 100;
            case 2: return 100;
            case 3: return 50;
            case 4: return 30;
            case 5: return 30;
            case 6: return 30;
            case 7: return 20;
            case 8: return 20;
            case 9: return 10;
            case 10: return 10;
            default:
                // Counts from 11 to 20 give 5, and negative counts or counts above 20 give 1.
                return videos >= 11 && videos <= 20 ? 5 : 1;
        }
    }
    // endregion
}
