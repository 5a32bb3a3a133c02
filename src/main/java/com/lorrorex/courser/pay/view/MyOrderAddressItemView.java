/*
 * Shows the contact and shipping address of an order and an optional user note. Every constructor
 * inflates view_pay_addressview into this layout and caches its children. setData stores a
 * UserAddressInfo and bindData writes it out, while the note helpers toggle and read the note
 * views.
 */
package com.lorrorex.courser.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：确认订单中的联系人信息view
 */
public class MyOrderAddressItemView extends LinearLayout {
	private TextView nameText;// 姓名
	private TextView phoneText;// 电话

	private TextView parentPhoneText;// 家长电话
	private TextView addressText;// 地址
	private View infoContainer;
	private View defaultTagContainer;
	private View expandIndicatorContainer;
	private View bottomDivider;
	private TextView noticeText;
	private TextView userNoteText;
	private EditText userNoteEdit;
	private boolean expanded = false;
	private UserAddressInfo address;
	/**
	 * Controls whether the item looks tappable: it drives the expand indicator and the selector
	 * backgrounds in bindData.
	 */
	private boolean selectable = true;

	public MyOrderAddressItemView(Context context) {
		super(context);
		initViews();
	}

	public MyOrderAddressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyOrderAddressItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 设置数据源
	 */
	public void setData(UserAddressInfo address) {
		// A null address is ignored, leaving the previous address and its bound text in place.
		if (address == null) return;
		this.address = address;
		bindData();
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		if (address != null) {
			// The name is cnge, the phone line prefixes ptmb, and the address line concatenates
			// cin and addt with no separator between them.
			nameText.setText("" + address.cnge);
			parentPhoneText.setText("联系电话:"+address.ptmb);
			addressText.setText("收货地址: "+address.cin + address.addt);
		}
		// These lines run outside the null check and read address.isdf, so bindData expects
		// address to be set; isdf decides whether the default tag shows.
		defaultTagContainer.setVisibility(address.isdf ? View.VISIBLE : View.GONE);
		expandIndicatorContainer.setVisibility(selectable ? View.VISIBLE : View.GONE);
		// Selectable items get pressed-state selector drawables; otherwise they get a plain white
		// background and the normal bottom border.
		if (selectable) {
			infoContainer.setBackgroundResource(R.drawable.common_listview_selector);
			bottomDivider.setBackgroundResource(R.drawable.address_bottom_border_selector);
		} else {
			infoContainer.setBackgroundColor(getResources().getColor(R.color.white));
			bottomDivider.setBackgroundResource(R.drawable.address_item_normal_bottom_border);
		}
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_addressview, this);
		nameText = (TextView) view.findViewById(R.id.buyer_name_text);
		phoneText = (TextView) view.findViewById(R.id.buyer_phone_number_text);
		parentPhoneText = (TextView) view.findViewById(R.id.buyer_parent_phone_number_text);
		addressText = (TextView) view.findViewById(R.id.buyer_address_text);
		infoContainer = view.findViewById(R.id.buyer_info_content_container);
		defaultTagContainer = view.findViewById(R.id.default_address_tag_container);
		expandIndicatorContainer = view.findViewById(R.id.address_expand_indicator_container);
		bottomDivider = view.findViewById(R.id.address_bottom_divider);
		noticeText = (TextView) view.findViewById(R.id.tvnotice);
		userNoteText = (TextView) view.findViewById(R.id.tvUserNote);
		userNoteEdit = (EditText) view.findViewById(R.id.etUserNote);

		// The note row's click only reports to Sensors analytics and does nothing else.
		view.findViewById(R.id.llNote).setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * These helpers null-check their view before changing visibility; getUserNote and setUserNote
	 * do not.
	 */
	public void hideNotice(){
		if (noticeText!=null){
			noticeText.setVisibility(GONE);
		}
	}

	public void showUserNoteText(){
		if (userNoteText!=null){
			userNoteText.setVisibility(VISIBLE);
		}
	}
	public void showUserNoteEdit(){
		if (userNoteEdit!=null){
			userNoteEdit.setVisibility(VISIBLE);
		}
	}

	/**
	 * Reads the text typed into the EditText, while setUserNote writes to the separate TextView,
	 * so a value set there is not what getUserNote returns.
	 */
	public String getUserNote(){
		return userNoteEdit.getText().toString();
	}
	
	public void setUserNote(String userNote){
		userNoteText.setText(userNote);
	}
}
