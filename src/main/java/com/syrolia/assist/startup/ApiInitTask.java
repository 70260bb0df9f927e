/*
 * Sets up the shared HTTP client, then starts TaskIntentService with the "action_splash_config"
 * action; any throwable from either step is printed and swallowed, so startup goes on.
 */
package com.syrolia.assist.startup;

import android.content.Intent;

import com.syrolia.assist.api.MobileApiProvider;
import com.syrolia.assist.service.TaskIntentService;

public class ApiInitTask extends BaseStartupTask{
    @Override
    public void run() {
        try {
            MobileApiProvider.getInstance().initOkHttpClient();

            Intent intent = new Intent(context, TaskIntentService.class);
            context.startService(intent.setAction("action_splash_config"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
