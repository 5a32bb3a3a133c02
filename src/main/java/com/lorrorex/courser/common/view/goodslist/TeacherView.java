/*
 * Shows up to three teacher avatars and names in one row. setMultiTeacherNameAndPic pairs the
 * picture and name lists by index and loads each picture with Glide as a circle-cropped image over
 * a placeholder. The third teacher appears only if all three names plus fixed padding and the
 * caller's reserved width fit within maxNameWidth, which is computed once from the screen width at
 * construction.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;

import java.util.List;

public class TeacherView extends LinearLayout {
    private SimpleDraweeView avatar1;
    private TextView name1;
    private SimpleDraweeView avatar2;
    private TextView name2;
    private SimpleDraweeView avatar3;
    private TextView name3;
    private Context context;
    /**
     * Screen width in pixels minus 45dp, fixed when the view is built. For example, a 1080px
     * screen where dip2px gives 135 for 45dp yields 945.
     */
    private int maxNameWidth;

    public TeacherView(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    public TeacherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }


    public TeacherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    /**
     * The number of names decides how many slots show, up to three, and extra names are ignored. A
     * missing picture loads an empty URL, and a null or empty name falls back to the fixed default
     * label. If either list is empty, the slots of that list are hidden and the method returns
     * without touching the rest.
     */
    public void setMultiTeacherNameAndPic(List<String> pic, List<String> name, int tranBuyStockWidth) {
        if (pic.size() == 0) {
            avatar1.setVisibility(GONE);
            avatar2.setVisibility(GONE);
            avatar3.setVisibility(GONE);
        }
        if (name.size() == 0) {
            name1.setVisibility(GONE);
            name2.setVisibility(GONE);
            name3.setVisibility(GONE);
        }
        if (name.size() == 0 || pic.size() == 0) {
            return;
        }
        name1.setVisibility(VISIBLE);
        String nameStr1 = name.get(0);
        if (nameStr1 == null || TextUtils.isEmpty(nameStr1)) {
            nameStr1 = "教研组";
        }
        name1.setText(StringUtils.showName(nameStr1));

        String pictureUrl1 = "";
        if (pic.size() > 0) {
            pictureUrl1 = pic.get(0);
        }
        avatar1.setVisibility(VISIBLE);
        Glide.with(getContext()).load(pictureUrl1).placeholder(R.drawable.my_unloaded_portrait).circleCrop().into(avatar1);


        if (name.size() > 1) {
            name2.setVisibility(VISIBLE);
            String nameStr2 = name.get(1);
            if (nameStr2 == null || TextUtils.isEmpty(nameStr2)) {
                nameStr2 = "教研组";
            }
            name2.setText(StringUtils.showName(nameStr2));

            String pictureUrl2 = "";
            if (pic.size() > 1) {
                pictureUrl2 = pic.get(1);
            }
            avatar2.setVisibility(VISIBLE);
            Glide.with(getContext()).load(pictureUrl2).placeholder(R.drawable.my_unloaded_portrait).circleCrop().into(avatar2);
        } else {
            name2.setVisibility(GONE);
            avatar2.setVisibility(GONE);
        }

        // The three names, as passed through StringUtils.showName, are joined and measured with
        // name3's paint, then 42dp and tranBuyStockWidth are added. Example: names measuring
        // 600px, 126px for 42dp and 200px reserved give 926, which fits a maxNameWidth of 945.
        // With 250px reserved the total is 976 and the third slot is hidden.
        if (name.size() > 2) {
            StringBuilder sb = new StringBuilder();
            String nameStr3 = "";
            for (int i = 0; i < 3; i++) {
                sb.append(StringUtils.showName(name.get(i)));
            }
            // 三个名字的总宽度放不下时不显示第三位老师
            int allNameWidth = (int) name3.getPaint().measureText(sb.toString())
                    + DisplayUtils.dip2px(getContext(), 42) + tranBuyStockWidth;
            if (maxNameWidth < allNameWidth) {
                name3.setVisibility(GONE);
                avatar3.setVisibility(GONE);
                return;
            }
            name3.setVisibility(VISIBLE);
            nameStr3 = name.get(2);
            if (nameStr3 == null || TextUtils.isEmpty(nameStr3)) {
                nameStr3 = "教研组";
            }
            name3.setText(StringUtils.showName(nameStr3));
            avatar3.setVisibility(VISIBLE);
            String pictureUrl3 = "";
            if (pic.size() > 2) {
                pictureUrl3 = pic.get(2);
            }
            Glide.with(getContext()).load(pictureUrl3).placeholder(R.drawable.my_unloaded_portrait).circleCrop().into(avatar3);
        } else {
            name3.setVisibility(GONE);
            avatar3.setVisibility(GONE);
        }
    }

    /**
     * Runs before the constructors assign the context field, so it uses getContext() and its
     * parameter instead.
     */
    private void initView(Context context) {
        maxNameWidth = DisplayUtils.getDisplayPixelWidth(getContext()) - DisplayUtils.dip2px(getContext(), 45);
        LayoutInflater.from(context).inflate(R.layout.view_teacher, this);
        avatar1 = findViewById(R.id.teacherSDV1);
        avatar2 = findViewById(R.id.teacherSDV2);
        avatar3 = findViewById(R.id.teacherSDV3);
        name1 = findViewById(R.id.teacherNameTV1);
        name2 = findViewById(R.id.teacherNameTV2);
        name3 = findViewById(R.id.teacherNameTV3);
    }
}
