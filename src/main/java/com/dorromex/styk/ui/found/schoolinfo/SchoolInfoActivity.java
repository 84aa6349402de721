/*
 * Shows one school's details and offers dialing its phone or navigating to it in an installed map
 * app. processLogic takes the id from the school_id extra and posts it to the detail endpoint. The
 * reply is parsed twice: first for status and info, then into SchoolBean. SchoolBean's data fills
 * the text views and the image, and sets the latitude and longitude fields. The phone and
 * navigation taps read lists, latitude and longitude, so they depend on that reply having arrived.
 * Navigation first asks the package manager whether the chosen map app is installed.
 */
package com.dorromex.styk.ui.found.schoolinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dorromex.styk.KBXTApplication;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInfoActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_school_phoen)
    TextView tvSchoolPhoen;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Intent intent;
    /**
     * Detail data from the last successful reply; it is null until then, which is why the phone
     * tap checks it.
     */
    SchoolBean.DataBean lists;
    /**
     * Coordinates are kept as text and parsed to double only when a navigation intent is built.
     */
    String latitude;
    String longitude;
     private AlertDialog.Builder builder;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_school_info);
        ButterKnife.bind(this);
        tvTitle.setText("详情");
    }

    @Override
    protected void processLogic() {
        final String id = getIntent().getStringExtra("school_id");
        //联网请求详情
        getSchoolInfo(id);
    }

    public void getSchoolInfo(String id) {
        HttpParams httpParams = new HttpParams();
        // The request key is shool_id, while the value comes from the school_id extra.
        httpParams.put("shool_id", id);
        OkGoRequest.post("http://styk.example/index.php/Api/SchoolApi/detail", KBXTApplication.context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    // Status and info are read with org.json; only when status is 1 is the whole
                    // text parsed again with fastjson into SchoolBean. A missing status reads as 0
                    // and shows info as a toast.
                    if (status == 1) {
                        SchoolBean bean = JSON.parseObject(s, SchoolBean.class);
                        lists = bean.getData();
                        if (lists != null) {
                            latitude = lists.getLatitude();
                            longitude = lists.getLongitude();
                            tvSchoolName.setText(lists.getName());
                            tvSchoolPhoen.setText(lists.getPhone());
                            tvSchoolAddress.setText(lists.getAddress());
                            // The reply's image path gets the server's base address prefixed; a
                            // failed load shows bg_img.
                            Glide.with(ToastUtil.mContext)
                                    .load("http://styk.example/" + lists.getLitpic())
                                    .error(R.drawable.bg_img)
                                    .into(ivImg);
                        }
                    } else {
                        ToastUtil.showToast(info);
                    }
                } catch (JSONException e) {
                    // Reached when the reply text is not a JSON object or lacks expected parts,
                    // and reported with the same failure toast as a network error.
                    ToastUtil.showToast("请求失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToast("请求失败");
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_school_name, R.id.tv_school_phoen, R.id.tv_school_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Tapping the name does nothing.
            case R.id.tv_school_name:
                break;
            case R.id.tv_school_phoen:
                //调取系统拨号
                if (lists == null) {
                    break;
                }
                String number = lists.getPhone();
                call(number);
                break;
            case R.id.tv_school_address:
                // Item 0 launches the first map app and any other index the second; each needs
                // that app installed and coordinates that parse as numbers.
                builder = new AlertDialog.Builder(this);
                String [] items = {"百度地图", "高德地图"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(i == 0) {
                            boolean baiduAV = isAvilible(KBXTApplication.context, "com.baidu.BaiduMap");
                            if (baiduAV) {
                                try {
                                    // Builds the first app's direction URI from the stored
                                    // coordinates; e.g. latitude "39.9" and longitude "116.4" give
                                    // destination=latlng:39.9,116.4, with driving mode and a fixed
                                    // region and source name. Intent.getIntent parses the intent:
                                    // URI, taking the scheme and target package from its fragment.
                                    intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:"+Double.parseDouble(latitude)+","+Double.parseDouble(longitude)+"|name:"+"我的目的地"+        //终点
                                            "&mode=driving&" +          //导航路线方式
                                            "region="+"北京"+"&" +
                                            "src="+"仕图医考"+
                                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    // NEW_TASK is set because the activity is started from the
                                    // application context rather than from this activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    KBXTApplication.context.startActivity(intent);
                                } catch (URISyntaxException | RuntimeException e) {
                                    // A bad URI, or a null or non-numeric coordinate that makes
                                    // Double.parseDouble throw, lands here and is only logged.
                                    Log.e("intent", e.getMessage());
                                }
                            } else {//提醒用户没有安装该程序
                                Toast.makeText(KBXTApplication.context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                            }
                        } else { //高德地图
                            boolean gaodeAV = isAvilible(KBXTApplication.context, "com.autonavi.minimap");
                            if (gaodeAV) {
                                try {
                                    // The second app takes a navigation URI with the source name,
                                    // a point name, lat, lon and dev=0; the same coordinates give
                                    // &lat=39.9&lon=116.4.
                                    intent = Intent.getIntent("androidamap://navi?sourceApplication="+"仕图医考"+
                                            "&poiname=我的目的地" +
                                            "&lat=" + Double.parseDouble(latitude) +
                                            "&lon=" + Double.parseDouble(longitude) + "&dev=0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    KBXTApplication.context.startActivity(intent);
                                } catch (URISyntaxException | RuntimeException e) {
                                    // Same failures as in the first branch; here the stack trace
                                    // is printed instead of logged.
                                    e.printStackTrace();
                                }
                            } else {//提醒用户没有安装该程序
                                Toast.makeText(KBXTApplication.context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // Back or a tap outside closes the chooser without opening any map.
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    /**
     * Same dial helper as in FoundFragment: it opens the dialer with tel: plus the number and
     * ignores any exception, so nothing visible happens if the dialer cannot be started.
     */
    private void call(String number) {
        try {
            //打开拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when packageName exactly equals one of the package names the package
     * manager reports as installed; e.g. with a and b installed, asking for b gives true and for c
     * gives false. A null result from getInstalledPackages is treated as an empty list.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo>
                packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 将包名逐一取出，加入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
