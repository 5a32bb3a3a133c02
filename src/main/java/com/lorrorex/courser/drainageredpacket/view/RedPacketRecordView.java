/*
 * Shows the current user's red packet record: a loading state, then the user's avatar, the total
 * cash amount and a list of records, or an empty result reported to the controller. refresh shows
 * the loading layout and asks RecordPresenterImpl for the live room's records. Results come back
 * through the RecordContract.RecordView methods showRecords and showEmpty. The orientation setters
 * rebind every widget field to the portrait or landscape copy in the layout, so later calls work
 * on whichever branch was set last.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketRecordBean;
import com.lorrorex.courser.drainageredpacket.StatusView;
import com.lorrorex.courser.drainageredpacket.adapter.RedPacketRecordAdapter;
import com.lorrorex.courser.drainageredpacket.contract.RecordContract;
import com.lorrorex.courser.drainageredpacket.presenter.RecordPresenterImpl;
import com.lorrorex.courser.product.widget.saleview.PriceView;

public class RedPacketRecordView extends StatusView<RedPacketBaseBean> implements RecordContract.RecordView {

    private ImageView headImage, closeButton;
    private PriceView priceView;
    private RecyclerView recordList;
    private LinearLayout loadingLayout;
    private RedPacketRecordAdapter adapter;
    private RelativeLayout container;
    private RecordPresenterImpl presenter;
    private RelativeLayout landscapeLayout;
    private RelativeLayout portraitLayout;

    public RedPacketRecordView(Context context) {
        super(context);
    }

    public RedPacketRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Both branches must be found here, because the orientation setters show one and hide the
        // other.
        portraitLayout  = layout.findViewById(R.id.rl_porit);
        landscapeLayout = layout.findViewById(R.id.rl_landscape);
        presenter   = new RecordPresenterImpl(this);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.red_packet_record_view, this);
    }

    @Override
    protected void setPortrait() {
        headImage   = this.layout.findViewById(R.id.iv_head);
        priceView   = this.layout.findViewById(R.id.price_view);
        recordList  = this.layout.findViewById(R.id.rv_record);
        closeButton = layout.findViewById(R.id.iv_close);
        container   = layout.findViewById(R.id.rl_container);
        loadingLayout = layout.findViewById(R.id.ll_load_porit);

        ViewUtils.visibleView(loadingLayout, portraitLayout);
        ViewUtils.goneView(landscapeLayout);
        // A new adapter is made for each orientation, with true for portrait and false for
        // landscape. Rows held by an earlier adapter are not carried over.
        adapter     = new RedPacketRecordAdapter(true);
        recordList.setLayoutManager(new LinearLayoutManager(context));
        recordList.setAdapter(adapter);
    }

    @Override
    protected void setLandscape() {
        headImage   = this.layout.findViewById(R.id.iv_head_landscape);
        priceView   = this.layout.findViewById(R.id.price_view_landscape);
        recordList  = this.layout.findViewById(R.id.rv_record_landscape);
        closeButton = layout.findViewById(R.id.iv_close_landscape);
        container   = layout.findViewById(R.id.rl_container_landscape);
        loadingLayout = layout.findViewById(R.id.layout_loading_landscape);

        ViewUtils.visibleView(loadingLayout, landscapeLayout);
        ViewUtils.goneView(portraitLayout);
        adapter     = new RedPacketRecordAdapter(false);
        recordList.setLayoutManager(new LinearLayoutManager(context));
        recordList.setAdapter(adapter);
    }

    @Override
    public void showRecords(RedPacketRecordBean.DataBean dataBean) {
        // Content and the close button are revealed only once records arrive, replacing the
        // loading layout.
        ViewUtils.goneView(loadingLayout);
        ViewUtils.visibleView(container, closeButton);

        RequestOptions options  = new RequestOptions()
                .placeholder(R.drawable.productdetails_portrait)
                .error(R.drawable.productdetails_portrait)
                .circleCrop();
        Glide.with(getContext())
                .load(Session.initInstance().getUserInfo().himg)
                .apply(options)
                .into(headImage);
        // Shows two decimals, so a total of 3.5 becomes "3.50". The unit is passed before the
        // amount.
        priceView.setPrice("元",  String.format("%.2f", dataBean.getTotalCashAmount()), false);
        // adapter is null only if no orientation setter ran. In that case the list is skipped, but
        // the header is still filled.
        if (adapter != null) {
            adapter.setData(dataBean.getList());
        }
        startCountDown();
    }

    @Override
    protected void prepare() {
        super.prepare();
        // closeButton comes from an orientation setter, which must run before prepare.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onClose();
                }
            }
        });
    }

    @Override
    public void showEmpty() {
        ViewUtils.goneView(loadingLayout);
        // An empty result only hides loading and leaves the next step to the controller.
        if (controller != null) {
            controller.onRecordEmpty();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        ViewUtils.visibleView(loadingLayout);
        // data must already be set, because its live room id selects the records to load.
        presenter.loadRecords(data.getLiveRoomId());
    }
}
