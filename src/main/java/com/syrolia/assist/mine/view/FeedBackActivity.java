/*
 * Collects a feedback text and a contact string and sends both through HttpApiUtils.submitFeedBack
 * while a spinner dialog shows. The contact must be a 5 to 11 digit number, an 11-character string
 * or an email. onClick handles the submit, back and title taps. submitFeedback dismisses the
 * dialog on every callback path and clears both fields only on status 200. The shared dialog field
 * stops the show helper from opening a second dialog while one is showing.
 */
package com.syrolia.assist.mine.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.base.BaseResponseData;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.SoftInputKeyboardUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.HttpApiUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类用于意见反馈
 * */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * feedbackEdit holds the feedback body and feedbackMsgEdit the contact that is checked as
     * phone or email.
     */
    private EditText feedbackMsgEdit, feedbackEdit;
    /**
     * Null whenever no dialog is open; dismissProgressDialog resets it after closing.
     */
    private ProgressDialog progressDialog;
    private TextView submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        submitButton = (TextView) findViewById(R.id.btn_fastclean);

        findViewById(R.id.rl_ad).setVisibility(View.VISIBLE);
        findViewById(R.id.img_ad).setVisibility(View.GONE);
        submitButton.setText(getString(R.string.clean_commit_advise));

        ((TextView) findViewById(R.id.act_title_tv)).setText(R.string.clean_feedback_title);
        setupViews();
        // Pans the window so the focused input stays above the soft keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private  void  setupViews() {
        bindViews();
        setListeners();
    }

    private void bindViews() {
        feedbackMsgEdit = (EditText) findViewById(R.id.feedback_msg);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        findViewById(R.id.back_rl).setOnClickListener(this);
        findViewById(R.id.ad_title_tv).setOnClickListener(this);
    }

    private void showProgressDialog() {
        if (isProgressDialogShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(BaseApplication.getAppResources().getString(R.string.clean_submit_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Touches outside the dialog do not close it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void dismissProgressDialog() {
        if (isProgressDialogShowing()) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                String feedback = feedbackEdit.getText().toString();
                String feedbackMsg = feedbackMsgEdit.getText().toString() ;
                // This fixed text is checked before the empty checks, so it opens LogDebugActivity
                // with no submit and no click report.
                if ("今晚打老虎".equals(feedback)) {
                    startActivity(new Intent(FeedBackActivity.this, LogDebugActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(feedback)) {
                    Toast.makeText(this, R.string.clean_submit_text, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(feedbackMsg)) {
                    Toast.makeText(this, R.string.clean_submit_no_msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isElevenDigits = isElevenDigits(feedbackMsg);
                boolean isEmail = isEmailValid(feedbackMsg);
                boolean isPhoneNumber = isPhoneNumber(feedbackMsg);

                if (isElevenDigits || isEmail || isPhoneNumber) {
                    showProgressDialog();
                    submitFeedback(feedback, feedbackMsg);
                } else {
                    Toast.makeText(this, R.string.clean_submit_text_error, Toast.LENGTH_SHORT).show();
                }

                // The click is reported after both accepted and rejected contacts, but not after
                // the earlier returns.
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg2_gd_shezhi_yijian_tijiao_click");
                UMMobileAgentUtil.onEvent("xbagg2_gd_shezhi_yijian_tijiao_click");
                break;
            case R.id.back_rl:
                SoftInputKeyboardUtils.hideSoftInputKeyboard(this);
                finish();
                break;
            case R.id.ad_title_tv:
                // Opens a web page in MobileNewsWebActivity with the interaction ad turned off,
                // then falls through into default, which only breaks.
                Intent intent = new Intent(FeedBackActivity.this, MobileNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", "http://h5file.example/mobileKeeper/index.html");
                intent.putExtra("killInteractionAd", true);
                startActivity(intent);

                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_lljk_hmss_click");
                UMMobileAgentUtil.onEvent("xbagg_lljk_hmss_click");
            default:
                break;
        }

    }


    /**
     * 发送反馈
     */
    private void submitFeedback(String feedback, String feedbackMsg) {
        // The catch covers exceptions thrown while starting the request, so the dialog is closed
        // on that path too.
        try {
            HttpApiUtils.submitFeedBack(feedback, feedbackMsg, new HttpApiUtils.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void _onNext(T t) {
                    dismissProgressDialog();
                    // A null response closes the dialog but keeps the fields and shows no message.
                    if (t == null)
                        return;
                    if (t.getStatus() == 200) {
                        feedbackMsgEdit.setText("");
                        feedbackEdit.setText("");
                        ToastUitl.showShort(R.string.clean_submit_success);
                    } else {
                        ToastUitl.showShort(R.string.clean_submit_err);
                    }
                }

                @Override
                public void _onError(String msg) {
                    dismissProgressDialog();
                    ToastUitl.showShort(R.string.clean_submit_err);
                }
            });
        } catch (Throwable t) {
            dismissProgressDialog();
            ToastUitl.showShort(R.string.clean_submit_err);
        }
    }

    //验证是否是5到11位的数字
    private boolean isPhoneNumber(String phone) {
        // matches() needs the whole string to match, so "1234" and the 12-digit "123456789012"
        // both fail.
        String telRegex = "[0-9]{5}|[0-9]{6}|[0-9]{7}|[0-9]{8}|[0-9]{9}|[0-9]{10}|[0-9]{11}"; //验证5到11位的数字
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


    /**
     * Checks length only, so any 11-character string passes.
     */
    private boolean isElevenDigits(String phone) {
        if (phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isEmailValid(String email) {
        // Local part uses letters, digits, underscore, hyphen or dot. The domain is either
        // dot-ended labels or a bracketed three-part numeric prefix, followed by 2 to 4 letters or
        // 1 to 3 digits and an optional closing bracket.
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


}
