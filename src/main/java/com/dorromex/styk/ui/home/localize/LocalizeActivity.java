/*
 * Lets the user pick a city and returns it to the caller through setResult(40) with the name in
 * the "city" extra. A city can come from three places: a letter-grouped list built from the fixed
 * nameStrings array, a grid of hot cities fetched from the server, or the city reported by the
 * location client. loadViewLayout inflates the list header and starts the hot-city request.
 * processLogic binds the views, builds the list and letter index with getAllData, attaches the
 * adapter and starts location. The map from first letter to first row is shared by the side bar
 * jump and the adapter's group titles.
 */
package com.dorromex.styk.ui.home.localize;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.dorromex.styk.KBXTApplication;
import com.dorromex.styk.R;
import com.dorromex.styk.adapter.LocaliHotAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.dorromex.styk.view.MyGridView;
import com.dorromex.styk.view.SideCityBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalizeActivity extends BaseActivity {

    private TextView txtShowCurrentLetter;
    private SideCityBar sideBar;
    private ListView listView;
    private SideBarCityAdapter sideBarCityAdapter;
    private TextView tv_gprs;

    private ImageView iv_back;
    private View headview;
    private MyGridView mGridView;
    /**
     * Hot cities from the server response; the grid click handler indexes into it by grid
     * position, so it must stay in the same order as the grid adapter's data.
     */
    private List<HotCityBean.DataBean> hotbean;
    private LocaliHotAdapter adapter;

    private String TAG = "SideCityActivity:";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_localize);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Inflated without a parent so processLogic can attach it as the ListView header; the
        // hot-city grid and the located-city text both live inside it.
        headview = View.inflate(this, R.layout.locali_head_layout, null);


        // The stored token is the only parameter; the dialog shown here is dismissed in both
        // onSuccess and onError, so the loading state ends either way.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferencesUtils.getString(this, "token"));
        dialog.show();
        OkGoRequest.post("https://hotcity.example/index.php/Api/IndexApi/getHotCity", this, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dialog.dismiss();
                try {

                    // The body is parsed twice: org.json reads status and info first, and only on
                    // success is fastjson used to build the typed HotCityBean.
                    JSONObject object = new JSONObject(body);

                    int status = object.getInt("status");
                    String info = object.getString("info");

                    // A status of 1 means success; any other value shows the server's info text as
                    // a toast and leaves the grid empty.
                    if (status == 1) {
                        HotCityBean hotCityBean = JSON.parseObject(body, HotCityBean.class);
                        hotbean = hotCityBean.getData();
                        adapter = new LocaliHotAdapter(LocalizeActivity.this, hotbean);
                        // mGridView is assigned in processLogic, so this callback relies on that
                        // binding having happened before the response arrives.
                        mGridView.setAdapter(adapter);

                    } else {
                        ToastUtil.showToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
            }


        });

    }

    @Override
    protected void processLogic() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtShowCurrentLetter = (TextView) findViewById(R.id.t1);
        sideBar = (SideCityBar) findViewById(R.id.s1);
        listView = (ListView) findViewById(R.id.l1);
        // The header takes row 0 of the ListView, so every city row is shifted by one; the letter
        // jump adds 1 and the click handler subtracts 1 to match.
        listView.addHeaderView(headview);//添加头布局
        mGridView = (MyGridView) headview.findViewById(R.id.mGridView);
        tv_gprs = (TextView) headview.findViewById(R.id.tv_gprs);



        // Hands the side bar the overlay view it uses to show the letter currently touched.
        sideBar.setTextView(txtShowCurrentLetter);
        // getAllData replaces the list field with a new ArrayList, so it must run before addData
        // is given that reference.
        getAllData();
        sideBarCityAdapter = new SideBarCityAdapter();
        listView.setAdapter(sideBarCityAdapter);
        sideBarCityAdapter.addData(list);


        mLocClient = new LocationClient(this);
        //声明LocationClient类
        mLocClient.registerLocationListener(myListener);
        // Address type "all" asks for address data, so the listener can read a city name and not
        // just coordinates.
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setOpenGps(true);//打开gps

        // bd09ll requests latitude and longitude in Baidu's own coordinate system.
        option.setCoorType("bd09ll"); //设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();
        // An explicit request after start asks for a fix now; the listener stops the client once
        // one arrives.
        mLocClient.requestLocation();

        tv_gprs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever the header text shows, which is the located city once a fix has
                // arrived and the layout's initial text before that.
                Intent intent=new Intent();
                intent.putExtra("city",tv_gprs.getText().toString());
                setResult(40,intent);
                finish();
            }
        });

            // The grid has no header, so its position maps straight to hotbean; any exception,
            // such as hotbean still being null before the request succeeds, is ignored and the
            // activity stays open.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                    String city=hotbean.get(position).getArea_name();
                    Intent intent=new Intent();
                    intent.putExtra("city",city);
                    setResult(40,intent);
                    finish();}
                    catch (Exception e){

                    }
                }
            });






        sideBar.setOnChangeLis(new SideCityBar.OnchangeString() {

            @Override
            public void getChangeString(String s) {
                // The map holds indexes into the city list, not ListView rows; for example, if the
                // first "B" city is list index 5, the list scrolls to row 6 because the header is
                // row 0.
                int position = getCurrentPosition(s);
                if (position != -1) {
                    // Letters with no cities return -1 and are ignored, so the list does not move.
                    listView.setSelection(position + 1);
                }

            }

            @Override
            public void setTextShow(boolean isShow) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 位置0是头布局，不对应城市
                if (position < 1) {
                    return;
                }
                // Positions from 1 upward are city rows, so position - 1 gives the index in the
                // sorted list.
                String city=list.get(position-1).getName();

                Intent intent=new Intent();
                intent.putExtra("city",city);
                // Result code 40 and the "city" extra are the same for the GPS, hot-city and list
                // paths, so the caller handles all three alike.
                setResult(40,intent);
                finish();
            }
        });
    }


    /**
     * 城市名称列表
     */

    private String[] nameStrings = {"\u4e0a\u6d77", "\u5317\u4eac", "\u676d\u5dde", "\u5e7f\u5dde", "\u5357\u4eac",
            "\u82cf\u5dde", "\u6df1\u5733", "\u6210\u90fd", "\u91cd\u5e86", "\u5929\u6d25", "\u5b81\u6ce2",
            "\u626c\u5dde", "\u65e0\u9521", "\u798f\u5dde", "\u53a6\u95e8", "\u6b66\u6c49", "\u897f\u5b89",
            "\u6c88\u9633", "\u5927\u8fde", "\u9752\u5c9b", "\u6d4e\u5357", "\u6d77\u53e3", "\u77f3\u5bb6\u5e84",
            "\u5510\u5c71", "\u79e6\u7687\u5c9b", "\u90af\u90f8", "\u90a2\u53f0", "\u4fdd\u5b9a", "\u5f20\u5bb6\u53e3",
            "\u627f\u5fb7", "\u6ca7\u5dde", "\u5eca\u574a", "\u8861\u6c34", "\u592a\u539f", "\u5927\u540c",
            "\u9633\u6cc9", "\u957f\u6cbb", "\u664b\u57ce", "\u6714\u5dde", "\u664b\u4e2d", "\u8fd0\u57ce",
            "\u5ffb\u5dde", "\u4e34\u6c7e", "\u5415\u6881", "\u547c\u548c\u6d69\u7279", "\u5305\u5934", "\u4e4c\u6d77",
            "\u8d64\u5cf0", "\u901a\u8fbd", "\u9102\u5c14\u591a\u65af", "\u547c\u4f26\u8d1d\u5c14",
            "\u5174\u5b89\u76df", "\u9521\u6797\u90ed\u52d2", "\u4e4c\u5170\u5bdf\u5e03", "\u5df4\u5f66\u6dd6\u5c14",
            "\u963f\u62c9\u5584", "\u978d\u5c71", "\u629a\u987a", "\u672c\u6eaa", "\u4e39\u4e1c", "\u9526\u5dde",
            "\u8425\u53e3", "\u961c\u65b0", "\u8fbd\u9633", "\u76d8\u9526", "\u94c1\u5cad", "\u671d\u9633",
            "\u846b\u82a6\u5c9b", "\u957f\u6625", "\u5409\u6797", "\u56db\u5e73", "\u8fbd\u6e90", "\u901a\u5316",
            "\u767d\u5c71", "\u677e\u539f", "\u767d\u57ce", "\u5ef6\u8fb9", "\u54c8\u5c14\u6ee8",
            "\u9f50\u9f50\u54c8\u5c14", "\u9e21\u897f", "\u9e64\u5c97", "\u53cc\u9e2d\u5c71", "\u5927\u5e86",
            "\u4f0a\u6625", "\u4f73\u6728\u65af", "\u4e03\u53f0\u6cb3", "\u7261\u4e39\u6c5f", "\u9ed1\u6cb3",
            "\u7ee5\u5316", "\u5927\u5174\u5b89\u5cad", "\u5f90\u5dde", "\u5e38\u5dde", "\u5357\u901a",
            "\u8fde\u4e91\u6e2f", "\u6dee\u5b89", "\u76d0\u57ce", "\u9547\u6c5f", "\u6cf0\u5dde", "\u5bbf\u8fc1",
            "\u6e29\u5dde", "\u5609\u5174", "\u6e56\u5dde", "\u7ecd\u5174", "\u91d1\u534e", "\u8862\u5dde",
            "\u821f\u5c71", "\u53f0\u5dde", "\u4e3d\u6c34", "\u5408\u80a5", "\u829c\u6e56", "\u868c\u57e0",
            "\u6dee\u5357", "\u9a6c\u978d\u5c71", "\u6dee\u5317", "\u94dc\u9675", "\u5b89\u5e86", "\u9ec4\u5c71",
            "\u6ec1\u5dde", "\u961c\u9633", "\u5bbf\u5dde", "\u516d\u5b89", "\u4eb3\u5dde", "\u6c60\u5dde",
            "\u5ba3\u57ce", "\u8386\u7530", "\u4e09\u660e", "\u6cc9\u5dde", "\u6f33\u5dde", "\u5357\u5e73",
            "\u9f99\u5ca9", "\u5b81\u5fb7", "\u5357\u660c", "\u666f\u5fb7\u9547", "\u840d\u4e61", "\u4e5d\u6c5f",
            "\u65b0\u4f59", "\u9e70\u6f6d", "\u8d63\u5dde", "\u5409\u5b89", "\u5b9c\u6625", "\u629a\u5dde",
            "\u4e0a\u9976", "\u6dc4\u535a", "\u67a3\u5e84", "\u4e1c\u8425", "\u70df\u53f0", "\u6f4d\u574a",
            "\u6d4e\u5b81", "\u6cf0\u5b89", "\u5a01\u6d77", "\u65e5\u7167", "\u83b1\u829c", "\u4e34\u6c82",
            "\u5fb7\u5dde", "\u804a\u57ce", "\u6ee8\u5dde", "\u83cf\u6cfd", "\u90d1\u5dde", "\u5f00\u5c01",
            "\u6d1b\u9633", "\u5e73\u9876\u5c71", "\u5b89\u9633", "\u9e64\u58c1", "\u65b0\u4e61", "\u7126\u4f5c",
            "\u6fee\u9633", "\u8bb8\u660c", "\u6f2f\u6cb3", "\u4e09\u95e8\u5ce1", "\u5357\u9633", "\u5546\u4e18",
            "\u4fe1\u9633", "\u5468\u53e3", "\u9a7b\u9a6c\u5e97", "\u9ec4\u77f3", "\u5341\u5830", "\u5b9c\u660c",
            "\u8944\u9633", "\u9102\u5dde", "\u8346\u95e8", "\u5b5d\u611f", "\u8346\u5dde", "\u9ec4\u5188",
            "\u54b8\u5b81", "\u968f\u5dde", "\u6069\u65bd\u5dde", "\u4ed9\u6843", "\u6f5c\u6c5f", "\u5929\u95e8",
            "\u682a\u6d32", "\u6e58\u6f6d", "\u8861\u9633", "\u90b5\u9633", "\u5cb3\u9633", "\u5e38\u5fb7",
            "\u5f20\u5bb6\u754c", "\u76ca\u9633", "\u90f4\u5dde", "\u6c38\u5dde", "\u6000\u5316", "\u5a04\u5e95",
            "\u6e58\u897f", "\u97f6\u5173", "\u73e0\u6d77", "\u6c55\u5934", "\u4f5b\u5c71", "\u6c5f\u95e8",
            "\u6e5b\u6c5f", "\u8302\u540d", "\u8087\u5e86", "\u60e0\u5dde", "\u6885\u5dde", "\u6c55\u5c3e",
            "\u6cb3\u6e90", "\u9633\u6c5f", "\u6e05\u8fdc", "\u4e1c\u839e", "\u4e2d\u5c71", "\u6f6e\u5dde",
            "\u63ed\u9633", "\u4e91\u6d6e", "\u5357\u5b81", "\u67f3\u5dde", "\u6842\u6797", "\u68a7\u5dde",
            "\u5317\u6d77", "\u9632\u57ce\u6e2f", "\u94a6\u5dde", "\u8d35\u6e2f", "\u7389\u6797", "\u767e\u8272",
            "\u8d3a\u5dde", "\u6cb3\u6c60", "\u81ea\u8d21", "\u6500\u679d\u82b1", "\u6cf8\u5dde", "\u5fb7\u9633",
            "\u7ef5\u9633", "\u5e7f\u5143", "\u9042\u5b81", "\u5185\u6c5f", "\u4e50\u5c71", "\u5357\u5145",
            "\u7709\u5c71", "\u5b9c\u5bbe", "\u5e7f\u5b89", "\u8fbe\u5dde", "\u96c5\u5b89", "\u5df4\u4e2d",
            "\u8d44\u9633", "\u963f\u575d", "\u7518\u5b5c\u5dde", "\u51c9\u5c71", "\u8d35\u9633", "\u516d\u76d8\u6c34",
            "\u9075\u4e49", "\u5b89\u987a", "\u94dc\u4ec1\u5730\u533a", "\u9ed4\u897f\u5357",
            "\u6bd5\u8282\u5730\u533a", "\u9ed4\u4e1c\u5357", "\u9ed4\u5357", "\u6606\u660e", "\u66f2\u9756",
            "\u7389\u6eaa", "\u4fdd\u5c71", "\u662d\u901a", "\u695a\u96c4\u5dde", "\u7ea2\u6cb3", "\u6587\u5c71\u5dde",
            "\u666e\u6d31", "\u897f\u53cc\u7248\u7eb3", "\u5927\u7406\u5dde", "\u5fb7\u5b8f", "\u4e3d\u6c5f",
            "\u6012\u6c5f", "\u8fea\u5e86", "\u4e34\u6ca7", "\u62c9\u8428", "\u660c\u90fd\u5730\u533a", "\u5c71\u5357",
            "\u65e5\u5580\u5219\u5730\u533a", "\u90a3\u66f2", "\u963f\u91cc", "\u6797\u829d\u5730\u533a",
            "\u94dc\u5ddd", "\u5b9d\u9e21", "\u54b8\u9633", "\u6e2d\u5357", "\u5ef6\u5b89", "\u6c49\u4e2d",
            "\u6986\u6797", "\u5b89\u5eb7", "\u5546\u6d1b", "\u5170\u5dde", "\u5609\u5cea\u5173", "\u91d1\u660c",
            "\u767d\u94f6", "\u5929\u6c34", "\u6b66\u5a01", "\u5f20\u6396", "\u5e73\u51c9", "\u9152\u6cc9",
            "\u5e86\u9633", "\u5b9a\u897f", "\u9647\u5357", "\u4e34\u590f\u5dde", "\u7518\u5357", "\u897f\u5b81",
            "\u6d77\u4e1c", "\u6d77\u5317", "\u9ec4\u5357", "\u679c\u6d1b", "\u7389\u6811", "\u6d77\u897f",
            "\u94f6\u5ddd", "\u77f3\u5634\u5c71", "\u5434\u5fe0", "\u56fa\u539f", "\u4e4c\u9c81\u6728\u9f50",
            "\u514b\u62c9\u739b\u4f9d", "\u5410\u9c81\u756a\u5730\u533a", "\u54c8\u5bc6\u5730\u533a",
            "\u660c\u5409\u5dde", "\u535a\u5c14\u5854\u62c9", "\u5df4\u97f3\u90ed\u695e",
            "\u963f\u514b\u82cf\u5730\u533a", "\u514b\u5b5c\u52d2\u82cf", "\u5580\u4ec0\u5730\u533a",
            "\u548c\u7530\u5730\u533a", "\u4f0a\u7281", "\u5854\u57ce\u5730\u533a", "\u963f\u52d2\u6cf0\u5730\u533a",
            "\u77f3\u6cb3\u5b50", "\u9999\u6e2f", "\u6fb3\u95e8", "\u957f\u6c99", "\u4e09\u4e9a", "\u4e2d\u536b",
            "\u510b\u5dde", "\u4fdd\u4ead", "\u660c\u6c5f", "\u6f84\u8fc8\u53bf", "\u5d07\u5de6", "\u5b9a\u5b89\u53bf",
            "\u4e1c\u65b9", "\u6d4e\u6e90", "\u6765\u5bbe", "\u4e50\u4e1c", "\u9675\u6c34", "\u743c\u6d77",
            "\u795e\u519c\u67b6\u6797\u533a", "\u56fe\u6728\u8212\u514b", "\u5c6f\u660c\u53bf", "\u4e07\u5b81",
            "\u6587\u660c", "\u6d77\u5357\u5dde"};
    private Map<String, Integer> map = new HashMap<>();
    private List<CityModel> list = new ArrayList<>();

    /**
     * Builds one CityModel for each name in nameStrings, tags it with an upper-case first letter
     * taken from its short pinyin, sorts by that letter and records where each letter's group
     * starts. Both the side bar jump and the adapter's group titles read that record from map.
     */
    private void getAllData() {
        list = new ArrayList<>();

        for (int i = 0; i < nameStrings.length; i++) {//获取城市名字
            CityModel cityModel = new CityModel();
            cityModel.setName(nameStrings[i]);
            String pinD = null;
            try {
                pinD = PinyinHelper.getShortPinyin(nameStrings[i]);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
            // Only the first character of the short pinyin is used; for a short pinyin of "xy",
            // 'x' becomes "X".
            String pinD1=String.valueOf(pinD.charAt(0)).toUpperCase();//首字母大写
            char w = pinD1.charAt(0);
            //判断是否在 [A-Z] 范围内
            if ((w >= 'A' && w <= 'Z')) {
                //如果符合，则取该字符为城市列表标题
                cityModel.setFirstLetter(String.valueOf(w));
            } else {
                //否则即为 #
                cityModel.setFirstLetter("#");
            }
            list.add(cityModel);//将bean 添加到城市列表中
        }


        // Comparison is on the letter string alone, and Collections.sort is stable, so cities with
        // the same letter keep their order from nameStrings. "#" sorts ahead of "A" because '#'
        // (0x23) is below 'A' (0x41).
        Collections.sort(list, new Comparator<CityModel>() {
            @Override
            public int compare(CityModel o1, CityModel o2) {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        });

        /**
         * 遍历已经排序之后的list,记录每个首字母第一次出现的下标
         */

        String currentLetter = list.get(0).getFirstLetter();
        // The first sorted item starts the first group at index 0; list.get(0) needs the list to
        // be non-empty, which holds while nameStrings has entries.
        map.put(currentLetter, 0);

        // Records an index only where the letter changes, so for letters A, A, B, C, C the map
        // ends up as A=0, B=2, C=3. The map is never cleared, so a second run overwrites the same
        // keys.
        for (int i = 0; i < list.size(); i++) {
            String tempCurrentLetter = list.get(i).getFirstLetter();//遍历第i个item的首字母
            if (!currentLetter.equals(tempCurrentLetter)) {
                currentLetter = tempCurrentLetter;
                map.put(currentLetter, i);
            }

        }
    }

    /**
     * 通过获取选中sidebar的index字母对应map中的第一次跳转位置
     * @param s sidebar的字母
     *
     * @return 返回获取map集合中当前对应s字母的第一条数据的下标
     */
    private int getCurrentPosition(String s) {
        // A null lookup means no city starts with that letter, and it is turned into -1 for the
        // caller.
        if (map.get(s) != null) {
            return map.get(s);
        } else {
            return -1;
        }
    }

    /**
     * sidebarlistview的数据源
     */
    public class SideBarCityAdapter extends BaseAdapter {

        List<CityModel> Modellist;
        /**
         * Keeps the given list reference rather than a copy, then asks the ListView to redraw from
         * it.
         */
        public void addData(List<CityModel> list){
            Modellist = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until addData has been called, so the ListView can be set up
            // before data exists.
            return Modellist == null ? 0 : Modellist.size();
        }

        @Override
        public Object getItem(int position) {

            // Positions arrive already adjusted for the header, because ListView wraps this
            // adapter when a header is added; they match indexes in the sorted list.
            return Modellist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void updateListView() {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder=new ViewHolder();
                convertView= LayoutInflater.from(LocalizeActivity.this).inflate(R.layout.list_item_localize,null);
                viewHolder.txtFirstLetter = (TextView) convertView.findViewById(R.id.t1);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.t2);
                convertView.setTag(viewHolder);


            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

           viewHolder.txtName.setText(Modellist.get(position).getName());

            String s1 = Modellist.get(position).getFirstLetter();
            // A row shows its letter title only when it is the first row of its group, as recorded
            // in map. Integer.equals compares values, where == on two boxed Integers could compare
            // references for values outside the small-integer cache.
            if (map.get(s1) != null && map.get(s1).equals(position)) {
                viewHolder.txtFirstLetter.setText(s1);
                viewHolder.txtFirstLetter.setVisibility(View.VISIBLE);
            } else {
                // Hiding the title on every other row is needed because a recycled view may still
                // have it visible from the row it showed before.
                viewHolder.txtFirstLetter.setVisibility(View.GONE);
            }
            return convertView;
        }

       public  class ViewHolder{
           TextView txtName;
           TextView txtFirstLetter;
       }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and stops the client so that no location callback reaches this
        // activity after it is gone.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
    }

    /**
     * 获取当前定位的功能
     */
    public LocationClient mLocClient;
    /**
     * Created when the field is initialised, so it already exists when processLogic registers it
     * with the client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null)
                return;
            if (location == null)
                return;

            // The city is saved in preferences under "city" only when the SDK returns one; the
            // header text is set even when it is null.
            if (location.getCity() != null) {
                PreferencesUtils.putString(KBXTApplication.context, "city", location.getCity() + "");
            }
            tv_gprs.setText(location.getCity());
            // Stopping after the first received location makes this a one-time lookup rather than
            // continuous tracking.
            mLocClient.stop();

        }

    }


}
