/*
 * Offers three mutually exclusive danmaku display choices (top, left-scrolling and off) as
 * icon-and-label buttons in an inflated layout. A click is acted on only once a
 * ProductPanelListener has been set. The listener is called, the highlight moves to the chosen
 * pair, and a ShowDanMuIconEvent naming the choice is posted on the default EventBus. The public
 * select methods move the highlight alone, without calling the listener or posting, so outside
 * code can bring the panel in line with a mode changed elsewhere. The top choice starts selected.
 */
package com.lorrorex.courser.live.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.eventbus.player.ShowDanMuIconEvent;
import com.lorrorex.courser.threescreen.listener.ProductPanelListener;

import org.greenrobot.eventbus.EventBus;

public class DamakuViewChangeView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Assigned in every constructor before initView runs, because initView inflates with it.
     */
    private Context context;
    private ImageView ivTopDanmu;
    private TextView tvTopDanmu;
    private ImageView ivLeftDanmu;
    private TextView tvLeftDanmu;
    private ImageView ivCloseDanmu;
    private TextView tvCloseDanmu;
    private ProductPanelListener danmuTypeClickListener;

    public DamakuViewChangeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DamakuViewChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DamakuViewChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and the lookups below
     * search its children. All three buttons share this class as their click handler, and onClick
     * tells them apart by id.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.damakuview_change_view, this, true);
        LinearLayout btnTopDanmu = (LinearLayout) view.findViewById(R.id.btn_top_danmu);
        LinearLayout btnLeftDanmu = (LinearLayout) view.findViewById(R.id.btn_left_danmu);
        LinearLayout btnCloseDanmu = (LinearLayout) view.findViewById(R.id.btn_close_danmu);
        ivTopDanmu = (ImageView) view.findViewById(R.id.iv_top_danmu);
        tvTopDanmu = (TextView) view.findViewById(R.id.tv_top_danmu);
        ivLeftDanmu = (ImageView) view.findViewById(R.id.iv_left_danmu);
        tvLeftDanmu = (TextView) view.findViewById(R.id.tv_left_danmu);
        ivCloseDanmu = (ImageView) view.findViewById(R.id.iv_close_danmu);
        tvCloseDanmu = (TextView) view.findViewById(R.id.tv_close_danmu);
        btnTopDanmu.setOnClickListener(this);
        btnLeftDanmu.setOnClickListener(this);
        btnCloseDanmu.setOnClickListener(this);
        // Only the top pair is marked here and the other pairs start unselected, which matches the
        // state selectTopDanmu would set.
        ivTopDanmu.setSelected(true);
        tvTopDanmu.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Each case is gated on the listener, so with none set a click neither moves the highlight
        // nor posts an event. The order is listener call, then highlight, then event.
        switch (v.getId()) {
            //设置弹幕在顶部
            case R.id.btn_top_danmu:
                if (null != danmuTypeClickListener) {
                    danmuTypeClickListener.onShow();
                    selectTopDanmu();
                    EventBus.getDefault().post(ShowDanMuIconEvent.build("ShowDanMuIconEvent", ShowDanMuIconEvent.DanmuType.TOP));
                }
                break;
            //设置弹幕在左侧飘
            case R.id.btn_left_danmu:
                if (null != danmuTypeClickListener) {
                    danmuTypeClickListener.onHide();
                    selectLeftDanmu();
                    EventBus.getDefault().post(ShowDanMuIconEvent.build("ShowDanMuIconEvent", ShowDanMuIconEvent.DanmuType.LEFT));
                }
                break;
            //关闭弹幕
            case R.id.btn_close_danmu:
                if (null != danmuTypeClickListener) {
                    danmuTypeClickListener.onClear();
                    selectCloseDanmu();
                    EventBus.getDefault().post(ShowDanMuIconEvent.build("ShowDanMuIconEvent", ShowDanMuIconEvent.DanmuType.CLOSE));
                }
                break;
        }

    }

    /**
     * Each select method writes all six views, so exactly one icon/label pair ends up selected and
     * no earlier choice lingers.
     */
    public void selectTopDanmu() {
        ivTopDanmu.setSelected(true);
        tvTopDanmu.setSelected(true);
        ivLeftDanmu.setSelected(false);
        tvLeftDanmu.setSelected(false);
        ivCloseDanmu.setSelected(false);
        tvCloseDanmu.setSelected(false);
    }

    public void selectLeftDanmu() {
        ivTopDanmu.setSelected(false);
        tvTopDanmu.setSelected(false);
        ivLeftDanmu.setSelected(true);
        tvLeftDanmu.setSelected(true);
        ivCloseDanmu.setSelected(false);
        tvCloseDanmu.setSelected(false);
    }

    public void selectCloseDanmu() {
        ivTopDanmu.setSelected(false);
        tvTopDanmu.setSelected(false);
        ivLeftDanmu.setSelected(false);
        tvLeftDanmu.setSelected(false);
        ivCloseDanmu.setSelected(true);
        tvCloseDanmu.setSelected(true);
    }

    /**
     * Until this is called, clicks on the three buttons do nothing.
     */
    public void setDanMuTypeClickListener(ProductPanelListener danMuTypeClickListener) {
        this.danmuTypeClickListener = danMuTypeClickListener;
    }
}
