/*
 * Shows the home screen: a banner, a navigation grid, a rotating notice line and a paged grid of
 * hot videos. getLayout builds the views, attaches a HomePresenter and requests the home page and
 * the first video page. The presenter answers through refreshData, getVideoSucceed or onNetError.
 * The page field is shared by the pull-to-refresh listener, getVideoSucceed and onNetError, and
 * decides whether results replace or extend the list. A timer thread posts messages to myHandler,
 * which cycles noticeIndex through noticebean; the notice click reads the same index, and clicks
 * on videos and one nav entry check islogin, which is re-read on every onResume.
 */
package com.dorromex.styk.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.dorromex.styk.R;
import com.dorromex.styk.adapter.HomeNavAdapter;
import com.dorromex.styk.adapter.HomeVideoAdapter;
import com.dorromex.styk.base.BaseFragment;
import com.dorromex.styk.ui.home.advisory.AdvisoryListActivity;
import com.dorromex.styk.ui.home.classes.EnrolActivity;
import com.dorromex.styk.ui.home.course.CourseActivity;
import com.dorromex.styk.ui.home.entity.EntityListActivity;
import com.dorromex.styk.ui.home.notice.NoticeActivity;
import com.dorromex.styk.ui.home.notice.NoticeListActivity;
import com.dorromex.styk.ui.mine.course.couresdetails.CouresDetailActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.view.AutoVerticalScrollTextView;
import com.dorromex.styk.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements HomeContract.View {
    HomeContract.Presenter presenter;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.mCb)
    ConvenientBanner mCb;
    @BindView(R.id.mGridview)
    MyGridView mGridview;
    @BindView(R.id.mGridview_hot)
    MyGridView mGridviewHot;
    @BindView(R.id.tv_notice)
    AutoVerticalScrollTextView tv_notice;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    Unbinder unbinder, unbinder1;
    String url;
    /**
     * Page number of the current video request, starting at 1; loadMore raises it, refresh resets
     * it and onNetError lowers it again.
     */
    int page=1;
    private HomeVideoAdapter videoAdapter;
    private PullToRefreshLayout pullRefreshLayout;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        pullRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.activity_scrollview);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter is created and attached before any request so its callbacks have a view to
        // call; getHomePage replies asynchronously through refreshData.
        presenter = new HomePresenter(context);
        presenter.attachView(this);
        presenter.getHomePage();
        // Column width for the hot-video grid: half of the screen width left after one horizontal
        // gap, e.g. 1080 px wide with 20 px spacing gives (1080 - 20) / 2 = 530.
        int w = (getResources().getDisplayMetrics().widthPixels - mGridviewHot.getHorizontalSpacing()) / 2;
        videoAdapter = new HomeVideoAdapter(getContext(), w);
        // The adapter is set before the first video request is issued because getVideoSucceed
        // writes into videoAdapter.
        mGridviewHot.setAdapter(videoAdapter);
        presenter.getVideo(page);
        return rootView;
    }

    private boolean isRunning = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's view reference, so replies that arrive after this are
        // dropped instead of reaching unbound widgets; cancelling the timer stops the notice
        // rotation messages.
        presenter.detachView();
        unbinder.unbind();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Absolute banner image URLs, rebuilt on each refreshData call.
     */
    private List<String> imgurllist = new ArrayList<>();
    /**
     * Every video loaded so far across pages, in display order; positions clicked in the hot grid
     * index straight into it.
     */
    List<HotVideoBean> lists=new ArrayList<>();
    @Override
    protected void processLogic() {
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                startActivity(intent);
            }
        });
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click until notices exist; otherwise the id of the notice currently
                // on screen, chosen by noticeIndex, is passed to the detail screen.
                if (noticebean == null || noticebean.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                intent.putExtra("id",noticebean.get(noticeIndex).getId());
                startActivity(intent);
            }
        });
        mGridviewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a video needs a login; without one the login screen opens instead.
                if(islogin){
                    Intent intent=new Intent(getActivity(), CouresDetailActivity.class);
                    intent.putExtra("video_id",lists.get(position).getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        pullRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh restarts at page 1, which makes getVideoSucceed clear the list before
                // adding the new results.
                page=1;
                presenter.getVideo(page);
            }

            @Override
            public void loadMore() {
                // Load-more asks for the next page; a failure is rolled back in onNetError.
                page++;
                presenter.getVideo(page);
            }
        });

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Login flag read from preferences in onResume, defaulting to false when nothing is stored.
     */
    Boolean islogin;

    @Override
    public void onResume() {
        super.onResume();
        islogin = PreferencesUtils.getBoolean(getActivity(), "islogin", false);
    }

    @Override
    public void onNetError() {
        // Steps page back so the next load-more asks for the same page again, e.g. page 3 fails,
        // page returns to 2 and the next load-more requests 3; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    //头部渲染
    @Override
    public void refreshData(HomeBean homeBean) {
        // The banner section is skipped entirely when the response has no slider list.
        if (homeBean.getSlider() != null) {
            // Cleared first so a repeated home-page response does not append duplicate images.
            imgurllist.clear();
            for (int i = 0; i < homeBean.getSlider().size(); i++) {
                // Each slider image path is turned into an absolute URL by prefixing the server
                // base.
                imgurllist.add("http://app.example/"+ homeBean.getSlider().get(i).getImg());
            }
            // The banner builds one ImageViewHolder per page, shows two-state dots centered, turns
            // automatically every 3000 ms and loops; taps on a page do nothing.
            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                @Override
                public ImageViewHolder createHolder() {
                    return new ImageViewHolder();
                }
            }, imgurllist).setPageIndicator(new int[]{R.drawable.ponit_normal, R.drawable.point_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            }).setCanLoop(true);

        }

        if (homeBean.getNav() != null) {
            HomeNavAdapter adapter = new HomeNavAdapter(getContext(), homeBean.getNav());
            mGridview.setAdapter(adapter);
            mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Nav entries are routed by position: 0 to 3 open a course list with that
                    // entry's id and title, 4 enrolment, 5 the entity list (login required), 6
                    // advisory and 7 the entry's own URL; higher positions do nothing.
                    if (position < 4) {
                        Intent intent = new Intent(getActivity(), CourseActivity.class);
                        intent.putExtra("id", homeBean.getNav().get(position).getId());
                        intent.putExtra("title", homeBean.getNav().get(position).getTitle());
                        startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(getActivity(), EnrolActivity.class);
                        startActivity(intent);
                    } else if (position == 5) {
                        if (!islogin) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), EntityListActivity.class);
                            startActivity(intent);
                        }
                    } else if (position == 6) {
                        Intent intent = new Intent(getActivity(), AdvisoryListActivity.class);
                        startActivity(intent);
                    } else if (position == 7) {
                        // Position 7 hands the entry's URL to the system with a VIEW intent, so
                        // whichever app handles that URI opens it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(homeBean.getNav().get(position).getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }

        // A new notice list restarts rotation: any earlier timer is cancelled so two timers cannot
        // advance noticeIndex at once.
        noticebean = homeBean.getNotice();
        if (noticebean != null) {
            //开启一个计时，每4秒钟滚动
            myTimerTask timerTask = new myTimerTask();
            if (timer != null) {
                timer.cancel();
            }
            // A daemon timer, so its thread does not keep the process alive; the first tick comes
            // 4000 ms after scheduling.
            timer = new Timer(true);
            timer.schedule(timerTask, 4000, 4000); //周期性重复，4000ms执行一次
            try {
                // Shows the notice at the current index right away; an exception from an
                // out-of-range index is swallowed.
                String str = noticebean.get(noticeIndex).getName();
                tv_notice.setText(str);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 初始化公告
     */
    List<HomeBean.NoticeBean> noticebean;
    /**
     * Index of the notice now shown; it persists across refreshData calls and is shared by the
     * handler and the notice click.
     */
    int noticeIndex = 0;
    Timer timer;

    /**
     * 计时器类
     */
    private class myTimerTask extends TimerTask {
        @Override
        public void run() {
            // The task runs on the timer's own thread, so it only posts an empty message and
            // leaves the widget update to myHandler.
            Message message = new Message();
            myHandler.sendMessage(message);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that initialises the fragment, and the text update runs there rather than on the timer
     * thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances and wraps the index, e.g. with 3 notices it goes 0, 1, 2, 0.
            if (noticeIndex < noticebean.size() - 1) {
                noticeIndex++;
            } else {
                noticeIndex = 0;
            }
            try {
                String str = noticebean.get(noticeIndex).getName();
                tv_notice.setText(str);
            } catch (Exception e) {

            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void getVideoSucceed(List<HotVideoBean> bean) {
        // Both loading indicators are stopped, whichever gesture started the request.
        pullRefreshLayout.finishLoadMore();
        pullRefreshLayout.finishRefresh();
        // Page 1 replaces the collected list and any other page appends, e.g. after pages 1 and 2
        // of 10 items each, lists holds 20.
        if(page==1){
            lists.clear();
        }
        lists.addAll(bean);
        // The adapter is handed the whole accumulated list, not only the new page.
        videoAdapter.addData(lists);

    }

    /**
     * 轮播图
     */
    public class ImageViewHolder implements Holder<String> {
        /**
         * One center-cropped view per banner page, created in createView and filled in UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide loads the page URL tied to the activity's lifecycle and shows a solid-color
            // placeholder until the image arrives.
            Glide.with(getActivity()).load(data).placeholder(new ColorDrawable(Color.parseColor("#cccccc"))).into(imageView);
        }
    }
}
