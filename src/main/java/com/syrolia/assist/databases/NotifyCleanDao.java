package com.syrolia.assist.databases;

import android.content.Context;

/**
 * The cleaned-notification table of AdDatabase, under the name the notification pages use.
 */
public class NotifyCleanDao extends AdDatabase {
    private NotifyCleanDao(Context context) {
        super(context);
    }
}
