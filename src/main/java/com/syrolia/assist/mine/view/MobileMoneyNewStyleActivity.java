/*
 * Runs a second layout of the withdrawal page with the same WeChat login and game-center flow, but
 * without a ticker. A tap anywhere on the root view sends the login request. An RxJava interval
 * replays a scale pulse on the login button every three seconds. The "wx_login_state" event either
 * stops the pulse and requests the game-center config or resets the button. The first
 * "gdt_wangzhuan_request_success" event opens the game center, and onPause then finishes the page.
 */
package com.syrolia.assist.mine.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.GdtWangzhuanManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.wxapi.WxApiManager;
import com.syrolia.assist.wxapi.WxUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import static com.uber.autodispose.AutoDispose.autoDisposable;
import static com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * 提现页面
 */
public class MobileMoneyNewStyleActivity extends BaseActivity{

    private Unbinder         unbinder;
    @BindView(R.id.back_rl)              RelativeLayout                  backRl;
    @BindView(R.id.act_title_tv)         TextView                        actTitleTv;
    @BindView(R.id.tv_login)             TextView                        tv_login;
    @BindView(R.id.root_view)            ConstraintLayout                root_view;
    // 是否由用户点击触发了微信登录流程
    private boolean wxLoginClicked;
    // 是否已经跳转到广点通中心
    private boolean jumpedToGameCenter;
    /**
     * The interval subscription and the animator set are both created in startPulseAnimation and
     * stopped together in cancelAnimation.
     */
    private Disposable intervalDisposable;
    private AnimatorSet animatorSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_new_style_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(findViewById(R.id.status_bar_view)).statusBarDarkFont(false,0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }
    @Override
    public void initView() {
        MobileAdReportUtil.reportUserPvOrUvAndUMeng(1, "xbagg_gamemoney_wx_show");
        unbinder = ButterKnife.bind(this);
        if (getIntent() !=null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            actTitleTv.setText(getIntent().getStringExtra("title"));
        }
        startPulseAnimation();
        backRl.setOnClickListener(v -> finish());
        // The whole root view is the click target and is never disabled, so each tap while WeChat
        // is installed sends another login request.
        root_view.setOnClickListener(v -> {
            if (MobileAppUtil.hasInstalled(this, "com.tencent.mm")){
                wxLoginClicked = true;
                WxApiManager.getInstance().send2wx(this);
                tv_login.setText("微信登陆中");
                tv_login.setBackground(getResources().getDrawable(R.drawable.shape_wx_login1));
                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_gamemoney_wx_in_click");
            }else {
                ToastUitl.showShort(R.string.mobile_getwx_login_fail);
            }
        });
        // 接收微信登录返回，登录成功请求广点通拿游戏中心链接
        Bus.subscribe("wx_login_state", (WxUserInfo info) -> {
            if (wxLoginClicked){
                // 登录流程是主动用户操作触发的，登录成功后将进入请求广点通服务器获取游戏中心链接流程
                if (!TextUtils.isEmpty(info.getNickname())){
                    // The pulse is stopped before the text changes to the entering-game message.
                    cancelAnimation();
                    LogUtils.i("tester","WX_LOGIN_STATE--微信登录成功");
                    tv_login.setText("正在进入游戏");
                    GdtWangzhuanManager.getInstance().initGdtWangzhuanConfig("mobile_ad_gamemoney_code", true);
                }else {
                    // A failed login only resets the text and background; the pulse keeps running
                    // because cancelAnimation is not called here.
                    showWithdrawLogin();
                }
            }
        });

        // 接收广点通网赚请求返回，拿到返回链接，跳转游戏中心
        mRxManager.on("gdt_wangzhuan_request_success",  s -> {
                // 只跳转一次游戏中心
                if (!jumpedToGameCenter){
                    LogUtils.i("tester","GDT_WANGZHUAN_REQUEST_SUCCESS--广点通网赚请成功");
                    GdtWangzhuanManager.getInstance().jumpToGdtGameCenter(this);
                    jumpedToGameCenter = true;
                }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the game center is open, leaving this page finishes it, so back navigation does not
        // return here.
        if (jumpedToGameCenter){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mRxManager.clear();
        // cancelAnimation uses only the disposable and the animator set, not bound views, so it
        // still works after unbind.
        cancelAnimation();
        Bus.clear();
    }

    private void cancelAnimation() {
        // The animator set is ended only when the interval was created, which startPulseAnimation
        // does along with the set.
        if (intervalDisposable !=null){
            intervalDisposable.dispose();
            if (animatorSet !=null){
                // end() moves running animators to their final values, and the final keyframe of
                // each is 1F, so the button is left at normal size.
                animatorSet.end();
            }
        }
    }

    // 恢复登录按钮
    private void showWithdrawLogin() {
        tv_login.setText("微信登录提现");
        tv_login.setBackground(getResources().getDrawable(R.drawable.shape_wx_login3));
    }


    /**
     * 登录按钮定时缩放动画
     *
     */
    private void startPulseAnimation() {
        // Keyframes run 1 to 1.06 to 1; with two reverse repeats each animator plays three runs.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_login, "scaleY", 1F,1.06F, 1F);
        animator1.setRepeatCount(2);
        animator1.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_login, "scaleX", 1F,1.06F, 1F);
        animator2.setRepeatCount(2);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        // Duration on the set applies to each child, so one start lasts 3 × 600 = 1800 ms, within
        // the 3000 ms interval period.
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animator1).with(animator2);
       // The first tick comes after 10 ms and then every 3000 ms; ticks are moved to the main
       // thread before starting the animator, and autoDisposable ends the subscription with the
       // activity lifecycle.
       intervalDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(from(this)))
                .subscribe(aLong -> animatorSet.start());
    }


}
