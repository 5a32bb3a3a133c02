/*
 * Shows a list of study materials, one row per BrowseDataBean.RpbdBean, each with a name and
 * either a download button or a download-state label. onBindItemViewHolder picks which of the two
 * is visible from three things: the bean's URL, a database record and the download file manager.
 * Both views send their clicks to one OnItemClickListener, passing the row's bean.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 资料
 */
public class BrowseDataAdapter extends HeaderFooterRecyclerAdapter<BrowseDataBean.RpbdBean> {

    /**
     * Row holder for this adapter; ButterKnife.bind fills its three fields through
     * BrowseDataAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.file_name)
        TextView mFileName;
        @BindView(R.id.start_download)
        Button mStartDownload;
        @BindView(R.id.download_state)
        TextView mDownloadState;


        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_data, parent, false);
        return new ItemHolder(view);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final BrowseDataBean.RpbdBean bean) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mFileName.setText(bean.resourceName);
            String filePath = bean.resourceUrl;

            if (!TextUtils.isEmpty(filePath)) {
                itemHolder.mStartDownload.setVisibility(View.VISIBLE);
                itemHolder.mDownloadState.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mStartDownload.setVisibility(View.GONE);
                itemHolder.mDownloadState.setVisibility(View.GONE);
            }

            // The two blocks together give three outcomes. An empty or null URL leaves both views
            // gone. A URL that has a record for (goodsId, lessonId, resourceId) and that the file
            // manager reports as downloaded shows only the state label. Any other non-empty URL
            // shows only the button.
            if (!TextUtils.isEmpty(filePath) && DaoUtil.getDbPDFV2Instance().queryOne(bean.goodsId,bean.lessonId,bean.resourceId) != null && DownloadFileManager.getInstance().isDownloaded(filePath)) {
                itemHolder.mStartDownload.setVisibility(View.GONE);
                itemHolder.mDownloadState.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(filePath)) {
                itemHolder.mStartDownload.setVisibility(View.VISIBLE);
                itemHolder.mDownloadState.setVisibility(View.GONE);
            }

            // Both listeners report the same bean, so the receiver tells the button from the label
            // by the view passed in. listener is read at click time, so a setListener call made
            // after binding still takes effect.
            itemHolder.mStartDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(v, bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemHolder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(v, bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }


    /**
     * Null until setListener is called; until then a click is only passed to the tracking helper.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BrowseDataBean.RpbdBean bean);
    }


}
