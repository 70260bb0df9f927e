/*
 * Keeps a periodic system job that checks whether MobileManagerAliveService is running and starts
 * it if not. onCreate registers the job through scheduleJob, and each run of onStartJob does that
 * check and reports its work as already finished.
 */
package com.syrolia.assist.keepLive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.ServiceRunningUtil;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.service.MobileManagerAliveService;
import com.syrolia.assist.service.ServiceUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepLiveJobService extends JobService {


    @Override
    public void onCreate() {
        LogUtils.e("orvel","KeepLiveJobService.onCreate--");
        super.onCreate();
        //    注册周期任务
        scheduleJob();

    }


    @Override
    public boolean onStartJob(final JobParameters params) {
        LogUtils.e("orvel","KeepLiveJobService.onStartJob--");
        // The class name is matched as a string. If the service is renamed or moved, this check
        // never matches and the service is started on every run.
        if( !ServiceRunningUtil.isRunning(MobileManagerApplication.getInstance(),"com.syrolia.assist.service.MobileManagerAliveService")){
            ServiceUtil.startService(this, MobileManagerAliveService.class);
        }
        // Returning false tells JobScheduler the work is done, so no jobFinished call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false asks the scheduler not to retry this interrupted run; the periodic schedule itself
        // stays in place.
        return false;
    }


    private void scheduleJob() {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(1001, new ComponentName(getPackageName(), KeepLiveJobService.class.getName()));
            // 15 * 1000 * 60 = 900000 ms, or 15 minutes, the shortest periodic interval newer
            // platform releases accept.
            builder.setPeriodic(15 * 1000 * 60);
            // A persisted job needs the RECEIVE_BOOT_COMPLETED permission, and schedule throws
            // without it; the catch below prints that error and the service carries on
            // unscheduled.
            builder.setPersisted(true);

            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
