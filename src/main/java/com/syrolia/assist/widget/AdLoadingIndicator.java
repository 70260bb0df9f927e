package com.syrolia.assist.widget;

/**
 * The loading indicator of the ad pages: LoadingIndicator in the theme's blue.
 */
public class AdLoadingIndicator extends LoadingIndicator {

    public AdLoadingIndicator() {
        super(0xFF1672FA);
    }
}
