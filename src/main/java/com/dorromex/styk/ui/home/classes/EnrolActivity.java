/*
 * Collects a course enrolment form and submits it through EnrolPresenter. On creation it asks the
 * presenter for sign-up data; when that reply arrives, the class and major pickers are filled and
 * built. The sex picker uses two fixed entries and is built at once. Each picker and the address
 * picker write their choice into a label, and the class picker also records the chosen grade id in
 * classid. The submit button checks the fields in order and calls SignUp, and a successful reply
 * finishes the activity.
 */
package com.dorromex.styk.ui.home.classes;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesBean;
import com.dorromex.styk.util.ToastUtil;
import com.dorromex.styk.util.currency.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class EnrolActivity extends BaseActivity implements EnrolContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_majors)
    TextView tvMajors;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_go)
    Button btnGo;

    EnrolPresenter mPresenter;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Entries for the sex picker; options1ItemsClass and options1ItemsMajors below are filled only
     * from the sign-up data reply.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ProvinceBean> options1ItemsClass = new ArrayList<>();
    private ArrayList<ProvinceBean> options1ItemsMajors = new ArrayList<>();
    /**
     * Starting selection shown by the address picker each time it opens; the picker's listener
     * writes into local variables of the same names, so these fields keep their values.
     */
    private String province = "山东省";
    private String city = "临沂市";
    private String district = "兰山区";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enrol);
        ButterKnife.bind(this);
        tvTitle.setText("报名详情");
        // The sex label starts on the first picker entry, matching the picker's starting index 0.
        tvAge.setText("男");
        options1Items.add(new ProvinceBean(0, "男", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(1, "女", "描述部分", "其他数据"));
        mPresenter = new EnrolPresenter(this);
        mPresenter.attachView(this);
        // The sign-up data arrives later through getSignUpDataSucceed; until then the class and
        // major pickers are null, which onViewClicked checks before showing them.
        mPresenter.getSignUpData();
        initOptionPicker();
    }


    @Override
    protected void processLogic() {

    }

    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                // options1 is the selected index into options1Items; the label shows that entry's
                // picker text and is recoloured to mark that a choice was made.
                tvAge.setText(tx);
                tvAge.setTextColor(Color.parseColor("#04c7b5"));
            }
        })
                .setTitleText("性别选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#dddddd"))
                .setTitleBgColor(Color.parseColor("#eeeeee"))
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#04c7b5"))
                .setSubmitColor(Color.parseColor("#04c7b5"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Binds the two fixed entries; the indexes passed to the listener refer to this list.
        pvOptions.setPicker(options1Items);//条件选择器
    }

    private void initOptionPickerClasses() {//条件选择器初始化
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1ItemsClass.get(options1).getPickerViewText();
                // classid holds getOthers() of the chosen class item turned into a String;
                // getSignUpDataSucceed built those items with the grade id as the fourth argument,
                // and the submit check requires this value.
                classid = "" + options1ItemsClass.get(options1).getOthers();
                tvClass.setText(tx);
                tvClass.setTextColor(Color.parseColor("#04c7b5"));
            }
        })
                .setTitleText("班次选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#dddddd"))
                .setTitleBgColor(Color.parseColor("#eeeeee"))
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#04c7b5"))
                .setSubmitColor(Color.parseColor("#04c7b5"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Called only after options1ItemsClass has been filled, so the listener's indexes refer to
        // the server's grade list.
        pvCustomOptions.setPicker(options1ItemsClass);//条件选择器
    }

    private void initOptionPickermajor() {//条件选择器初始化
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1ItemsMajors.get(options1).getPickerViewText();
                // The major label text itself is what SignUp later sends as major.
                tvMajors.setText(tx);
                tvMajors.setTextColor(Color.parseColor("#04c7b5"));
            }
        })
                .setTitleText("专业选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#dddddd"))
                .setTitleBgColor(Color.parseColor("#eeeeee"))
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#04c7b5"))
                .setSubmitColor(Color.parseColor("#04c7b5"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        pvNoLinkOptions.setPicker(options1ItemsMajors);//条件选择器
    }

    private void selectAddress() {

        // Rebuilt on each call, starting from the province, city and district fields as the first
        // selection.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title(" ")
                .titleBackgroundColor("#dddddd")
                .confirTextColor("#04c7b5")
                .cancelTextColor("#04c7b5")
                .province(province)
                .city(city)
                .district(district)
                .textColor(Color.parseColor("#666666"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];
                // Joins the trimmed province, city and district with hyphens; choosing the
                // starting values gives 山东省-临沂市-兰山区, which SignUp sends as address.
                tvAddress.setText(province.trim()+"-"+city.trim()+"-"+district.trim());
                tvAddress.setTextColor(Color.parseColor("#04c7b5"));
            }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void refreshData(List<TreatCoursesBean> bean) {

    }

    /**
     * Server lists kept from the sign-up data reply; each index matches the picker entry built
     * from it.
     */
    List<EnrolBean.GradeBean> gradeBean;
    List<String> major;

    @Override
    public void showLoading() {
        // dialog is not declared in this class; SignUp shows it before posting and both reply
        // callbacks hide it.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void getSignUpDataSucceed(EnrolBean bean) {
        // Entries are appended, not replaced, so a second reply would add duplicates; the request
        // is made once, from loadViewLayout.
        gradeBean = bean.getGrade();
        major = bean.getMajor();
        for (int i = 0; i < gradeBean.size(); i++) {
            options1ItemsClass.add(new ProvinceBean(i, gradeBean.get(i).getGrade_name(), "描述部分", gradeBean.get(i).getId()));
        }
        for (int i = 0; i < major.size(); i++) {
            options1ItemsMajors.add(new ProvinceBean(i, major.get(i), "描述部分", "其他数据"));
        }
        // The class and major pickers are built only after their lists are filled; onViewClicked
        // ignores taps on those labels until then.
        initOptionPickerClasses();
        initOptionPickermajor();
    }

    @Override
    public void SignUpSucceed() {
        // Called after the server returns status 1, closing the form.
        finish();
    }

    /**
     * Null until a class is picked, so the first submit check fails until then.
     */
    String classid;

    @OnClick({R.id.img_back, R.id.tv_class, R.id.tv_age, R.id.tv_address, R.id.tv_majors, R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_class:
                // Hides the soft keyboard from the name or phone field before a picker opens.
                KeyboardUtils.hideSoftInput(this);
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.tv_age:
                KeyboardUtils.hideSoftInput(this);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_majors:
                KeyboardUtils.hideSoftInput(this);
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.tv_address:
                KeyboardUtils.hideSoftInput(this);

                selectAddress();
                break;
            case R.id.btn_go:
                // Checks run in a fixed order and stop at the first failure with a toast: class,
                // name, sex, address, major, phone.
                if (TextUtils.isEmpty(classid)) {
                    ToastUtil.showToast("请选择班次");
                    return;
                }
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }

                String sex = tvAge.getText().toString().trim();
                // The three picker labels are compared with the 请选择 prompt text, which means
                // nothing has been chosen yet.
                if (sex.equals("请选择")) {
                    ToastUtil.showToast("请选择性别");
                    return;
                }
                String address = tvAddress.getText().toString().trim();
                if (address.equals("请选择")) {
                    ToastUtil.showToast("请选择地址");
                    return;
                }
                String major = tvMajors.getText().toString().trim();
                if (major.equals("请选择")) {
                    ToastUtil.showToast("请选择专业");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入联系方式");
                    return;
                }
                // Sends the label texts as shown; sex, address and major are the visible strings,
                // not ids.
                mPresenter.SignUp(classid, name, sex, phone, address, major);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view so late replies skip their view calls.
        mPresenter.detachView();
    }
}
