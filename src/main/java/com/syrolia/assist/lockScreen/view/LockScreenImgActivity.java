/*
 * Lock-screen activity that shows over the keyguard with a random stored background image, the
 * battery level and a slide-to-unlock layout. Unlocking records a showing in the stored news
 * config and closes the screen. The buttons toggle a bubble menu, flip the lock-screen switch, or
 * leave for the protect-eye or news lock screens; before leaving, they start ad or news loading
 * and save which screen type was chosen. A "dismissBubble" message on Bus hides the bubble.
 */
package com.syrolia.assist.lockScreen.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.blankj.ALog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xinhu.shadu.R;
import com.syrolia.assist.listener.UnlockListener;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.ad2.FinishRouter;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.lockScreen.bean.LockScreenConfigData;
import com.syrolia.assist.utils.BatteryUtils;
import com.syrolia.assist.utils.CheckEmptyUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ExConstraintLayout;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;

public class LockScreenImgActivity extends AppCompatActivity {

    @BindView(R.id.battery_progress)
    ProgressBar batteryProgress;
    @BindView(R.id.battery_percent)
    TextView batteryPercent;
    @BindView(R.id.move_layout)
    ExConstraintLayout moveLayout;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.bubble)
    LinearLayout bubble;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.e("orvel","LockScreenImgActivity.onCreate--");
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED draws this window above the keyguard, and FLAG_DISMISS_KEYGUARD
        // dismisses a keyguard that has no secure lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen_img);
        ButterKnife.bind(this);
        // initViews uses the bound fields, so it must run after ButterKnife.bind; it also calls
        // bind again itself.
        initViews();
        List<String> imgs=(List<String>)Sp.getGenericObj("lockScreenImgs",new TypeToken<List<String>>(){
            }.getType());
        // With three stored URLs, nextInt(3) picks index 0, 1 or 2. With no list or an empty one,
        // the background from the layout stays.
        if(imgs!=null&&!CheckEmptyUtils.isEmpty(imgs)){
//            随机显示一个图片
            String  detailImgUrl = imgs.get(new Random().nextInt(imgs.size()));
            LogUtils.e("orvel","LockScreenImgActivity.onCreate--detailImgUrl-->"+detailImgUrl);
            ImageLoaderUtils.displaySource(this,bg,detailImgUrl);
        }
        // This subscription is left in place until onDestroy calls Bus.clear.
        Bus.subscribe("dismissBubble", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                bubble.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs only from the unlock callback. It reads the entry stored under
     * "mobile_lock_screen_news_config_value", raises ExecutedTimes by one (for example from 2 to
     * 3), stamps LastExecutedTime with the current time and writes the entry back. If nothing is
     * stored, it does nothing.
     */
    private void saveShowTime() {
//        获取本地存储的当前配置数据
        LockScreenConfigData.ConfigListBean localNewsConfig = Sp.getObj("mobile_lock_screen_news_config_value", LockScreenConfigData.ConfigListBean.class);
        //保存最新的锁屏配置
        if (localNewsConfig != null) {
            ALog.i("Tesmar:" + "Class name = " + LockScreenImgActivity.this.getClass().getSimpleName() + " ,methodname = " + "saveShowTime" + " ," );
            localNewsConfig.setExecutedTimes(localNewsConfig.getExecutedTimes() + 1);
            localNewsConfig.setLastExecutedTime(System.currentTimeMillis());
            Sp.put("mobile_lock_screen_news_config_value", localNewsConfig);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // On unlock, the count is saved before finish, and overridePendingTransition(0, 0) after
        // finish turns off the exit animation.
        moveLayout.setUnlockListener(new UnlockListener() {
            @Override
            public void onUnlock() {
                saveShowTime();
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Both show events are reported once per creation of this activity.
        MobileAdReportUtil.reportUserPvOrUv(1,"xbagg_pb_meimv_show");
        UMMobileAgentUtil.onEvent("xbagg_pb_meimv_show");
    }

    @Override
    protected void onResume() {
        LogUtils.e("orvel","LockScreenImgActivity.onResume--");
        super.onResume();
        // getBatteryPct is treated as a fraction: 0.5 gives 50, shown as "50%". The int cast
        // truncates, so 0.995 shows 99.
        float currLevele =BatteryUtils.getBatteryPct(this)*100;
        batteryProgress.setProgress((int)currLevele);
        batteryPercent.setText((int)currLevele+"%");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The field is nulled after destroy so this check cannot destroy the same bar twice.
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
        Bus.clear();
    }


    @OnClick({R.id.more, R.id.bubble,R.id.to_protect_sye_lock_screen,R.id.to_news_lock_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                if(bubble.getVisibility()==View.VISIBLE){
                    bubble.setVisibility(View.GONE);
                }else{
                    bubble.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the bubble inverts the stored "lockScreen_switch" value rather than setting
            // a fixed one, then hides the bubble and closes the screen.
            case R.id.bubble:
//                    点击关闭图片轮播功能
                Sp.put("lockScreen_switch", !Sp.getBoolean("lockScreen_switch"));
                bubble.setVisibility(View.GONE);
                finish();
                break;
            case R.id.to_protect_sye_lock_screen:
                UMMobileAgentUtil.onEvent("xbagg_pb_meinv_tohuyan_click");
                // The ad request is issued before the new activity starts. lock_screen_type
                // records which screen was chosen, and Bus gets "ACTION_POWER_CONNECTED" with an
                // empty payload.
                final int protectEyesAdCode = PageType.LOCK_SCREEN_PROTECT_EYE;
                MobileAdUtils.requestHeadAd(protectEyesAdCode);

                Intent intent = new Intent(this, LockScreenProtectEyeActivity.class);
                // The extra "electric" carries the battery level as a float percentage, for
                // example 0.5 becomes 50.0, not an int.
                intent.putExtra("electric", BatteryUtils.getBatteryPct(this) * 100);
                startActivity(intent);

                Bus.post("ACTION_POWER_CONNECTED","");
                Sp.put("lock_screen_type", protectEyesAdCode);
                finish();
                break;
            case R.id.to_news_lock_screen:
                UMMobileAgentUtil.onEvent("xbagg_pb_meinv_toxinwen_click");
                final int newsAdCode = PageType.LOCK_SCREEN_NEWS;
                // 开始获取新闻与广告数据
                FinishRouter mobileLockAdUtil = new FinishRouter(MobileAppUtil.getContext());
                mobileLockAdUtil.preloadNewsAndAd(newsAdCode);

                Intent intent1 = new Intent(this, LockScreenChargeActivity.class);
                startActivity(intent1);

                Sp.put("lock_screen_type", newsAdCode);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu return true without reaching super, so they are consumed and cannot close
        // this screen. Other keys get the result of super.onKeyDown.
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event));
    }
}
