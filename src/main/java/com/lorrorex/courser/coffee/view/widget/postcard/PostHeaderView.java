/*
 * Renders the header row of a post card: author avatar, name, gender and identity badges, post
 * time, floor number, highlight and sort-type markers, plus a follow checkbox and a more-actions
 * button. setData stores a PostHeader, and bindData fans it out to bindUser, bindFloorAndStatus
 * and bindFocusListener, which only set view state. setListener separately wires the clickable
 * views. Its handlers read the stored header when tapped, so setData must have run before any
 * click. Following goes through PostInteraction and needs a login, and a followed author cannot be
 * unfollowed from here.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.Callback;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.SubjectsView;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.privilege.PrivilegeView;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PostHeaderView extends RelativeLayout {
    ImageView placeholderImage;
    /**
     * Last header passed to setData. The click handlers read it at click time, so they always act
     * on the latest data.
     */
    private PostHeader header;
    private PostClickListener listener;

    @BindView(R.id.post_header_post_replied_type)
    TextView repliedType;

    @BindView(R.id.post_user_icon)
    SimpleDraweeView userIcon;

    @BindView(R.id.post_user_sex_icon)
    ImageView userGender;

    @BindView(R.id.post_user_identity_view)
    ImageView userIdentity;

    @BindView(R.id.post_user_name_view)
    TextView userName;

    @BindView(R.id.post_time_view)
    TextView postTime;

    @BindView(R.id.owner_container_view)
    View ownerContainer;

    @BindView(R.id.post_floor_view)
    TextView postFloor;

    @BindView(R.id.focus_on_view)
    CheckBox focusOnView;

    @BindView(R.id.postMoreView)
    View postMoreView;

    @BindView(R.id.split_right)
    View splitLeft;

    @BindView(R.id.item_type_image)
    ImageView itemTypeImage;

    @BindView(R.id.subject_view)
    SubjectsView subjectsView;

    @BindView(R.id.privilegeView)
    PrivilegeView privilegeView;

    @BindView(R.id.post_user_decoration)
    SimpleDraweeView postUserDecoration;

    public PostHeaderView(Context context) {
        this(context, null);
    }

    public PostHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Inflates the layout without attaching it, adds it as the only child, then binds the
     * annotated fields against that child. Every bound field is null until ButterKnife.bind has
     * run, so nothing may touch them earlier in the constructor.
     */
    public PostHeaderView(Context context, @Nullable AttributeSet attrs, int defaultAttr) {
        super(context, attrs, defaultAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_postheaderview, this, false);
        addView(root);
        ButterKnife.bind(this,root);
        placeholderImage = new ImageView(getContext());
        // The replied-type label starts hidden.
        repliedType.setVisibility(GONE);
    }

    /**
     * Null input is ignored, so the previous header stays bound. Each non-null call rebinds every
     * view from the new header.
     */
    public void setData(PostHeader h) {
        if (h == null) {
            return;
        }
        this.header = h;
        bindData();
    }

    private void bindData() {
        if (header == null)
            return;

        // A missing author leaves the user views as they were from the previous bind.
        PostUser u = header.getAuthor();
        if (u != null) {
            bindUser(u);
        }

        postTime.setText(DateTimeUtils.formatPostTime(header.getTime()));
        bindFloorAndStatus();
        bindFocusListener();
    }

    /**
     * Every branch below sets the visibility or image it needs, so a view reused for another post
     * keeps no stale badge or colour.
     */
    private void bindUser(final PostUser user) {
        // Teacher names get an opaque reddish tone, and all other names get a near-black one.
        if (user.isTeacher()) {
            userName.setTextColor(Color.argb(0xFF, 0xDB, 0x55, 0x4B));
        } else {
            userName.setTextColor(Color.argb(0xFF, 0x12, 0x12, 0x12));
        }

        // Gender code 1 picks the boy icon, 2 the girl icon, and anything else the unknown icon.
        // The second test reads the same author through header, since bindData passes
        // header.getAuthor() as user.
        userGender.setImageResource(
                user.getGender() == 1 ? R.drawable.coffee_sex_boy :
                        (header.getAuthor().getGender() == 2 ? R.drawable.coffee_sex_girl : R.drawable.coffee_sex_unknow));

        //用户图标
        if (user.getIdentityType() == 1) {//老师
            // Identity type 1 shows a teacher badge: gender 2 gets the woman icon, and every other
            // gender gets the man icon.
            userIdentity.setVisibility(VISIBLE);
            userIdentity.setImageResource(user.getGender() == 2 ? R.drawable.coffee_teacher_woman : R.drawable.coffee_teacher_man);
        } else if (user.getIdentityType() == 0) {//用户，会员体系
            userIdentity.setVisibility(VISIBLE);
            // Member classes 1 to 4 each map to one badge. Any other class hides the badge.
            switch (user.getUserClass()) {
                case 1://其他卡
                    userIdentity.setImageResource(R.drawable.coffee_othercard_icon);
                    break;
                case 2://绿色会员
                    userIdentity.setImageResource(R.drawable.green_diamond_icon);
                    break;
                case 3://年卡
                    userIdentity.setImageResource(R.drawable.coffee_yearcard_icon);
                    break;
                case 4://黄钻
                    userIdentity.setImageResource(R.drawable.yellow_diamond_icon);
                    break;
                default:
                    //默认
                    userIdentity.setVisibility(GONE);
                    break;
            }
        } else {//不显示
            userIdentity.setVisibility(GONE);
        }
        //普通用户点击身份图标时打开对应网页
        userIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only identity type 0 opens the identity URL, so teachers and other types ignore
                // the tap. The listener is replaced on every bind, so it holds the current user.
                if (user.getIdentityType() != 0) {
                    return;
                }
                ActivityNavigator.openWebView(getContext(), "", user.getIdentityUrl());
            }
        });

        // An empty or null nickname falls back to a fixed placeholder name.
        String userNameStr = TextUtils.isEmpty(user.getNickname()) ? "小明" : user.getNickname();
        userName.setText(userNameStr);

        // The avatar URL is kept in the view tag, so a rebind with the same URL skips reloading. A
        // null tag or a different URL triggers a circular load with the default portrait as
        // placeholder.
        if (userIcon.getTag() == null || !userIcon.getTag().toString().equals(user.getAvatarUrl())) {
            ImageLoader.with(getContext()).url(user.getAvatarUrl()).placeHolder(R.drawable.coffee_portrait, true).asCircle(getContext().getResources().getColor(R.color.cl_000000)).into(userIcon);
            userIcon.setTag(user.getAvatarUrl());
        }

        subjectsView.setData(user.getSubjects());
        privilegeView.setData(user.getPrivilege(), user.getLeId());
        //挂件
        ImageLoader.with(getContext()).url(user.getDecorationUrl()).scale(6).into(postUserDecoration);

    }

    /**
     * For example, level 3 shows "3楼". Posts without a level hide the floor label.
     */
    private void bindFloorAndStatus() {
        if (header.hasLevel()) {
            postFloor.setVisibility(VISIBLE);
            postFloor.setText(header.getLevel() + "楼");
        } else {
            postFloor.setVisibility(GONE);
        }

        if (header.isHighlighted()) {
            ownerContainer.setVisibility(VISIBLE);
        } else {
            ownerContainer.setVisibility(GONE);
        }

        // Expanded headers show the more button instead of follow. Otherwise follow appears only
        // when the author is shown and the viewer is logged out or is not a special user. The
        // condition reduces to authorShown && (!loggedIn || !special).
        if (header.isExpanded()) {
            postMoreView.setVisibility(VISIBLE);
            focusOnView.setVisibility(GONE);
        } else {
            postMoreView.setVisibility(GONE);
            if (header.isAuthorShown() && (!CoffeeUtils.isLoggedIn(getContext()) || (CoffeeUtils.isLoggedIn(getContext()) && !CoffeeUtils.isSpecialUser(getContext())))) {
                focusOnView.setVisibility(VISIBLE);
            } else {
                focusOnView.setVisibility(GONE);
            }
        }

        // A followed author gets a checked, disabled box with grey text and no icon, so it cannot
        // be tapped. Otherwise the box is re-enabled, and its label and icon are left to the
        // checked-change listener.
        if (header.isFavorite()) {
            focusOnView.setChecked(true);
            focusOnView.setEnabled(false);
            focusOnView.setText("已关注");
            focusOnView.setCompoundDrawables(null, null, null, null);
            focusOnView.setTextColor(getContext().getResources()
                    .getColor(R.color.cl_ff999999));

        } else {
            focusOnView.setChecked(false);
            focusOnView.setEnabled(true);
        }

        // HOT and RECOMMEND posts show their own sort icon and hide splitLeft. All other types
        // hide the icon and show splitLeft.
        if (header.getType() == PostItem.SortType.HOT) {
            itemTypeImage.setVisibility(VISIBLE);
            splitLeft.setVisibility(GONE);
            itemTypeImage.setImageResource(R.drawable.coffee_hotposts_icon);
        } else if (header.getType() == PostItem.SortType.RECOMMEND) {
            itemTypeImage.setVisibility(VISIBLE);
            itemTypeImage.setImageResource(R.drawable.coffee_topic_icon);
            splitLeft.setVisibility(GONE);
        } else {
            itemTypeImage.setVisibility(GONE);
            splitLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * Restyles the box on every checked change: checked means grey "已关注" with no icon, unchecked
     * means blue "关注" with a plus icon. It is installed after bindFloorAndStatus, so state set
     * there is only styled by a listener left from an earlier bind.
     */
    private void bindFocusListener() {
        focusOnView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    focusOnView.setText("已关注");
                    focusOnView.setTextColor(getContext().getResources()
                            .getColor(R.color.cl_ff999999));
                    focusOnView.setCompoundDrawables(null, null, null, null);
                } else {
                    // setCompoundDrawables draws nothing without bounds, so the icon is first
                    // sized to its minimum width and height.
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.coffee_add);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft
                            .getMinimumHeight());
                    focusOnView.setCompoundDrawables(drawableLeft, null, null, null);
                    focusOnView.setText("关注");
                    focusOnView.setTextColor(getContext().getResources()
                            .getColor(R.color.cl_ff0099ff));

                }
            }
        });
    }

    /**
     * Stores the listener and installs the click handlers for the avatar, follow box and more
     * button. The handlers read header only when tapped.
     */
    public void setListener(final PostClickListener listener) {
        this.listener = listener;

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, and navigation follows. Teachers open the teacher
                // page by numeric id, so getUserId must be a decimal integer string. Others with a
                // homepage URL open it and log a student_detail_page event carrying le_id,
                // nickname and user_class.
                listener.onAction(PostClickType.USER_ICON_CLICK);
                PostUser user = header.getAuthor();
                if (user != null) {
                    if (user.isTeacher()) {
                        if (!TextUtils.isEmpty(user.getUserId())) {
                            ActivityNavigator.openTeacherDetail(getContext(), Integer.valueOf(user.getUserId()));

                        }
                    } else {
                        if (!TextUtils.isEmpty(user.getHomepageUrl())) {
                            ActivityNavigator.openWebView(getContext(), "", user.getHomepageUrl());
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("le_id", user.getLeId());
                                jsonObject.put("user_nickname", user.getNickname());
                                jsonObject.put("user_class", user.getUserClass());
                                SensorsDataHelper.trackWithProperties("student_detail_page", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }


                }
            }
        });

        // A CheckBox toggles itself before onClick runs, so isChecked here is the state after the
        // tap.
        focusOnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login, and the box is forced back to unchecked.
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    focusOnView.setChecked(false);
                    return;
                }
                // For a newly checked box, the box is reset to unchecked until the server answers:
                // onAccept checks it and onReject keeps it unchecked. The listener hears
                // FOCUS_ON_CLICK once followUser has been called, whatever its outcome.
                if (focusOnView.isChecked()) {
                    focusOnView.setChecked(false);

                    PostInteraction interaction = new PostInteraction(getContext());
                    interaction.followUser(header.getAuthor().getUserId(), new Callback<LikeBaseDataBean>() {
                        @Override
                        public void onAccept(LikeBaseDataBean param) {
                            focusOnView.setChecked(true);

                        }

                        @Override
                        public void onReject(LikeBaseDataBean param) {
                            focusOnView.setChecked(false);
                        }
                    });
                    if (listener != null) {
                        listener.onAction(PostClickType.FOCUS_ON_CLICK);
                    }
                } else {
                    // 已关注时不取消关注
                    focusOnView.setChecked(true);
                }
            }
        });


        postMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // More actions need a login. Logged-out taps open login and never reach the
                // listener.
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    return;
                }
                listener.onAction(PostClickType.MORE_OPERATIONS_CLICK);
            }
        });
    }
}
