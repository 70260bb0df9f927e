package com.syrolia.assist.utils;

import java.util.Locale;

/**
 * Sizes in bytes as text ("12.5MB"), and that text split into its number and its unit.
 */
public class UnitUtils {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static String formatSize(long size) {
        if (size >= GB) {
            return String.format(Locale.US, "%.1fGB", (double) size / GB);
        } else if (size >= MB) {
            return String.format(Locale.US, "%.1fMB", (double) size / MB);
        }
        return String.format(Locale.US, "%.1fKB", (double) size / KB);
    }

    /**
     * The leftover size of an uninstalled app, written as formatSize writes it.
     */
    public static String getUnistallSize(long size) {
        return formatSize(size);
    }

    /**
     * The number in a formatted size: "12.5" of "12.5MB".
     */
    public static String getValue(String formatSize) {
        if (formatSize == null) {
            return "";
        }
        return formatSize.replaceAll("[^0-9.]", "");
    }

    /**
     * The unit of a formatted size: "MB" of "12.5MB".
     */
    public static String getUnit(String formatSize) {
        if (formatSize == null) {
            return "";
        }
        return formatSize.replaceAll("[0-9.\\s]", "");
    }
}
