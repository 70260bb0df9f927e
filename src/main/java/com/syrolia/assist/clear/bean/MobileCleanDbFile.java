package com.syrolia.assist.clear.bean;

/**
 * Answer of CleanMaster/GetCleanPathFile (a newer clean-rules table); nothing reads it yet.
 */
public class MobileCleanDbFile {
}
