/*
 * Receives the payment result that the WeChat open SDK delivers to this activity. It opens the
 * success screen, or shows a cancel or failure toast, and then closes. onCreate and onNewIntent
 * both pass their intent to IWXAPI.handleIntent, which calls back onReq or onResp.
 */
package com.dorromex.styk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorromex.styk.ui.home.treatcourses.buy.PaySucceedActivity;
import com.dorromex.styk.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "wx0000000000000000";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps getIntent in step when an existing instance is reused for a
        // new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                startActivity(new Intent(this, PaySucceedActivity.class));
            } else if (resp.errCode == -2) {
                ToastUtil.showToast("支付取消");
            } else {
                ToastUtil.showToast("支付失败");
            }
        }
        // The screen finishes after every response, whether or not it is a payment.
        finish();
    }
}
