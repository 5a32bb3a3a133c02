/*
 * Two-tab panel that pairs a tab row with a stack of content views, showing the content child
 * whose index matches the selected tab and colouring the tabs from an optional skin. Callers add
 * content views in order, index 0 then 1, and then push rank data through the two setData
 * overloads. Both overloads find the rank view by that index and end its refresh spinner.
 * setLiveRoomData stores the live type that setData later consults, so it needs to run first. In
 * the "lure" type the tabs and rank list are hidden, and taps on the record icon go to the stored
 * ActionCallback.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.callback.ActionCallback;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;

import java.util.List;

public class ChatGoldContainView extends FrameLayout {
    public static final String TYPE_SIMPLE = "simple";
    public static final String TYPE_HEAD_TEACHER = "head_teacher";
    public static final String TYPE_LURE = "lure";
    private LinearLayout tabContainer;
    private FrameLayout contentContainer;
    /**
     * Selected tab position, 0 for the chat tab and 1 for the gold tab; it is also the index of
     * the content child made visible.
     */
    private int currentIndex = 0;
    private TextView goldTab;
    private GoldCoinView goldCoinView;
    private ImageView redPacketRecordIcon;
    private ActionCallback recordClickListener;
    private UserSkinBean skin;
    private OnTabClickListener tabClickListener;
    /**
     * Set by setLiveRoomData and compared with the literal "lure", which is the same text that
     * TYPE_LURE holds.
     */
    private String liveType;

    public ChatGoldContainView(@NonNull Context context) {
        this(context, null);
    }

    public ChatGoldContainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatGoldContainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.chat_gold_contain, this, true);
        tabContainer = rootView.findViewById(R.id.tabContain);
        TextView chatTab = rootView.findViewById(R.id.chat_tab);
        redPacketRecordIcon = rootView.findViewById(R.id.iv_red_packet_record);
        redPacketRecordIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped first; then an offline device gets a toast and the
                // callback is skipped.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    if (!NetworkUtils.isConnected(context)) {
                        ToastManager.getInstance().showToast(context, AppRes.getString(R.string.base_no_internet_available));
                        return;
                    }
                    if (recordClickListener != null) {
                        recordClickListener.onAction();
                    }
                }
            }
        });
        goldTab = rootView.findViewById(R.id.gold_tab);
        contentContainer = rootView.findViewById(R.id.frame_contain);
        goldCoinView = rootView.findViewById(R.id.goldCoinView1);
        chatTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected skips the restyle but still notifies
                // the listener below.
                if (currentIndex != 0) {
                    setCurrentIndex(0);
                }
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(0, v);
                }
            }
        });
        goldTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex != 1) {
                    setCurrentIndex(1);
                }
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(1, v);
                }
            }
        });
    }

    /**
     * 添加列表试图
     */
    public void addContentView(View view) {
        // A view already attached elsewhere is detached first, because ViewGroup.addView throws
        // IllegalStateException for a child that still has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Insertion order fixes the index: setData reads child 0 for head_teacher and child 1
        // otherwise, and setCurrentIndex pairs content child i with tab i.
        contentContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT);
    }

    public void setTabs(String[] tabs) {
        // Null hides the whole tab row. Otherwise tabs must have at least as many entries as there
        // are tab children, because each child i reads tabs[i].
        if (tabs == null) {
            tabContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView textView = ((TextView) tabContainer.getChildAt(i));
            textView.setText(tabs[i]);
        }
    }

    /**
     * 添加列表数据
     */
    public void setData(String type, boolean showMoreBtn, List<AwardRank.DataBean> data) {
        // With a more button in the lure type, only the record icon is shown; this branch neither
        // updates the list nor finishes its refresh.
        if (showMoreBtn && "lure".equals(liveType)) {
            ViewUtils.visibleView(redPacketRecordIcon);
        } else {
            View childView;
            // head_teacher data goes to content child 0, and any other type goes to child 1.
            if (TextUtils.equals(type, TYPE_HEAD_TEACHER)) {
                childView = contentContainer.getChildAt(0);
            } else {
                childView = contentContainer.getChildAt(1);
            }
            ViewUtils.goneView(redPacketRecordIcon);
            if (childView instanceof GoldCoinRankView) {
                GoldCoinRankView goldCoinRankView = (GoldCoinRankView) childView;
                // Null or empty data leaves the list unchanged, but finishRefresh below still
                // runs.
                if (data != null && data.size() > 0) {
                    //找到自己的金币
                    for (AwardRank.DataBean dataBean : data) {
                        // Only the simple type scans for the viewer's own row, and the first match
                        // writes its coin number into the gold tab label.
                        if (TextUtils.equals(type, TYPE_SIMPLE) && dataBean.isStudentSelf()) {
                            //更改金币tab
                            goldTab.setText("金币（" + dataBean.getCoinNum() + "）");
                            break;
                        }
                    }

                    //首项是自己且名次大于1时去掉该项
                    boolean isSelf = !showMoreBtn && data.size() > 1 && data.get(0).getRank() > 1 && data.get(0).isStudentSelf();
                    if (isSelf) {
                        // subList is a view over the caller's list, not a copy.
                        goldCoinRankView.setData(showMoreBtn, data.subList(1, data.size()));
                    } else {
                        goldCoinRankView.setData(showMoreBtn, data);
                    }
                }
                // Runs whether or not rows were applied, so a pull-to-refresh always stops.
                goldCoinRankView.finishRefresh();
            }
        }
    }

    /**
     * 设置班级数据
     */
    public void setData(boolean showMoreBtn, List<ClassAwardRank.DataBean> data) {
        // Class rows always go to content child 1 whatever the live type; empty data only ends the
        // refresh.
        View childView = contentContainer.getChildAt(1);
        if (childView instanceof GoldCoinRankView) {
            GoldCoinRankView goldCoinRankView = (GoldCoinRankView) childView;
            if (data != null && data.size() > 0) {
                goldCoinRankView.setClassGoldData(showMoreBtn, data);
            }
            goldCoinRankView.finishRefresh();
        }
    }

    /**
     * 播放动画
     */
    public void playCoinAnimation(Spannable text, boolean isAfferentContent) {
        // Passes the text and the flag through to GoldCoinView.show, with every other argument
        // fixed.
        goldCoinView.show(false, false, false, 2000, text, null, isAfferentContent);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // These are declared outside the loop. With no skin both stay null, so every tab gets the
        // resource colours; with a skin each branch reloads them, and an empty completed value
        // also falls back to the resource colour.
        String textColor = null;
        String itemBg = null;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView textView = ((TextView) tabContainer.getChildAt(i));
            View contentView = contentContainer.getChildAt(i);
            if (i == currentIndex) {
                if (skin != null) {
                    textColor = StringUtils.completeColor(skin.getCoinTopItemTextColor());
                    itemBg = StringUtils.completeColor(skin.getItemSelectedBGColor());
                }
                // Color.parseColor throws IllegalArgumentException for a non-empty string it
                // cannot read, so skin colours must complete to a parseable form.
                textView.setTextColor(TextUtils.isEmpty(textColor) ? getResources().getColor(R.color.cl_ffffff) : Color.parseColor(textColor));
                textView.setBackgroundColor(TextUtils.isEmpty(itemBg) ? getResources().getColor(R.color.cl_ff0082f5) : Color.parseColor(itemBg));
                // A missing content child at this index is skipped, so tabs can outnumber content
                // views.
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            } else {
                if (skin != null) {
                    textColor = StringUtils.completeColor(skin.getCoinTopItemNoSelectTextColor());
                    itemBg = StringUtils.completeColor(skin.getItemNormalBGColor());
                }
                textView.setTextColor(TextUtils.isEmpty(textColor) ? getResources().getColor(R.color.cl_6a6a6a) : Color.parseColor(textColor));
                textView.setBackgroundColor(TextUtils.isEmpty(itemBg) ? getResources().getColor(R.color.cl_f2f2f2) : Color.parseColor(itemBg));
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置直播间数据
     */
    public void setLiveRoomData(boolean showRedPacketRecordIcon, String liveType, final ActionCallback recordListener) {
        this.liveType = liveType;
        this.recordClickListener = recordListener;
        // The lure type hides the tab row and the rank list at child 1, leaving child 0 and the
        // record icon, whose visibility follows showRedPacketRecordIcon.
        if ("lure".equals(this.liveType)) {
            tabContainer.setVisibility(View.GONE);
            View childView = contentContainer.getChildAt(1);
            if (childView instanceof GoldCoinRankView) {
                GoldCoinRankView goldCoinRankView = (GoldCoinRankView) childView;
                //隐藏排行列表
                goldCoinRankView.setVisibility(View.GONE);
            }
            if (showRedPacketRecordIcon) {
                ViewUtils.visibleView(redPacketRecordIcon);
            } else {
                ViewUtils.goneView(redPacketRecordIcon);
            }
        } else {
            //只有诱导直播出现红包图标
            ViewUtils.goneView(redPacketRecordIcon);
        }
    }

    public void setSkin(UserSkinBean skin) {
        // A null skin makes the following restyle use the resource colours.
        this.skin = skin;
        //更改tab文字与背景色
        setCurrentIndex(currentIndex);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        /**
         * position is 0 for the chat tab and 1 for the gold tab.
         */
        void onTabClick(int position, View view);
    }
}
