package com.syrolia.assist.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.kp.ui.SplashActivity;
import com.syrolia.assist.kp.ui.UnNormalKPActivity;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.main.view.UserAgreementActivity;
import com.syrolia.assist.main.view.UserAgreementDetailActivity;
import com.syrolia.assist.run.DebugSignature;
import com.syrolia.assist.screens.ScreensTestSupport;
import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher refuses this unsigned build; behind it, the agreement leads home once agreed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheSignatureCheckDialogAndGoesNoFurther() {
        DebugSignature.install(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签名效验失败，请前往官方渠道下载正版", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertNull(splash.findViewById(R.id.iv_self_splash_ad));
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreementLeadsHomeOnlyOnceTicked() {
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        ScreensTestSupport.tap(agreement.findViewById(R.id.tv_btn_text));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先阅读并同意"));
        assertFalse(agreement.isFinishing());

        TextView link = agreement.findViewById(R.id.tv_useragreement_html);
        ScreensTestSupport.tap(link);
        assertNotNull(ScreensTestSupport.started(UserAgreementDetailActivity.class));
        CheckBox box = agreement.findViewById(R.id.cb_photo_inner);
        ScreensTestSupport.tap(box);
        ScreensTestSupport.tap(agreement.findViewById(R.id.tv_btn_text));
        assertEquals(MobileHomeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());
    }

    /** A hot start with the ad switch off only closes its splash: home is not opened over the user's page. */
    @Test
    public void hotStartWithAdsOffClosesWithoutOpeningHome() throws InterruptedException {
        PrefsUtil.getInstance().putString("Start_Splash_Ads", "{\"status\":200,\"detail\":{\"adsCode\":\"Start_Splash_Ads\",\"resource\":10,\"adType\":1}}");
        Intent hot = new Intent(RuntimeEnvironment.getApplication(), UnNormalKPActivity.class).putExtra("isForground", true);
        UnNormalKPActivity splash = Robolectric.buildActivity(UnNormalKPActivity.class, hot).setup().get();
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(20); // the stored config is read on a pool thread
            ScreensTestSupport.pass(100);
        }
        assertTrue(splash.isFinishing());
        assertNull(ScreensTestSupport.started(MobileHomeActivity.class));
    }
}
