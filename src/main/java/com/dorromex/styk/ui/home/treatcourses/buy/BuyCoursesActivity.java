/*
 * Runs the course purchase screen. On creation it asks the presenter for the price data of
 * `category_id` and hides option rows depending on that id. `refreshData` then fills three option
 * rows. Taps on the rows set the shared fields `video_category_id`, `order_type` and the shown
 * price, and `btn_go` sends them with the form text to `buyCourses`. The presenter answers with
 * `buyCoursesSucceed`, which starts `pay`. `paySucceed` turns the server's signed fields into a
 * `PayReq` for the WeChat open SDK.
 */
package com.dorromex.styk.ui.home.treatcourses.buy;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoursesActivity extends BaseActivity implements BuyCoursesContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.et_phree)
    EditText etPhree;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.tv_l)
    TextView tv_l;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_one)
    CheckBox cbOne;
    @BindView(R.id.cb_two)
    CheckBox cbTwo;
    @BindView(R.id.cb_three)
    CheckBox cbThree;
    /**
     * Kept as the anchor view that `showPopupWindow` passes to `showAtLocation`.
     */
    private View rootview;


    private PopupWindow mPopWindow;
    BuyCoursesPresenter mPresenter;
    /**
     * `video_category_id` and `order_type` hold the current selection that `btn_go` submits. They
     * stay null until `refreshData` or a row tap sets them.
     */
    String category_id, video_category_id, order_type;

    private TextView tv_context;

    @Override
    protected void loadViewLayout() {
        // Inflated by hand instead of by layout id so the root view can be kept in `rootview` for
        // the popup.
        rootview = View.inflate(this, R.layout.activity_buy_courses, null);
        setContentView(rootview);
        ButterKnife.bind(this);

        tvTitle.setText("购买课程");
        // The presenter's view must be attached before `getFoundPage`. That method calls
        // `mView.showLoading()` without a null check.
        mPresenter = new BuyCoursesPresenter(this);
        mPresenter.attachView(this);

        category_id = getIntent().getStringExtra("category_id");
        mPresenter.getFoundPage(category_id);

        // `category_id` must be present in the intent, because `equals` is called on it. For "1"
        // the second row is hidden. For "4" the second and third rows are both hidden, leaving
        // only the single option.
        if (category_id.equals("1")) {

            llTwo.setVisibility(View.GONE);
            tv_l.setVisibility(View.GONE);

        } else if (category_id.equals("4")) {
            llTwo.setVisibility(View.GONE);
            tv_l.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            tv_2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * Filled only by `refreshData`. The row handlers read them, and the third-row state texts are
     * shown in the popup.
     */
    private BuyBean.DataBean.GroupDataBean group;
    private BuyBean.DataBean.BaseBean baseBean;
    String state0, state1, state2;

    @Override
    public void refreshData(BuyBean.DataBean beans) {
        // The three description strings are cached so the `tv_state_*` taps can show them later
        // without another request.
        group = beans.getGroupData();
        state0 = group.getPrice_description();
        state1 = group.getGroup_price_description();
        state2 = group.getDiscount_price_description();
        baseBean = beans.getBase();
        tvOne.setText(group.getName() + "(单套)");
        tvTwo.setText(group.getName() + "+" + baseBean.getName() + "(组合套餐)");
        // Category "1" labels the third row as a special-price version of the same course. Other
        // categories label it as the group plus base bundle.
        if (category_id.equals("1")) {
            tvThree.setText(group.getName() + "(特价)");
        } else {
            tvThree.setText(group.getName() + "+" + baseBean.getName() + "(笔试面试一体)");
        }
        // Preselects option one: its price, the group id alone, and order type "1". This matches
        // what the `ll_one` handler sets, though `cbOne` is not checked here.
        tvPrice.setText("¥" + group.getPrice());
        video_category_id = group.getId();
        order_type = "1";
    }

    @Override
    public void showLoading() {
        // `dialog` is inherited from `BaseActivity`. The presenter pairs each `showLoading` with
        // `hideLoading` in its callbacks.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void buyCoursesSucceed(String order_sn) {
        // Second step of the purchase chain: the order number returned by `buyCourse` goes
        // straight to `payOrder`.
        mPresenter.pay(order_sn);
    }

    @Override
    public void paySucceed(JSONObject result) {
        try {
            String appId = result.getString("appid");
            String nonceStr = result.getString("noncestr");
            String packages = result.getString("package");
            String partnerId = result.getString("partnerid");
            String prepayId = result.getString("prepayid");
            String sign = result.getString("sign");
            // The timestamp is read as a number and turned into a string because
            // `PayReq.timeStamp` is a `String`.
            String timeStamp = result.getLong("timestamp") + "";

            PayReq request = new PayReq();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId);
            // The app is registered under the server-supplied appid before `sendReq`, so the
            // request goes out under that id.
            msgApi.registerApp(appId);

            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packages;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            msgApi.sendReq(request);
        } catch (JSONException e) {
            ToastUtil.showToast("支付失败");
            e.printStackTrace();
        }
    }




    /**
     * Each row tap sets the check boxes as a single choice, updates the price and sets the ids to
     * submit. For example, with group id "7" and base id "9", row one submits "7", and rows two
     * and three submit "7,9".
     */
    @OnClick({R.id.img_back, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.btn_go, R.id.tv_state_0, R.id.tv_state_1, R.id.tv_state_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_one:
                if (group == null) {
                    break;
                }
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                tvPrice.setText("¥" + group.getPrice());
                video_category_id = group.getId();
                order_type = "1";
                break;
            case R.id.ll_two:
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                // Without a null check, tapping before data loads throws inside this block. The
                // exception is printed, and the check boxes and `order_type` still change while
                // price and ids keep their old values.
                try {
                    tvPrice.setText("¥" + group.getGroup_price());
                    video_category_id = group.getId() + "," + baseBean.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                order_type = "1";
                break;
            case R.id.ll_three:
                if (group == null) {
                    break;
                }
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbThree.setChecked(true);
                tvPrice.setText("¥" + group.getDiscount_price());
                if (category_id.equals("1")) {
                    // For category "1" there is no base course, so the group id is sent twice:
                    // group id "7" gives "7,7".
                    video_category_id = group.getId() + "," + group.getId();
                } else {
                    video_category_id = group.getId() + "," + baseBean.getId();
                }
                // Only the third row sends order type "2"; both other rows send "1".
                order_type = "2";
                break;
            case R.id.btn_go:
                // Form text is passed as typed, with no checks in this method. If no row was set,
                // `video_category_id` is still null.
                mPresenter.buyCourses(video_category_id, order_type, etName.getText().toString(), etMail.getText().toString(), etPhree.getText().toString(), etAddress.getText().toString(), category_id);
                break;
            case R.id.tv_state_0:
                // `showPopupWindow` must run first, because it points `tv_context` at the new
                // popup's text view. The state strings stay null until `refreshData` has run.
                showPopupWindow();
                if (tv_context != null) {
                    tv_context.setText(state0);
                }
                break;
            case R.id.tv_state_1:
                showPopupWindow();
                if (tv_context != null) {
                    tv_context.setText(state1);
                }
                break;
            case R.id.tv_state_2:
                showPopupWindow();
                if (tv_context != null) {
                    tv_context.setText(state2);
                }
                break;
        }
    }

    /**
     * 额外的提示窗口
     */
    private void showPopupWindow() {
        // 获取PopupWindow实例
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_pay_layout, null);
        // A new popup is built on every tap, filling the screen. Passing `true` makes it focusable
        // so it can take input.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        LinearLayout ll_dis = (LinearLayout) contentView.findViewById(R.id.ll_dis);
        ImageView iv_coloe = (ImageView) contentView.findViewById(R.id.iv_coloe);
        tv_context = (TextView) contentView.findViewById(R.id.tv_context);

        iv_coloe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        ll_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        // 设置PopupWindow的View
        mPopWindow.setContentView(contentView);
        // 设置PopupWindow弹出窗体可点击
        mPopWindow.setOutsideTouchable(true);
        // 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the root view. Tapping the close icon, the `ll_dis` area or
        // outside the popup dismisses it.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching nulls the presenter's view, so responses arriving after destruction return
        // early instead of touching dead views.
        mPresenter.detachView();
    }
}
