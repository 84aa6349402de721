/*
 * Shows the customer-service screen: it sets the page title, closes on the back icon and hands the
 * number shown in tv_phone to the phone dialer. BaseActivity drives it through loadViewLayout and
 * processLogic.
 */
package com.dorromex.styk.ui.mine.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

public class ServiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_service);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText("客服");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.img_back, R.id.ll_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_call:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString()));
                startActivity(intent);
                break;
        }
    }
}
