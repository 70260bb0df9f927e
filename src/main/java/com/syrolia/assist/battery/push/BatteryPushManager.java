package com.syrolia.assist.battery.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.bean.BatteryModel;
import com.syrolia.assist.bean.BatteryPushConfig;
import com.syrolia.assist.databases.AdDatabase;
import com.syrolia.assist.notification.NotificationHelper;
import com.xinhu.shadu.R;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The battery notices the server schedules: once a day the schedule is fetched into the app's
 * database, and on each call (the resident service calls every minute) the notice for this week
 * is posted, with its icon or the bundled battery picture.
 */
public class BatteryPushManager {
    private static final BatteryPushManager INSTANCE = new BatteryPushManager();

    public static BatteryPushManager getInstance() {
        return INSTANCE;
    }

    public void handleBatteryPush() {
        if (TimeUtil.isNextDay("mobile_battery_push_config_day")) {
            MobileApi.getDefault(MobileHostType.RELEASE_HOST).getBatteryPushConfig(MobileApi.getCacheControl())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BatteryModel>() {
                        @Override
                        public void accept(BatteryModel model) {
                            if (model.getData() != null && !model.getData().isEmpty()) {
                                AdDatabase.getInstance().deleteAllBatteryPushConfigList();
                                AdDatabase.getInstance().insertBatteryPushConfigList(model.getData());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtils.i("dorvin", "battery push config: " + throwable.getMessage());
                        }
                    });
        }
        List<BatteryPushConfig> configs = AdDatabase.getInstance().queryBatteryPushConfigList(TimeUtil.getCurrentWeekNumber(), 60);
        if (configs == null || configs.isEmpty()) {
            return;
        }
        BatteryPushConfig config = configs.get(0);
        Bitmap icon = null;
        try {
            icon = Glide.with(BaseApplication.getAppContext()).load(config.getIcon()).asBitmap().into(144, 144).get();
        } catch (Throwable throwable) {
            LogUtils.i("dorvin", "handleBatteryPush " + throwable.getMessage());
        }
        if (icon == null) {
            icon = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.notification_battery);
        }
        NotificationHelper.showBatteryPushNotify(BaseApplication.getAppContext(), config, icon);
    }
}
