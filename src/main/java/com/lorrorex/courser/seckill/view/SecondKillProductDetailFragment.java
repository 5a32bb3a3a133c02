/*
 * Shows a product detail page as a list whose header holds a text block and a column of images,
 * inside a refresh layout with all pulling turned off. Data may arrive before or after the views
 * exist: setData stores it and draws only when the views are ready, and initViews draws any stored
 * data once it builds them. The editable flag and the listener are read at draw and build time, so
 * they take effect only if set beforehand. getScrollableView hands the list to the host header
 * pager.
 */
package com.lorrorex.courser.seckill.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.seckill.SecondKillProductDetailData;
import com.lorrorex.courser.product.widget.headerview.DynamicHeightDraweeView;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.seckill.adapter.ProductDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SecondKillProductDetailFragment extends HeaderViewPagerFragment {

    /**
     * Passed to the adapter as its show-more switch on each refreshUi; changing it alone does not
     * redraw.
     */
    private boolean editable;

    private RecyclerView recyclerView;

    private ProductDetailAdapter adapter;

    /**
     * Handed to the adapter only inside initViews, so a listener set after the views are built
     * never reaches it.
     */
    private OnLoadedListener listener;

    private View rootView;
    private View headerView;
    private SecondKillProductDetailData data;
    private RefreshLayout refreshLayout;
    private TextView contentView;
    private LinearLayout imageContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_secondkill_productdetail, container, false);
        // Inflated with no parent so it can be given to the adapter as a header row instead of
        // being placed in the layout.
        headerView = inflater.inflate(R.layout.fragment_secondkill_productdetail_heard, null);
        initViews(rootView);
        return rootView;
    }

    public void initViews(View view) {
        contentView = (TextView) headerView.findViewById(R.id.productDetailFragmentContent);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.productDetailFragmentImage);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.productDetailFragment);
        // With these four switches off, the layout never pulls, bounces or loads more; it only
        // wraps the list.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.productDetailFragmentListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new ProductDetailAdapter(getHostActivity());
        adapter.setOnTeacherMoreListener(listener);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // Draws data that setData stored before the views existed.
        if (data != null) {
            refreshUi();
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setData(SecondKillProductDetailData data) {
        // Null data or a null rpbd is ignored, and whatever was shown before stays.
        if (data == null || data.rpbd == null) {
            return;
        }
        this.data = data;
        // These stay null until initViews runs; in that case the data is kept and drawn there.
        if (contentView != null && imageContainer != null && adapter != null) {
            refreshUi();
        }
    }

    private void refreshUi() {
        contentView.setText(data.rpbd.ptdil == null ? "" : data.rpbd.ptdil);
        // Images are rebuilt only when the list is non-empty; an empty or null list leaves the
        // container as it was. Entries with a null or empty url are skipped.
        if (data.rpbd.diust != null && data.rpbd.diust.size() > 0) {
            imageContainer.removeAllViews();
            imageContainer.setVisibility(View.VISIBLE);
            for (SecondKillProductDetailData.ImageInfo imageInfo : data.rpbd.diust) {
                if (imageInfo != null && imageInfo.url != null && !imageInfo.url.equals("")) {
                    addImage(imageInfo);
                }
            }
        }

        adapter.setShowMore(editable);
        adapter.setData(data);
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    private void addImage(SecondKillProductDetailData.ImageInfo info) {
        DynamicHeightDraweeView simpleDraweeView = new DynamicHeightDraweeView(getActivity());
        // Falls back to a ratio of 1.0 when the image has no usable size.
        setImageHeight(simpleDraweeView, info, 1.0);
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(getContext())
                .rectRoundCorner(3, getResources().getColor(R.color.transparent))
                .url(info.url)
                .placeHolder(R.color.cl_e8e8e8, true)
                .loading(R.color.cl_e8e8e8)
                .error(R.color.cl_e8e8e8)
                .into(simpleDraweeView);

        imageContainer.addView(simpleDraweeView);
    }

    /**
     * Sets the view's height as a multiple of its width, taken as height / weight; for height 300
     * and weight 600 the ratio is 0.5. When info is null or either size is zero or negative, the
     * given ratio is used instead.
     */
    public static void setImageHeight(DynamicHeightDraweeView draweeView, SecondKillProductDetailData.ImageInfo info, double ratio) {
        if (draweeView != null && info != null && info.weight > 0 && info.height > 0) {
            draweeView.setHeightRatio((float) info.height / info.weight);
        } else {
            draweeView.setHeightRatio(ratio);
        }

    }


    public interface OnLoadedListener {
        void onLoaded();
    }
}
