/*
 * Declares StatisticsTask as its only dependency, then on run posts work to the main looper with a
 * 30 ms delay. That work starts MobileManagerAliveService and creates the app-wide TextToSpeech
 * kept in MobileManagerApplication.textToSpeech. Any throwable while doing so is printed and
 * swallowed.
 */
package com.syrolia.assist.startup;

import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.service.ServiceUtil;
import com.syrolia.assist.utils.MobileAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the keep-alive service and the shared TextToSpeech, but only after StatisticsTask.
 */
public class KeepAliveTtsTask extends BaseStartupTask {

    @Override
    public List<Class<? extends BaseStartupTask>> dependsOn() {
        List<Class<? extends BaseStartupTask>> classes = new ArrayList<>();
        classes.add(StatisticsTask.class);
        return classes;
    }

    @Override
    public void run() {
        // Posting to the main looper makes the service start and the TextToSpeech construction
        // happen on the main thread, whichever thread run is called on.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    boolean isHideHighVersionRunning = MobileAppUtil.isUseHideHighVersionRunningNotify();
                    bundle.putBoolean("mobile_hide_high_version_notify_switch", isHideHighVersionRunning);
                    ServiceUtil.startService(context, MobileManagerAliveService.class);
                    MobileManagerApplication.textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            // A failed engine init leaves the language unset.
                            if (status == TextToSpeech.SUCCESS) {
                                int result = MobileManagerApplication.textToSpeech.setLanguage(Locale.CHINESE);
                                // Chinese is tried first; US English is used only when its data is
                                // missing or the language is not supported.
                                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    //Language is not available.
                                    MobileManagerApplication.textToSpeech.setLanguage(Locale.US);
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 30);
    }
}
