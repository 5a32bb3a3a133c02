/*
 * Shows a school campus: its name, distance, address, and an icon that opens a campus picker when
 * there are several campuses. setSchoolData takes a list, shows the first campus and keeps the
 * list for the picker. bindCampus shows one given campus and leaves the list and the icon as they
 * were. Both store the shown campus's name and coordinates in fields read by the click handler,
 * and both end by narrowing the name so the distance text still fits.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.common.util.ActivityNavigator;

import java.util.List;

/**
 * Description:校区信息的view
 */
public class GoodSchoolInfoView extends RelativeLayout {
    private Context context;
    private RelativeLayout rootView;
    private Unbinder unbinder;
    /**
     * Coordinates are kept as strings and passed unchanged to the map screen.
     */
    String latitude;
    String longitude;
    String schoolName;

    @BindView(R.id.schoolTV)
    TextView schoolTV;
    @BindView(R.id.distanceTV)
    TextView distanceTV;
    @BindView(R.id.moreIV)
    ImageView moreIV;
    @BindView(R.id.adressTV)
    TextView adressTV;
    /**
     * Set only by setSchoolData and handed to the campus picker.
     */
    List<CampusInList> campuses;

    public GoodSchoolInfoView(Context context) {
        this(context, null);
    }

    public GoodSchoolInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSchoolInfoView(Context context, AttributeSet attrs,
                              int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;


        initView();
    }

    private void initView() {
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.product_school, this, true);
        // inflate with attachToRoot true returns this view, so rootView and this are the same
        // object for binding.
        unbinder = ButterKnife.bind(rootView);
    }

    /**
     * 释放内存资源
     */
    public void release() {
        unbinder.unbind();
    }

    public void setSchoolData(List<CampusInList> campuses) {
        this.campuses = campuses;

        // The more icon shows only when there are two or more campuses.
        if (campuses.size() == 1) {//只有一个校区不显示更多图标
            moreIV.setVisibility(GONE);
        } else {
            moreIV.setVisibility(VISIBLE);
        }

        // The first campus in the list is the one displayed.
        CampusInList campusInList = campuses.get(0);
        schoolName=campusInList.getName();
        schoolTV.setText(schoolName);
        if (!StringUtils.isEmpty(campusInList.getDistance())) {//有距离时才设置距离
            distanceTV.setText(campusInList.getDistanceWithKm());
        }
        adressTV.setText(campusInList.getAddress());
        longitude = campusInList.getLongitude();
        latitude = campusInList.getLatitude();
        adjustSchoolNameWidth();
    }

    /**
     * Updates the displayed text and the map target without touching the campus list or the more
     * icon.
     */
    public void bindCampus(CampusInList campusInList) {
        schoolName=campusInList.getName();
        schoolTV.setText(schoolName);
        if (!StringUtils.isEmpty(campusInList.getDistance())) {//有距离时才设置距离
            distanceTV.setText(campusInList.getDistanceWithKm());
        }
        adressTV.setText(campusInList.getAddress());
        longitude = campusInList.getLongitude();
        latitude = campusInList.getLatitude();
        adjustSchoolNameWidth();
    }

    /**
     * 调整校区名称的宽度，保证距离能完整显示
     */
    private void adjustSchoolNameWidth() {
        // Width of the distance text plus the x10 dimension as a gap; that dimension is converted
        // with pxToDp and back with dip2px before being added.
        int distanceTextW = (int) (distanceTV.getPaint().measureText(distanceTV.getText().toString())
                + DisplayUtils.dip2px(context, DisplayUtils.pxToDp(context, (int) context
                .getResources().getDimension(R.dimen.x10))));
        int textNameTextW = (int) schoolTV.getPaint().measureText(schoolTV.getText().toString());
        int marginSize = DisplayUtils.dip2px(context, DisplayUtils.pxToDp(context, (int) context
                .getResources().getDimension(R.dimen.x160)));
        // Available width is the screen width less the x160 dimension. Example: a 1080 screen, a
        // margin of 160, distance text of 100 and a gap of 10 give realW 810. A name measuring 900
        // is then fixed at 810 pixels wide, while a name of 700 keeps its current layout params.
        int layoutWidth = DisplayUtils.getDisplayPixelWidth(context) - marginSize;
        int realW = layoutWidth - distanceTextW;
        if (realW < textNameTextW) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(realW, LinearLayout.LayoutParams.WRAP_CONTENT);
            schoolTV.setLayoutParams(layoutParams);
        }

    }



    /**
     * Both clickable views share this handler, which picks the action from the view id.
     */
    @OnClick({R.id.moreIV, R.id.adressTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.moreIV://地址更多
                ActivityNavigator.openCampusSelect(getContext(), campuses);
                break;
            case R.id.adressTV://打开地图
                ActivityNavigator.openMap(getContext(), schoolName, latitude, longitude);
                break;
        }
    }
}
