/*
 * Shows one student's video tile: a circular avatar, a name label and a MultiLiveContainer that
 * hosts the student's stream. setRtmStudentInfo only stores the student and the current user's id,
 * and refreshInfo must then be called to update the avatar and label from them. Stream and stats
 * calls are forwarded to the container. setRootWidth sizes the tile as a 4:3 box one quarter of a
 * given width.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.threescreen.rtc.RtcUserStatList;

/**
 * Desc ：学生视频流
 */

public class StudentCameraView extends RelativeLayout {
  /**
   * Kept for inflation and for the image loader in refreshInfo.
   */
  private Context context;
  private View rootView;
  @BindView(R.id.rlStudentRoot)
  RelativeLayout rlStudentRoot;
  @BindView(R.id.llStudentHead)
  LinearLayout llStudentHead;
  @BindView(R.id.imgStudentHead)
  SimpleDraweeView imgStudentHead;
  @BindView(R.id.studentScreenContent)
  MultiLiveContainer studentScreenContent;
  @BindView(R.id.llStudentName)
  LinearLayout llStudentName;
  @BindView(R.id.tvStudentName)
  TextView tvStudentName;
  public RtmStudentInfo studentInfo = null;
  public String currentUserId;

  public StudentCameraView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public StudentCameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public StudentCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.view_sutdent_camera, this, true);
    // Inflating with attach true returns this view, so the bindings are looked up under the tile
    // itself.
    ButterKnife.bind(rootView);
  }

  /**
   * 获取屏幕宽高
   *
   * @param context
   */
  public static Point getScreenSize(Context context) {
    // From API 17 the real size includes system decorations such as the navigation bar, while the
    // older call returns only the usable area.
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point point = new Point();
    if (Build.VERSION.SDK_INT >= 17) {
      manager.getDefaultDisplay().getRealSize(point);
    } else {
      manager.getDefaultDisplay().getSize(point);
    }
    return point;
  }

  public void setRtmStudentInfo(RtmStudentInfo studentInfo, String currentUserId) {
    this.studentInfo = studentInfo;
    this.currentUserId = currentUserId;
  }

  public void refreshInfo() {
    if (studentInfo != null) {
      ImageLoader.with(context).placeHolder(R.drawable.picture_defaultface, false).border(2,getResources().getColor(R.color.cl_ffffffff)).error(R.drawable.picture_defaultface).loading(R.drawable.picture_defaultface).asCircle(0).url(studentInfo.avatar).into
          (imgStudentHead);
      // Concatenating with an empty string turns a null currentUserId into the text "null", so the
      // comparison never throws and a null id does not match.
      if (("" + currentUserId).equals(studentInfo.le_id)) {
        llStudentName.setBackgroundResource(R.drawable.bg_blue_radius_top);
        tvStudentName.setTextColor(Color.WHITE);
        // The current user's own tile gets the blue background, white text and the label "我"
        // instead of a name.
        tvStudentName.setText("我");
      } else {
        llStudentName.setBackgroundResource(R.drawable.bg_grey_radius_top);
        tvStudentName.setTextColor(0xFF131313);
        // An empty name leaves the label blank rather than calling getName.
        if (TextUtils.isEmpty(studentInfo.name)) {
          tvStudentName.setText("");
        } else {
          tvStudentName.setText(studentInfo.getName());
        }
      }
    } else {
      // With no student, the avatar is loaded with a null URL and the same default-face images,
      // and the name is cleared.
      ImageLoader.with(context).placeHolder(R.drawable.picture_defaultface, false).border(2,getResources().getColor(R.color.cl_ffffffff)).error(R.drawable.picture_defaultface).loading(R.drawable.picture_defaultface).asCircle(0).url((String) null).into(imgStudentHead);
      tvStudentName.setText("");
    }
  }

  public void setStats(RtcUserStatList stats) {
    setStatsManager(stats);
  }

  private void setStatsManager(RtcUserStatList statsManager) {
    studentScreenContent.setStatsManager(statsManager);
  }

  public void showStream(int uid, SurfaceView surface, boolean local) {
    studentScreenContent.showStream(uid, surface, local);
  }

  public void setStreamEnabled(int uid, boolean enabled) {
    studentScreenContent.setStreamEnabled(uid, enabled);
  }

  public void setLlStudentHeadVisibility(int visibility) {
    llStudentHead.setVisibility(visibility);
  }

  public void setRootWidth(int rootWidth) {
    // Zero or negative widths leave the current size unchanged.
    if (rootWidth > 0) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStudentRoot.getLayoutParams();
      layoutParams.width = rootWidth / 4;//视频流布局宽度为传入宽度的四分之一
      // Both divisions are integer divisions, so rootWidth 1000 gives width 250 and height 250 / 4
      // * 3 = 186 rather than 187.5.
      layoutParams.height = layoutParams.width / 4 * 3;
      rlStudentRoot.setLayoutParams(layoutParams);
    }
  }

}
