/*
 * Number of seconds in each time unit, for example DAY = 24 × 3600 = 86400.
 */
package com.syrolia.assist.utils;

interface TimeConstants {
    int SECOND = 1;
    int MINUTE = 60;
    int HOUR   = 3600;
    int DAY    = 86400;
}
