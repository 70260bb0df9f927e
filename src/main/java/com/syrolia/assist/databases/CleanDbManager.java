package com.syrolia.assist.databases;

/**
 * The clean-rule database under the name MobileAppUtil reads its version through.
 */
public class CleanDbManager extends CleanDatabase {
    private CleanDbManager() {
    }
}
