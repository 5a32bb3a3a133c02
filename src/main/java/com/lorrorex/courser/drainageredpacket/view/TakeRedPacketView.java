/*
 * Shows the amount won after a successful rob, with a button that closes the flow through the
 * controller. init finds the portrait and landscape branches and starts the shared countdown. An
 * orientation setter shows one branch and binds its price view and button, prepare wires the
 * button, and onViewAdded writes the amount from the rob response.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;
import com.lorrorex.courser.drainageredpacket.StatusView;
import com.lorrorex.courser.product.widget.saleview.PriceView;

public class TakeRedPacketView extends StatusView<RobRedPacketResponseBean.DataBean> {

  private PriceView priceView;
  private TextView takeButton;

  private View portraitLayout;
  private View landscapeLayout;

  public TakeRedPacketView(Context context) {
    super(context);
  }

  public TakeRedPacketView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TakeRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected View getLayout() {
    return inflate(context, R.layout.take_red_packet_view, this);
  }

  @Override
  protected void init() {
    portraitLayout = layout.findViewById(R.id.rl_porit);
    landscapeLayout = layout.findViewById(R.id.rl_landscape);
    startCountDown();
  }

  @Override
  protected void setPortrait() {
    // Depends on init having found both branches. Only one stays visible.
    portraitLayout.setVisibility(VISIBLE);
    landscapeLayout.setVisibility(GONE);
    priceView = layout.findViewById(R.id.price_view);
    takeButton = layout.findViewById(R.id.tv_take_red_packet);
  }

  @Override
  protected void setLandscape() {
    portraitLayout.setVisibility(GONE);
    landscapeLayout.setVisibility(VISIBLE);
    priceView = layout.findViewById(R.id.price_view_landscape);
    takeButton = layout.findViewById(R.id.tv_take_red_packet_landscape);
  }

  @Override
  protected void prepare() {

    // takeButton is set only by an orientation setter, so one must run before prepare. This
    // override does not call super.prepare().
    takeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (controller != null) {
          controller.onClose();
        }
      }
    });
  }

  @Override
  public void onViewAdded() {
    // Without rob data, the price view is left unchanged.
    if (data != null) {
      // Shows two decimals, so an amount of 8.8 becomes "8.80". The formatted amount is passed
      // before the "¥" symbol.
      String amount = String.format("%.2f", data.getAmount());
      priceView.setPrice(amount, "¥", false);
    }
  }
}
