/*
 * Overlays a recorded-video player with three status panels: a preparing loader, a centre progress
 * indicator, and a no-network page with back and refresh actions. showPage makes the panel for the
 * given state visible, and HIDDEN hides all three. The visible states do not hide the other
 * panels, so switching from one state to another leaves both panels shown unless HIDDEN comes in
 * between. Taps on back and refresh are forwarded to the RecordNoNetListener if one is set. An
 * animated loading drawable is attached once, through Fresco, when the view is built.
 */
package com.lorrorex.courser.live.widget;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.live.listener.RecordNoNetListener;

public class RecordVideoStatusView extends RelativeLayout {
    @BindView(R.id.video_player_progressbar)
    LinearLayout videoPlayerProgressbar;
    @BindView(R.id.record_not_net)
    ConstraintLayout recordNotNet;
    @BindView(R.id.video_prepare_start_only_loading)
    LinearLayout videoPrepareStartOnlyLoading;
    @BindView(R.id.slv_full_screen_loading)
    SimpleDraweeView simpleDraweeView;
    private RecordPageState status;
    private View contentView;
    private Context context;

    /**
     * 录播页面的四种状态: 隐藏(HIDDEN), 准备(PREPAREING), 加载(LOADING), 无网(RECORD_NO_NET)
     */
    public enum RecordPageState {
        HIDDEN,PREPAREING,LOADING,RECORD_NO_NET
    }

    private RecordNoNetListener listener;

    /**
     * Bound by ButterKnife.bind in initView. Giving record_title a click handler makes it
     * clickable, so its taps stop at the title instead of reaching the views beneath it.
     */
    @OnClick({R.id.back, R.id.refresh, R.id.record_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_title: //屏蔽标题点击事件
                break;
            case R.id.back:
                if (listener != null) {
                    listener.back();
                }
                break;
            case R.id.refresh:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
        }
    }

    public RecordVideoStatusView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecordVideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecordVideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void showLoadingAnimation() {
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.video_loading))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        if (controller!=null&&simpleDraweeView!=null) {
            simpleDraweeView.setController(controller);
        }
    }

    private void initView() {
        // With attachToRoot true the returned view is this layout, so ButterKnife.bind binds this
        // class's fields and click handler. showLoadingAnimation runs afterwards, once
        // simpleDraweeView has been bound.
        contentView = LayoutInflater.from(context).inflate(R.layout.video_record_status_layout, this, true);
        ButterKnife.bind(contentView);
        showLoadingAnimation();
    }

    public void showPage(RecordPageState pageState){
        this.status = pageState;
        switch(pageState){
            case PREPAREING:
                MyLogger.i("showPage:", "准备,显示小人");
                if (videoPrepareStartOnlyLoading!=null) {
                    videoPrepareStartOnlyLoading.setVisibility(VISIBLE);
                }
                break;
            case LOADING:
                MyLogger.i("showPage:", "准备,显示中间");
                // As in the PREPAREING case, this branch shows one panel and leaves the other
                // panels' visibility as it was.
                videoPlayerProgressbar.setVisibility(VISIBLE);
                break;
            case RECORD_NO_NET:
                MyLogger.i("showPage:", "显示没网");
                recordNotNet.setVisibility(VISIBLE);
                break;
            case HIDDEN:
                hideAll();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the three status panels. simpleDraweeView and its controller are left as they are.
     */
    private void hideAll() {
        MyLogger.i("showPage:", "隐藏全部");
        videoPrepareStartOnlyLoading.setVisibility(GONE);
        videoPlayerProgressbar.setVisibility(GONE);
        recordNotNet.setVisibility(GONE);
    }

    /**
     * Without a listener, taps on back and refresh are ignored.
     */
    public void setRecordNoNetListener(RecordNoNetListener recordNoNetListener) {
        this.listener = recordNoNetListener;
    }
}
