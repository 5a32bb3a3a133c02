/*
 * Lists six fixed VideoV2 entries built in code and lets each one be queued for download. onCreate
 * binds views with ButterKnife, creates DownloadPresenter with this activity as its view, fills
 * videoList, then wires the RecyclerView and TestAdapter and appends the list. A row's download
 * click shows a toast and passes the item to presenter.addVideo. The presenter reports back
 * through refreshDownloadStatus, which redraws the rows. The toPage button opens
 * CacheCourseActivity, and onDestroy releases the bindings.
 */
package com.lorrorex.courser.studycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.studycenter.adapter.TestAdapter;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.presenter.DownloadPresenter;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements CourseBrowseContract.CourseBrowseView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<VideoV2> videoList;
    private TestAdapter adapter;
    private DownloadPresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView, since the binding looks up recyclerView and toPage in the
        // content just set.
        unbinder = ButterKnife.bind(this);

        presenter = new DownloadPresenter(this);
        // Runs before appendItems below, which reads videoList; moving it later would hand the
        // adapter a null list.
        loadVideos();
        adapter = new TestAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mRecyclerView.setAdapter(adapter);
        adapter.setDownloadClickListener(new TestAdapter.DownloadClickListener() {
            @Override
            public void onDownloadClick(View view, VideoV2 v) {
                ToastManager.getInstance().showToast(TestActivity.this, "开始下载");
                startDownload(v);
            }
        });

        adapter.appendItems(videoList);
    }

    @Override
    public void refreshDownloadStatus() {
        // Rebinds every row rather than a single changed item.
        adapter.notifyDataSetChanged();
    }

    private void startDownload(VideoV2 v) {
        presenter.addVideo(this, v);
    }

    private void loadVideos() {
        String leid = null;

        // If no user is logged in, the login screen opens but the method carries on, so all six
        // items are still built with a null leid.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (null != userInfoDetail && userInfoDetail.getLoginState()) {
            leid = userInfoDetail.leid;
        } else {
            ActivityNavigator.openLogin(this);
        }

        videoList = new ArrayList<>();
        // Several items overlap in ids: v and v4 share goodsId 10010 but have different lesson
        // ids, v and v2 share lessonId 1 and rid 1 but differ in goodsId and goods type, and v3
        // through v5 leave rid unset.
        VideoV2 v = new VideoV2();
        v.setLeid(leid);
        v.setGoodsId(10010L);
        v.setGoodsName("卡类商品111111");
        v.setGoodsType(GoodsType.COURSE.value());
        v.setLessonId(1L);
        v.setLessonName("单节课一");
        v.setRid(1L);
        v.setUrl("http://60.28.125.129/f5.market.mi-img.com/download/AppStore/02d9c4035b248753314f46600cf7347a306426dc1/com.shuqi.controller.apk");
        videoList.add(v);

        VideoV2 v1 = new VideoV2();
        v1.setLeid(leid);
        v1.setGoodsId(10011L);
        v1.setGoodsName("卡类商品222222");
        v1.setGoodsType(GoodsType.COURSE.value());
        v1.setLessonId(2L);
        v1.setLessonName("高三复习全程班第一讲");
        v1.setRid(2L);
        v1.setUrl("http://60.28.125.129/f5.market.mi-img.com/download/AppStore/02d9c4035b248753314f46600cf7347a306426dc1/com.shuqi.controller.apk");
        videoList.add(v1);

        VideoV2 v2 = new VideoV2();
        v2.setLeid(leid);
        v2.setGoodsId(100101L);
        v2.setGoodsName("卡类商品111111");
        v2.setGoodsType(GoodsType.LESSON.value());
        v2.setLessonId(1L);
        v2.setLessonName("单节课一");
        v2.setRid(1L);
        v2.setUrl("http://60.28.125.129/f5.market.mi-img.com/download/AppStore/02d9c4035b248753314f46600cf7347a306426dc1/com.shuqi.controller.apk");
        videoList.add(v2);

        VideoV2 v3 = new VideoV2();
        v3.setLeid(leid);
        v3.setGoodsId(10013L);
        v3.setGoodsName("单节课商品22222");
        v3.setGoodsType(GoodsType.LESSON.value());
        v3.setLessonId(4L);
        v3.setLessonName("单节课二");
        v3.setUrl("http://121.29.10.1/f3.market.xiaomi.com/download/AppStore/0ff0604fd770f481927d1edfad35675a3568ba656/com.tencent.mobileqq.apk");
        videoList.add(v3);

        VideoV2 v4 = new VideoV2();
        v4.setLeid(leid);
        v4.setGoodsId(10010L);
        v4.setGoodsName("卡类商品111111");
        v4.setGoodsType(GoodsType.COURSE.value());
        v4.setLessonId(5L);
        v4.setLessonName("高一复习全程班第二讲");
        v4.setUrl("http://121.29.10.1/f3.market.xiaomi.com/download/AppStore/0afc00452eb1a4dc42b20c9351eacacab4692a953/com.taobao.taobao.apk");
        videoList.add(v4);

        VideoV2 v5 = new VideoV2();
        v5.setLeid(leid);
        v5.setGoodsId(10011L);
        v5.setGoodsName("卡类商品222222");
        v5.setGoodsType(GoodsType.COURSE.value());
        v5.setLessonId(6L);
        v5.setLessonName("高三复习全程班第二讲");
        v5.setUrl("http://121.18.239.1/f5.market.xiaomi.com/download/AppStore/053ed49c1545c6eec3e3e23b31568c731f940934f/com.kugou.android.apk");
        videoList.add(v5);
    }

    /**
     * Bound through ButterKnife to the toPage view and called when it is tapped.
     */
    @OnClick(R.id.toPage)
    public void onViewClicked() {
        startActivity(new Intent(this, CacheCourseActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the recyclerView field and the toPage listener set up by ButterKnife.bind; a
        // second unbind throws.
        unbinder.unbind();
    }
}
