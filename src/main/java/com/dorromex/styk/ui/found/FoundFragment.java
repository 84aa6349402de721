/*
 * Shows a pageable, pull-to-refresh list of schools for one area, backed by FoundPresenter. The
 * first load starts when an outside caller passes a city name to getCityId. The presenter turns
 * the name into an area id and calls back getCityIdSucceed, which stores the id and requests page
 * 1. Refresh resets the page counter p to 1 and load-more increments it. refreshData replaces or
 * appends to beans depending on p. The presenter is detached in onDestroyView so that late network
 * replies are dropped.
 */
package com.dorromex.styk.ui.found;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.FoundAdapter;
import com.dorromex.styk.base.BaseFragment;
import com.dorromex.styk.ui.found.schoolinfo.SchoolInfoActivity;
import com.dorromex.styk.util.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements FoundContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    Unbinder unbinder;
    /**
     * Every row loaded so far, across all pages; the click handlers index into it with the number
     * the adapter passes, so it must match what the adapter shows.
     */
    List<FoundBean> beans = new ArrayList<>(); //申明列表集合
    Unbinder unbinder1;
    /**
     * Page last requested, starting at 1; refreshData treats p == 1 as the signal to clear the
     * list before appending.
     */
    int p = 1;
    /**
     * Area id from the presenter, reused by refresh and load-more.
     */
    String id;
    String number;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    FoundContract.Presenter presenter;
    FoundAdapter adapter;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_found, null);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new FoundPresenter(context);
        presenter.attachView(this);
        imgBack.setVisibility(View.GONE);
        tvTitle.setText("发现");
        return rootView;
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true); //设置执行下拉刷新
        pullLoadMoreRecyclerView.setPushRefreshEnable(true); //设置执行上拉加载更多
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中"); //设置底部加载的文字
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this); //设置下拉刷新与上拉加载更多的回调
        pullLoadMoreRecyclerView.setLinearLayout(); // 设置线性布局管理器
        adapter = new FoundAdapter(getContext());
        pullLoadMoreRecyclerView.setAdapter(adapter); // 设置适配器
        adapter.setOnItemClickListener(new FoundAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int data) {
                //点击进入学校详情界面
                Intent intent = new Intent(getContext(), SchoolInfoActivity.class);
                // data is an index into beans; the detail screen reads this id back from the
                // school_id extra.
                intent.putExtra("school_id", beans.get(data).getId());
                startActivity(intent);
            }

            @Override
            public void onPhoneClick(int data) {
                //调取系统拨号
                number = beans.get(data).getPhone();
                // A null or empty phone number shows a toast instead of opening the dialer.
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast("号码为空");
                } else {
                    call(number);
                }
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; any exception, such as no app handling the intent, is swallowed.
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
     * Loading entry point: the argument is sent as a city name, and the result comes back through
     * getCityIdSucceed or onNetError.
     */
    public void getCityId(String cityId) {
        presenter.getCityId(cityId);
    }

    @Override
    public void onEmpty() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Empty and error states keep already loaded rows visible and show the no-data layout only
        // when nothing has been loaded yet.
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<FoundBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 replaces the list and later pages append; e.g. after pages 1 and 2 with 10 items
        // each beans holds 20, and a refresh brings it back to the new 10.
        if (p == 1)
            beans.clear();
        beans.addAll(bean);
        // The whole accumulated list goes to the adapter each time, not just the new page.
        adapter.addAllData(beans);
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCityIdSucceed(String id) {
        this.id = id;
        // A new area id restarts paging from page 1.
        p = 1;
        presenter.getFoundPage(id, p);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        p = 1;
        presenter.getFoundPage(id, p);
    }

    @Override
    public void onLoadMore() {
        // p advances before the request, so the pages requested after the initial 1 are 2, 3 and
        // so on.
        p++;
        presenter.getFoundPage(id, p);
    }
}
