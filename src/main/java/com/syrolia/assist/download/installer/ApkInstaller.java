package com.syrolia.assist.download.installer;

/**
 * AppUtil under the name the game pages use.
 */
public class ApkInstaller extends AppUtil {
}
