/*
 * Shows VideoV2 items as rows with a title line, a goods line and a download button, in a list
 * built on HeaderFooterRecyclerAdapter. Tapping the button passes the view and its item to the
 * DownloadClickListener, if one is set, and then reports the click to the Sensors Data tracker.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TestAdapter extends HeaderFooterRecyclerAdapter<VideoV2> {

  private DownloadClickListener listener;

  public void setDownloadClickListener(DownloadClickListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
    View view = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.item_test, parent, false);
    return new ItemHolder(view);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final VideoV2 item) {
    // Any other holder type is left as it is.
    if(holder instanceof ItemHolder){
      ItemHolder holder1 = (ItemHolder) holder;
      // The title joins the lesson name and lesson id with two spaces; the second line joins the
      // goods name and goods id with three.
      holder1.mTitle.setText(item.getLessonName() + "  " +item.getLessonId());
      holder1.mCourseId.setText(item.getGoodsName()+ "   " +item.getGoodsId());
      // A fresh listener is attached on each bind, so a recycled button always refers to the item
      // bound last.
      holder1.mStartDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (listener != null){
            listener.onDownloadClick(v,item);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }

  /**
   * Its three views are filled by ButterKnife.bind through the matching ItemHolder_ViewBinding
   * class.
   */
  class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.start_download)
    Button mStartDownload;
    @BindView(R.id.courseId)
    TextView mCourseId;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Receives the clicked button and the item its row was bound to.
   */
  public interface DownloadClickListener{
    void onDownloadClick(View view, VideoV2 bean);
  }
}
