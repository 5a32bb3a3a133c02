/*
 * Gift picker with two GridViews that share one adapter. setData shows one grid and hides the
 * other. A tapped gift is posted to an outside Handler as a MSG_GIFT message carrying the gift,
 * followed by a TRIGGER message carrying the tapped cell. setTeacher checks the free-gift send
 * records kept in AppState against the current gift list. For gifts sent to that teacher within
 * the last minute, it hands the adapter the elapsed time so their animation can resume. The
 * handler must be set before a gift is tapped, and before setData if the first gift should be
 * preselected.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.chat.GiftAnimationData;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.adapter.GiftListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:礼物显示view
 */

public class GiftView extends RelativeLayout implements AdapterView.OnItemClickListener {
  /**
   * The what code for messages that carry the selected GiftData.Rpbd.
   */
  public final static int MSG_GIFT = 1;
  private GridView giftGrid;
  private GridView horizontalGiftGrid;
  private GiftListAdapter adapter;
  private Handler handler;
  private List<GiftData.Rpbd> gifts;
  private long animationTimeout = 60 * 1000;
  private int elapsedTime;
  private List<GiftData.Rpbd> allGifts;
  private boolean horizontal;
  private List<GiftAnimationData> animationData;


  public GiftView(Context context) {
    super(context);
    initViews();
  }

  public GiftView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }


  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  /**
   * When horizontal is true, giftGrid is the visible grid, so this returns the first cell of
   * whichever grid is shown. It is null if that grid has no children yet.
   */
  public View getFirstItemView() {
    return (horizontal ? giftGrid : horizontalGiftGrid).getChildAt(0);
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_giftview, this);
    giftGrid = (GridView) findViewById(R.id.gridview_gift);
    horizontalGiftGrid = (GridView) findViewById(R.id.giftview_horizontal_gridview_gift);
    adapter = new GiftListAdapter(getContext());
    giftGrid.setAdapter(adapter);
    giftGrid.setOnItemClickListener(this);

    horizontalGiftGrid.setAdapter(adapter);
    horizontalGiftGrid.setOnItemClickListener(this);
    animationData = new ArrayList<>();
  }

  @SensorsDataInstrumented
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // i indexes gifts because the adapter was given the same list in setData. handler is used
    // without a null check.
    Message msg = handler.obtainMessage();
    msg.what = MSG_GIFT;
    msg.obj = gifts.get(i);
    handler.sendMessage(msg);
    adapter.setSelectedPosition(i);
    // The second message carries the tapped cell view and is sent after the adapter has marked
    // that position as selected.
    Message rmsg = handler.obtainMessage();
    rmsg.what = TRIGGER;
    rmsg.obj = view;
    handler.sendMessage(rmsg);
    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
  }

  private static final int TRIGGER = 2;

  public void setData(List<GiftData.Rpbd> data, boolean isHorizontal) {
    horizontal = isHorizontal;
    allGifts = data;

    // giftGrid is shown when isHorizontal is true, and horizontalGiftGrid when it is false.
    giftGrid.setVisibility(isHorizontal ? VISIBLE : GONE);
    horizontalGiftGrid.setVisibility(!isHorizontal ? VISIBLE : GONE);


    gifts = data;
    // Posts the first gift as the default selection. This only happens when a handler is already
    // set and the list is non-empty.
    if (handler != null && gifts != null && gifts.size() > 0) {
      Message msg = handler.obtainMessage();
      msg.what = MSG_GIFT;
      msg.obj = gifts.get(0);
      handler.sendMessage(msg);
    }

    adapter.setGifts(data);
  }

  /**
   * Old animation entries are dropped first, and a non-positive teacher id stops there. For each
   * record of this teacher whose send time is in the past, the elapsed time is computed. If it is
   * under 60,000 ms, every gift with the matching product id gets an entry. For example, a record
   * sent 20,000 ms ago yields animationTime 20000.
   */
  public void setTeacher(long id, long teacherId) {
    long currentTimeMillis = System.currentTimeMillis();
    animationData.clear();
    if (id <= 0) {
      return;
    }

    List<SendFreeGiftInfo> sendFreeGiftInfoList = AppState.getInstance().getChatWidgets();
    if (sendFreeGiftInfoList != null && sendFreeGiftInfoList.size() > 0) {
      for (SendFreeGiftInfo sendFreeGiftInfo : sendFreeGiftInfoList) {
        if (sendFreeGiftInfo.getTeacherId() == id) {
          elapsedTime = (int) (currentTimeMillis - sendFreeGiftInfo.getSendFreeGiftTime());
          // Records stamped later than now are skipped, so no negative elapsed time reaches the
          // adapter.
          if (currentTimeMillis > sendFreeGiftInfo.getSendFreeGiftTime()) {
            if (elapsedTime < animationTimeout && gifts != null && gifts.size() > 0) {
              for (GiftData.Rpbd giftBean : gifts) {
                if (giftBean.gftid == sendFreeGiftInfo.getProductId()) {
                  GiftAnimationData giftAnimationData = new GiftAnimationData();
                  giftAnimationData.productId = sendFreeGiftInfo.getProductId();
                  giftAnimationData.animationTime = elapsedTime;
                  animationData.add(giftAnimationData);
                  adapter.setAnimations(true, animationData);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Only horizontalGiftGrid, the grid shown when setData gets isHorizontal false, takes the column
   * count.
   */
  public void setGridViewNumColumns(int number) {
    if (horizontalGiftGrid != null) {
      horizontalGiftGrid.setNumColumns(number);
    }
  }

  /**
   * Selects and posts the first gift the same way setData does, provided a handler is set and the
   * list is non-empty.
   */
  public void setFirstClick(int i) {
    if (handler != null && gifts != null && gifts.size() > 0) {
      Message msg = handler.obtainMessage();
      msg.what = MSG_GIFT;
      msg.obj = gifts.get(0);
      handler.sendMessage(msg);
      adapter.setSelectedPosition(0);
    }
  }
}
