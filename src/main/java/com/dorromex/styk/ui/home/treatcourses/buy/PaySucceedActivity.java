/*
 * Shows the payment result screen. The back icon closes it. The OK button restarts `MainActivity`
 * as the only activity in a new task.
 */
package com.dorromex.styk.ui.home.treatcourses.buy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.main.MainActivity;

public class PaySucceedActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_succeed);
        ButterKnife.bind(this);

        tvTitle.setText("支付");


    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.img_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_ok:
                Intent intent = new Intent(PaySucceedActivity.this, MainActivity.class);
                // `FLAG_ACTIVITY_CLEAR_TASK` together with `NEW_TASK` removes every activity in
                // the task, so back cannot return to the purchase screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra carries "pay" under the key "pay".
                intent.putExtra("pay","pay");
                startActivity(intent);
                break;
        }
    }
}
