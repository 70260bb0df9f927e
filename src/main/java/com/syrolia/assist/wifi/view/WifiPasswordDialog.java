package com.syrolia.assist.wifi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrolia.assist.utils.ToastUtils;
import com.syrolia.assist.wifi.WifiInfoManager;
import com.xinhu.shadu.R;

/**
 * Asks for the password of a secured Wi-Fi network, then saves the network and joins it; the
 * caller hears which network it was through IPasswordFinish.
 */
public class WifiPasswordDialog extends Dialog {
    private final String wifiName;
    private final String capabilities;
    private final IPasswordFinish passwordFinish;

    public interface IPasswordFinish {
        void passwordFinish(String wifiName);
    }

    public WifiPasswordDialog(Context context, String wifiName, String capabilities, IPasswordFinish passwordFinish) {
        super(context);
        this.wifiName = wifiName;
        this.capabilities = capabilities;
        this.passwordFinish = passwordFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_password);
        ((TextView) findViewById(R.id.tv_wifi_password_title)).setText(wifiName);
        final EditText passwordEdit = (EditText) findViewById(R.id.et_wifi_password);
        findViewById(R.id.tv_wifi_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_wifi_password_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // WPA needs at least 8 characters.
                if (TextUtils.isEmpty(password) || password.length() < 8) {
                    ToastUtils.showShort("请输入至少8位密码");
                    return;
                }
                WifiInfoManager.addNetWork(WifiInfoManager.createWifiConfig(wifiName, password,
                        WifiInfoManager.getWifiCipher(capabilities)), getContext());
                if (passwordFinish != null) {
                    passwordFinish.passwordFinish(wifiName);
                }
                dismiss();
            }
        });
    }
}
