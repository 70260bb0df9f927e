/*
 * Runs a withdrawal page that starts a WeChat login and then opens a game center. initView binds
 * the views, starts a shimmer on the login button and a flipping ticker of withdrawal lines, and
 * registers three handlers: a click on the shimmer container sends the login request, the
 * "wx_login_state" event either asks GdtWangzhuanManager for the game-center config or restores
 * the button, and the "gdt_wangzhuan_request_success" event opens the game center. Two flags carry
 * state across these steps, and onPause finishes the page once the jump has happened.
 */
package com.syrolia.assist.mine.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.GdtWangzhuanManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.widget.ShimmerLayout;
import com.syrolia.assist.wxapi.WxApiManager;
import com.syrolia.assist.wxapi.WxUserInfo;

import io.reactivex.functions.Consumer;

/**
 * 提现页面
 */
public class MobileMoneyActivity extends BaseActivity{

    private Unbinder       unbinder;
    @BindView(R.id.back_rl)              RelativeLayout                  backRl;
    @BindView(R.id.act_title_tv)         TextView                        actTitleTv;
    @BindView(R.id.tv_login)             TextView                        tv_login;
    @BindView(R.id.pb_login)             ProgressBar                     pb_login;
    @BindView(R.id.shimmer_view_container) ShimmerLayout                 shimmer_view_container;
    @BindView(R.id.rl_login)             RelativeLayout                  rl_login;
    @BindView(R.id.view_flipper_layout)  ViewFlipper                     view_flipper_layout;
    /**
     * These three fields are overwritten on each pass of the loop in startWithdrawFlipper, so
     * after it they hold only the last inflated item.
     */
    private TextView contentOneTv;
    private TextView contentTwoTv;
    private View withdrawItemView;

    // 是否由用户点击触发了微信登录流程
    private boolean wxLoginClicked;
    // 是否已经跳转到广点通中心
    private boolean jumpedToGameCenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_layout;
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
        // Binding must come before any @BindView field is read; actTitleTv on the next line would
        // otherwise still be null.
        unbinder = ButterKnife.bind(this);
        // The title extra is optional, and a missing or empty value keeps whatever title the
        // layout defines.
        if (getIntent() !=null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            actTitleTv.setText(getIntent().getStringExtra("title"));
        }
        shimmer_view_container.startShimmerAnimation();
        startWithdrawFlipper();
        backRl.setOnClickListener(v -> finish());
        shimmer_view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the WeChat package installed only a toast is shown, and no flag or view
                // state changes.
                if (MobileAppUtil.hasInstalled(MobileMoneyActivity.this, "com.tencent.mm")){
                    // The flag is set before the request goes out so the login result handler
                    // below accepts the reply.
                    wxLoginClicked = true;
                    WxApiManager.getInstance().send2wx(MobileMoneyActivity.this);
                    pb_login.setVisibility(View.VISIBLE);
                    tv_login.setText("微信登陆中，请稍后");
                    rl_login.setBackground(getResources().getDrawable(R.drawable.shape_wx_login1));
                    shimmer_view_container.stopShimmerAnimation();
                    // Disabling the container blocks repeated login requests until a failed login
                    // re-enables it in the event handler.
                    shimmer_view_container.setEnabled(false);
                    MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_gamemoney_wx_in_click");
                }else {
                    ToastUitl.showShort(R.string.mobile_getwx_login_fail);
                }
            }
        });
        // 接收微信登录返回，登录成功请求广点通拿游戏中心链接
        Bus.subscribe("wx_login_state", new Consumer<WxUserInfo>() {
            @Override
            public void accept(WxUserInfo wxUserInfo) throws Exception {
                // Login results that were not started by a click on this page are ignored.
                if (wxLoginClicked){
                    // 登录流程是主动用户操作触发的，登录成功后将进入请求广点通服务器获取游戏中心链接流程
                    if (!TextUtils.isEmpty(wxUserInfo.getNickname())){
                        LogUtils.i("tester","WX_LOGIN_STATE--微信登录成功");
                        tv_login.setText("登录成功，正在加载游戏数据");
                        pb_login.setVisibility(View.GONE);
                        GdtWangzhuanManager.getInstance().initGdtWangzhuanConfig("mobile_ad_gamemoney_code", true);
                    }else {
                        // An empty nickname counts as a failed login, so the button text,
                        // progress, background and shimmer are restored and clicks are allowed
                        // again.
                        resetLoginPrompt();
                        shimmer_view_container.setEnabled(true);
                    }
                }
            }
        });

        // 接收广点通网赚请求返回，拿到返回链接，跳转游戏中心
        mRxManager.on("gdt_wangzhuan_request_success", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // 只跳转一次游戏中心
                if (!jumpedToGameCenter){
                    LogUtils.i("tester","GDT_WANGZHUAN_REQUEST_SUCCESS--广点通网赚请成功");
                    GdtWangzhuanManager.getInstance().jumpToGdtGameCenter(MobileMoneyActivity.this);
                    jumpedToGameCenter = true;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the game center has been opened, the next pause finishes this page, so coming back
        // does not land on it again.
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
        if (view_flipper_layout!=null){
            view_flipper_layout.stopFlipping();
            view_flipper_layout = null;
        }
        if (shimmer_view_container!=null){
            shimmer_view_container.stopShimmerAnimation();
        }
        mRxManager.clear();
        Bus.clear();
    }

    // 微信登录失败，恢复登录按钮
    private void resetLoginPrompt() {
        tv_login.setText("微信登陆，点击马上赚钱");
        // INVISIBLE keeps the progress bar's space in the layout, unlike the GONE used after a
        // successful login.
        pb_login.setVisibility(View.INVISIBLE);
        rl_login.setBackground(getResources().getDrawable(R.drawable.shape_wx_login2));
        shimmer_view_container.startShimmerAnimation();
    }

    @SuppressLint("SetTextI18n")
    private void startWithdrawFlipper() {
        // If the flipper is already running, its old pages are removed first so a second call does
        // not stack duplicate pages.
        if (view_flipper_layout.isFlipping()) {
            view_flipper_layout.removeAllViews();
        }
        // The array needs at least ten non-empty entries: five pages read indices y and y+1 with y
        // = 0, 2, 4, 6, 8, so up to index 9, and charAt(0) fails on an empty entry.
        String[] stringArray = getResources().getStringArray(R.array.video_special_clean_discuss_name);
        int y = 0;
        for (int i = 0; i < 5; i++) {
            withdrawItemView = LayoutInflater.from(this).inflate(R.layout.item_cash_withdraw_layout, null);
            contentOneTv = (TextView) withdrawItemView.findViewById(R.id.tv_content_one);
            // Each line masks a name to its first and last character, e.g. an entry "ABCD" becomes
            // "A****D", followed by an amount from MathUtil.getRandomDoubleNumber with bounds 15
            // and 55.
            contentOneTv.setText(stringArray[y].charAt(0) + "****" + stringArray[y].charAt(stringArray[y].length() - 1) + "已提现"+ MathUtil.getRandomDoubleNumber(15,55)+"元到微信零钱。");
            contentTwoTv = (TextView) withdrawItemView.findViewById(R.id.tv_content_two);
            contentTwoTv.setText(stringArray[y+1].charAt(0) + "****" + stringArray[y+1].charAt(stringArray[y+1].length() - 1) + "已提现"+ MathUtil.getRandomDoubleNumber(15,55)+"元到微信零钱。");
            view_flipper_layout.addView(withdrawItemView);
            y = y + 2;
        }
        // Flipping cycles through the five two-line pages added above.
        view_flipper_layout.startFlipping();
    }

}
