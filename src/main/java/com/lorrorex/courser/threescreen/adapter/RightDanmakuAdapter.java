/*
 * Feeds a RecyclerView with chat messages and renders each one by its message type.
 * getItemViewType maps types 11, 10 and 9 to the emoji, poster and quoted layouts, and every other
 * type to the normal layout. onCreateViewHolder inflates the matching item, and onBindViewHolder
 * takes the bean from one of two lists and hands it to a per-type bind method. All messages go
 * into one list and teacher messages also into a second; teacherMode decides which list supplies
 * both the count and the items. Skin colors, text size, large font and gradient direction are
 * shared state read on every bind, and the setters for mode, text size, font and skin refresh the
 * whole list.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.span.GradientColorSpan;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.im.model.LXIMColorFont;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RightDanmakuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; each must
     * stay distinct. Type 0 is also the fallback for unknown messages and for empty lists.
     */
    private static final int VIEW_TYPE_NORMAL = 0;

    private static final int VIEW_TYPE_GIF    = 1;

    private static final int VIEW_TYPE_QUOTED = 2;

    private static final int VIEW_TYPE_IMAGE = 3;

    /**
     * All received messages in arrival order. The add methods trim this list once it grows past
     * 200 entries.
     */
    private List<NewDanmakuBean> danmakus;

    private Context              context;

    /**
     * When true, the count, the view types and binding all read teacherDanmakus instead of
     * danmakus. The three must agree, or positions would index the wrong list.
     */
    private boolean              teacherMode;

    /**
     * Holds only messages whose isTeacher() is true. The add methods fill it alongside danmakus.
     */
    private List<NewDanmakuBean> teacherDanmakus;

    /**
     * Message text size in pixels, applied with COMPLEX_UNIT_PX. The level label gets this value
     * minus 4.
     */
    @Px
    private int textSize;

    /**
     * Vertical padding of text bubbles, also passed as the level label's third argument for text
     * messages.
     */
    private int contentPadding = (int) AppRes.getDimension(R.dimen.x12);

    /**
     * Selects the larger dimension set for the quoted summary, the user name and the own-praise
     * layout.
     */
    private boolean largeFont;

    /**
     * When false, onBindViewHolder strips the level name and level from each bean before binding,
     * so no level label is shown.
     */
    private boolean showLevel = true;

    /**
     * Optional color skin. Every color lookup falls back to a fixed color when the skin is null or
     * yields an empty color string.
     */
    private UserSkinBean skin;

    /**
     * Passed unchanged to every GradientColorSpan the adapter creates.
     */
    private int gradientDirection;

    /**
     * Starts in normal mode with empty lists and the text size taken from the x22 dimension. The
     * context is kept for image loading in the emoji and poster binds.
     */
    public RightDanmakuAdapter(Context context) {
        danmakus = new ArrayList<NewDanmakuBean>();
        teacherDanmakus = new ArrayList<NewDanmakuBean>();
        textSize = (int) AppRes.getDimension(R.dimen.x22);
        teacherMode = false;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false because RecyclerView attaches the item itself.
        // Poster and emoji items share one layout file but get different holder classes, so the
        // casts in onBindViewHolder match the view type.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_IMAGE) {
            View imageView = inflater.inflate(R.layout.item_right_danmaku_gif, parent, false);
            return new ImageViewHolder(imageView);
        } else if (viewType == VIEW_TYPE_QUOTED) {
            View quotedView = inflater.inflate(R.layout.item_right_danmaku_quoted, parent, false);
            return new QuotedViewHolder(quotedView);
        } else if (viewType == VIEW_TYPE_GIF) {
            View gifRoot = inflater.inflate(R.layout.item_right_danmaku_gif, parent, false);
            return new GifViewHolder(gifRoot);
        } else {
            View viewRoot = inflater.inflate(R.layout.item_right_danmaku, parent, false);
            return new NormalViewHolder(viewRoot);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes whichever list teacherMode selects, matching getItemCount and
        // getItemViewType.
        final NewDanmakuBean danmaku;
        if (teacherMode) {
            danmaku = teacherDanmakus.get(position);
        } else {
            danmaku = danmakus.get(position);
        }

        // Clears the values on the stored bean itself, not on a copy, so later binds of the same
        // bean also see them cleared.
        if (!showLevel) {
            danmaku.setLevelName(null);
            danmaku.setLevel(0);
        }

        //每次滑动都要重制背景
        holder.itemView.setBackgroundResource(R.color.transparent);

        // Dispatches on the same type getItemViewType returned, so each cast matches the holder
        // created for that type.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            bindNormalHolder(normalViewHolder, danmaku);
        } else if (VIEW_TYPE_GIF == getItemViewType(position)) {
            GifViewHolder gifViewHolder = (GifViewHolder) holder;
            bindGifHolder(gifViewHolder, danmaku);
        } else if (VIEW_TYPE_IMAGE == getItemViewType(position)) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            bindImageHolder(imageViewHolder, danmaku);
        } else if (VIEW_TYPE_QUOTED == getItemViewType(position)) {
            QuotedViewHolder quotedViewHolder = (QuotedViewHolder) holder;
            bindQuotedHolder(quotedViewHolder, danmaku);
        }

        // text message: long press quotes it
        if (1 == danmaku.getType()) {
            // The listener gets a new quote holding this message's text and sender name. Returning
            // true consumes the long press even when no listener is set.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (quotedListener != null) {
                        LXIMQuoted quoted = new LXIMQuoted();
                        quoted.setContent(danmaku.getMsg());
                        quoted.setName(danmaku.getName());
                        quotedListener.onItemLongClick(v, quoted);
                    }
                    return true;
                }
            });
        // poster message: click hands the poster to the listener
        } else if (10 == danmaku.getType()) {
            // Forwards the poster image only when both a listener and a poster exist. The click is
            // reported to the analytics helper in every case.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (posterListener != null) {
                        LXIMImage lximImage = danmaku.getPoster();
                        if (lximImage != null) {
                            posterListener.onItemClick(v, lximImage);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Recycled holders may still carry listeners from an earlier text or poster message,
            // so other types drop both.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Renders a poster message: a sender prefix colored by role and skin, the poster image loaded
     * from its URL, the level label for non-teachers, and a bubble background for the user's own
     * messages. Prefixes work as follows: own messages show "我：", role 4 teachers get a fixed
     * label without a name, other teachers get a bracketed label plus the name, and everyone else
     * gets the name plus a colon.
     */
    private void bindImageHolder(ImageViewHolder imageViewHolder, NewDanmakuBean danmaku) {
        // 设置字体
        if (danmaku.isMineMessage()) {
            imageViewHolder.nicknameTv.setText("我：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            // The skin color wins when completeColor returns a non-empty string; otherwise the
            // cl_999999 resource is used.
            imageViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_999999));
        } else if (danmaku.isTeacher()) {

            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            // Role 4 gets its own label and the cl_ffff8d34 fallback. A skin color, when present,
            // still overrides that fallback.
            if (danmaku.getRole() == 4){
                imageViewHolder.nicknameTv.setText("辅导老师：");
                imageViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_ffff8d34));
            } else {
                imageViewHolder.nicknameTv.setText("【老师】" + danmaku.getName() + "：");
                imageViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_0099ff));
            }
        } else {
            imageViewHolder.nicknameTv.setText(danmaku.getName() + "：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrOtherSendTitleColor());
            }
            imageViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color):AppRes.getColor(R.color.cl_0099ff));
        }

        // A missing poster passes a null URL to the loader. The placeholder and the error image
        // share the same plain color.
        String imgUrl = null;
        if (danmaku.getPoster() != null) {
            imgUrl = danmaku.getPoster().getUrl();
        }
        ImageLoader.with(context).url(imgUrl)
                                .placeHolder(R.color.cl_f8f8f8,false)
                                .error(R.color.cl_f8f8f8)
                                            .into(imageViewHolder.gifImageView);

        // Teachers never show a level. Others show the label only when a non-empty level name
        // exists, which is no longer the case once showLevel has cleared it.
        if (danmaku.isTeacher()) {
            imageViewHolder.ratingLabelView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(danmaku.getLevelName())) {
                imageViewHolder.ratingLabelView.setData(danmaku.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), 0);
                imageViewHolder.ratingLabelView.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.ratingLabelView.setVisibility(View.GONE);
            }
        }

        // Own messages get the right-side bubble. Other messages reset to transparent because the
        // holder may be reused.
        if (danmaku.isMineMessage()) {
            imageViewHolder.itemView.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_shape);
        } else {
            imageViewHolder.itemView.setBackgroundResource(R.color.transparent);
        }

        //设置弹幕大小
        imageViewHolder.ratingLabelView.setTextSize(textSize - 4);
        imageViewHolder.nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Renders a reply: the level label, a role-based user name, the quoted sender and text, and
     * the reply body with an optional gradient. It ends by styling the quoted container according
     * to whether the message is the user's own.
     */
    private void bindQuotedHolder(QuotedViewHolder quotedViewHolder, NewDanmakuBean danmaku) {
        if (danmaku.isTeacher()) {
            quotedViewHolder.ratingLabelView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(danmaku.getLevelName())) {
                quotedViewHolder.ratingLabelView.setData(danmaku.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), 0);
                quotedViewHolder.ratingLabelView.setVisibility(View.VISIBLE);
            } else {
                quotedViewHolder.ratingLabelView.setVisibility(View.GONE);
            }
        }

        // 设置字体
        if (danmaku.isMineMessage()) {

            quotedViewHolder.userNameTv.setText("我：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            // Own replies fall back to the cl_999999 resource when no skin color is available.
            quotedViewHolder.userNameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_999999));

        } else if (danmaku.isTeacher()) {
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            if (danmaku.getRole() == 4){
                quotedViewHolder.userNameTv.setText("辅导老师：");
                quotedViewHolder.userNameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_ffff8d34));
            } else {
                quotedViewHolder.userNameTv.setText("【老师】" + danmaku.getName() + "：");
                quotedViewHolder.userNameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color):AppRes.getColor(R.color.cl_0099ff));
            }
        } else {
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrOtherSendTitleColor());
            }
            quotedViewHolder.userNameTv.setText(danmaku.getName() + "：");
            quotedViewHolder.userNameTv.setTextColor( !TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_999999));
        }

        //设置摘要信息
        LXIMQuoted quoted = danmaku.getQuoted();
        // The summary reads "name：content". Without a quote the text is blanked, so a recycled
        // view shows no stale summary.
        if (quoted != null) {
            String quotedContent = String.format("%s：%s", quoted.getName(), quoted.getContent());
            quotedViewHolder.quotedContentTv.setText(quotedContent);
        } else {
            quotedViewHolder.quotedContentTv.setText("");
        }

        //设置消息内容
        final String msg = danmaku.getMsg();
        // Teacher replies are shown as plain text. Other replies can carry a gradient taken from
        // the message's color font.
        if (danmaku.isTeacher()) {
            quotedViewHolder.msgContentTv.setText(msg);
        } else {
            SpannableString spannableString = new SpannableString(msg);
            String startColorValue = null;
            String endColorValue = null;
            if (danmaku.getColorFont() != null) {
                startColorValue = danmaku.getColorFont().getStartColorValue();
                endColorValue = danmaku.getColorFont().getEndColorValue();

                // Only a start color means a solid color, so end copies start. Example: start
                // "FF5500" with an empty end gives "#FF5500" for both after the prefix step below.
                if (TextUtils.isEmpty(endColorValue) && !TextUtils.isEmpty(startColorValue)) {
                    endColorValue = startColorValue;
                }
            }
            // Both values must be non-empty. A leading '#' is added when missing so that
            // Color.parseColor accepts them.
            if (!TextUtils.isEmpty(startColorValue) && !TextUtils.isEmpty(endColorValue)) {
                if (!startColorValue.startsWith("#")) {
                    startColorValue = "#" + startColorValue;
                }
                if (!endColorValue.startsWith("#")) {
                    endColorValue = "#" + endColorValue;
                }
                spannableString.setSpan(new GradientColorSpan(Color.parseColor(startColorValue), Color
                        .parseColor(endColorValue), gradientDirection), 0, spannableString
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            quotedViewHolder.msgContentTv.setText(spannableString);
        }

        // The quoted summary and the user name use fixed dimension pairs chosen by largeFont,
        // while the reply body follows textSize.
        float quotedContentSize;
        float userNameSize;
        if (largeFont) {
            quotedContentSize = AppRes.getDimension(R.dimen.x24);
            userNameSize = AppRes.getDimension(R.dimen.x30);
        } else {
            quotedContentSize = AppRes.getDimension(R.dimen.x18);
            userNameSize = AppRes.getDimension(R.dimen.x22);
        }
        quotedViewHolder.quotedContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, quotedContentSize);
        quotedViewHolder.msgContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        quotedViewHolder.userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNameSize);

        //设置弹幕大小
        quotedViewHolder.ratingLabelView.setTextSize(textSize - 4);

        // Own replies tint the container's shape with the skin title color, passed through
        // completeTransparencyColor with "33", or use cl_0f0099ff without one. The cast requires
        // the drawable set just before it to be a GradientDrawable.
        if (danmaku.isMineMessage()) {
            quotedViewHolder.quotedMsgContainer.setBackgroundResource(R.drawable.bg_live_room_msg_right_quoted_mine_shape);
            String color = null;
            if (skin != null) {
                color = StringUtils.completeTransparencyColor("33", skin.getCrBaseMeAndTeacherTitleColor());
            }
            ((GradientDrawable) quotedViewHolder.quotedMsgContainer.getBackground()).setColor(!TextUtils.isEmpty(color) ? Color.parseColor(color):AppRes.getColor(R.color.cl_0f0099ff));
        } else {
            quotedViewHolder.quotedMsgContainer.setBackgroundResource(R.drawable.bg_live_room_msg_right_quoted_other_shape);
        }
        // The item itself stays transparent in every case; only the quoted container changes its
        // background.
        quotedViewHolder.itemView.setBackgroundResource(R.color.transparent);
    }

    /**
     * Renders an emoji message the same way as a poster, except that the image URL comes from the
     * emoji and the name fallback for other users is cl_999999.
     */
    private void bindGifHolder(GifViewHolder gifViewHolder, NewDanmakuBean danmaku) {
        // 设置字体
        if (danmaku.isMineMessage()) {
            gifViewHolder.nicknameTv.setText("我：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            gifViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_999999));
        } else if (danmaku.isTeacher()) {

            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            if (danmaku.getRole() == 4){
                gifViewHolder.nicknameTv.setText("辅导老师：");
                gifViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_ffff8d34));
            } else {
                gifViewHolder.nicknameTv.setText("【老师】" + danmaku.getName() + "：");
                gifViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color):AppRes.getColor(R.color.cl_0099ff));
            }
        } else {
            gifViewHolder.nicknameTv.setText(danmaku.getName() + "：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrOtherSendTitleColor());
            }
            gifViewHolder.nicknameTv.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color):AppRes.getColor(R.color.cl_999999));
        }

        String imgUrl = null;
        if (danmaku.getEmoji() != null) {
            imgUrl = danmaku.getEmoji().getUrl();
        }
        // A missing emoji passes a null URL. The placeholder and the error image are the same
        // plain color.
        ImageLoader.with(context).url(imgUrl)
                                .placeHolder(R.color.cl_f8f8f8,false)
                                .error(R.color.cl_f8f8f8)
                                            .into(gifViewHolder.gifImageView);

        if (danmaku.isTeacher()) {
            gifViewHolder.ratingLabelView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(danmaku.getLevelName())) {
                gifViewHolder.ratingLabelView.setData(danmaku.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), 0);
                gifViewHolder.ratingLabelView.setVisibility(View.VISIBLE);
            } else {
                gifViewHolder.ratingLabelView.setVisibility(View.GONE);
            }
        }

        if (danmaku.isMineMessage()) {
            gifViewHolder.itemView.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_shape);
        } else {
            gifViewHolder.itemView.setBackgroundResource(R.color.transparent);
        }

        //设置弹幕大小
        gifViewHolder.ratingLabelView.setTextSize(textSize - 4);
        gifViewHolder.nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Resets every view of the normal layout to a neutral state, since holders are recycled across
     * message types, then reveals only what the message type needs. The layout and both praise
     * layouts start hidden; each handled case shows what it uses, and unlisted types leave the row
     * empty.
     */
    private void bindNormalHolder(@NonNull final NormalViewHolder holder, final NewDanmakuBean danmaku) {
        // lp is the layout's own params object. The mute and unmute cases change its gravity to
        // CENTER and apply it again.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.normalLayout.getLayoutParams();
        lp.gravity = Gravity.START;
        holder.normalLayout.setLayoutParams(lp);

        holder.normalLayout.setBackgroundResource(R.color.transparent);
        // Hidden by default; each case below that shows content makes it visible again.
        holder.normalLayout.setVisibility(View.GONE);
        holder.normalLayout.setGravity(Gravity.START);
        holder.normalTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holder.normalTextView.setTextColor(AppRes.getColor(R.color.cl_131313));
        // Full width here. bindTextMessage switches to wrap content so the text bubble fits its
        // content.
        holder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.normalTextView.setPadding(0, 0, 0, 0);
        holder.normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        //积赞
        holder.praiseMineLayout.setVisibility(View.GONE);
        holder.praiseMineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The praise icon size is fixed; only its margins and the own-praise layout's height
        // depend on largeFont.
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams((int) AppRes.getDimension(R.dimen.x34), (int) AppRes.getDimension(R.dimen.x34));
        if (largeFont) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) AppRes.getDimension(R.dimen.x58));
            llp.leftMargin = (int) AppRes.getDimension(R.dimen.x20);
            llp.rightMargin = (int) AppRes.getDimension(R.dimen.x20);
            holder.praiseMineLayout.setLayoutParams(llp);

            lpp.setMargins((int) AppRes.getDimension(R.dimen.x24), 0, (int) AppRes.getDimension(R.dimen.x16), 0);
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) AppRes.getDimension(R.dimen.x34));
            llp.leftMargin = (int) AppRes.getDimension(R.dimen.x20);
            llp.rightMargin = (int) AppRes.getDimension(R.dimen.x20);
            holder.praiseMineLayout.setLayoutParams(llp);

            lpp.setMargins(0, 0, (int) AppRes.getDimension(R.dimen.x10), 0);
        }
        holder.praiseImage.setLayoutParams(lpp);

        // The praise icon URL comes from the skin. Without a skin an empty string is passed, with
        // the praise drawable as both placeholder and error image.
        ImageLoader.with(CourserApplication.getInstance())
                .placeHolder(R.drawable.praise,true)
                .error(R.drawable.praise)
                .url(skin == null ? "" : skin.getCrPraiseMeImage())
                .into(holder.praiseImage);

        holder.praiseOtherLayout.setVisibility(View.GONE);
        holder.praiseOtherTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The null check comes after the resets, so even a null message leaves a blank, hidden
        // row.
        if (danmaku == null) {
            return;
        }
        // Message types are matched literally; any number not listed leaves the row hidden.
        switch (danmaku.getType()) {
            //禁言
            case 10003:
            // Three types share one centered "已禁止发言" notice: white text on the ban background with
            // padding, and the level label hidden.
            case 10005:
            case 10010:
                lp.gravity = Gravity.CENTER;
                holder.normalLayout.setLayoutParams(lp);

                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setGravity(Gravity.CENTER);
                holder.normalTextView.setText("已禁止发言");
                holder.normalTextView.setGravity(Gravity.CENTER);
                holder.normalTextView.setPadding((int) AppRes.getDimension(R.dimen.x18), (int) AppRes.getDimension(R.dimen.y10), (int) AppRes.getDimension(R.dimen.x18), (int) AppRes.getDimension(R.dimen.y10));
                holder.normalTextView.setTextColor(AppRes.getColor(R.color.cl_ffffff));
                holder.normalLayout.setBackgroundResource(R.drawable.shape_bg_ban_text);
                holder.ratingLabelView.setVisibility(View.GONE);

                break;
            //解禁
            case 10004:
            // Three types share the centered "可以发言啦" notice with the same styling as the mute
            // case.
            case 10006:
            case 10011:
                lp.gravity = Gravity.CENTER;
                holder.normalLayout.setLayoutParams(lp);

                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setGravity(Gravity.CENTER);
                holder.normalTextView.setText("可以发言啦");
                holder.normalTextView.setGravity(Gravity.CENTER);
                holder.normalTextView.setPadding((int) AppRes.getDimension(R.dimen.x18), (int) AppRes.getDimension(R.dimen.y10), (int) AppRes.getDimension(R.dimen.x18),
                                                 (int) AppRes.getDimension(R.dimen.y10));
                holder.normalTextView.setTextColor(AppRes.getColor(R.color.cl_ffffff));
                holder.normalLayout.setBackgroundResource(R.drawable.shape_bg_ban_text);
                holder.ratingLabelView.setVisibility(View.GONE);

                break;
            //用户加入聊天室
            case 10000:
                // Join notice: centered cl_999999 text built from the sender's name.
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.normalTextView.setText(String.format("%s加入聊天室", danmaku.getName()));
                holder.normalTextView.setGravity(Gravity.CENTER);
                holder.normalTextView.setTextColor(AppRes.getColor(R.color.cl_999999));
                break;
            case 10001:
                // Shows the layout with empty text only.
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.normalTextView.setText("");
                break;
            //用户礼物
            case 10002:
                holder.normalLayout.setVisibility(View.VISIBLE);
                // Gift notice with the name and the numeric role in parentheses. Example: name "A"
                // and role 2 give "A(2):送出礼物".
                holder.normalTextView.setText(String.format("%s(%s):送出礼物", danmaku.getName(), danmaku.getRole()));
                break;
            //文本消息
            case 1:
                // Text messages build their own prefix and body spans.
                bindTextMessage(holder, danmaku);
                break;
            //用户点赞
            case 7:
                // Praise messages use the praise layouts instead of the text line.
                bindPraise(holder, danmaku);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows teacherMode, so it always matches the list that onBindViewHolder
        // reads.
        if (teacherMode) {
            return teacherDanmakus.size();
        }
        return danmakus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the normal type instead of indexing out of range.
        NewDanmakuBean danmaku = null;
        if (teacherMode) {
            if (teacherDanmakus != null && teacherDanmakus.size() > 0) {
                danmaku = teacherDanmakus.get(position);
            }
        } else {
            if (danmakus != null && danmakus.size() > 0) {
                danmaku = danmakus.get(position);
            }
        }

        if (null == danmaku) {
            return VIEW_TYPE_NORMAL;
        }

        // emoji
        if (11 == danmaku.getType()) {
            return VIEW_TYPE_GIF;
        }

        // poster
        if (10 == danmaku.getType()) {
            return VIEW_TYPE_IMAGE;
        }

        // quoted message
        if (9 == danmaku.getType()) {
            return VIEW_TYPE_QUOTED;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * Appends one message, also adds it to the teacher list when isTeacher() is true, and
     * refreshes everything; null input is ignored. Trimming happens before the add, so the list
     * can reach 201 entries. The next add then keeps the last 20 and appends, which leaves 21.
     */
    public void addDanmaku(NewDanmakuBean danmaku) {
        if (danmaku == null) {
            return;
        }

        if (danmakus == null) {
            danmakus = new ArrayList<NewDanmakuBean>();
        }

        if (danmakus.size() > 200) {
            // The subList view is copied into a new ArrayList so the result is not tied to the old
            // list. Example: 201 entries keep indices 181 to 200, then the new item makes 21.
            danmakus = new ArrayList<NewDanmakuBean>(danmakus.subList(danmakus.size() - 20, danmakus.size()));
        }

        danmakus.add(danmaku);

        if (danmaku.isTeacher()) {
            teacherDanmakus.add(danmaku);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds a batch and copies teacher messages to the teacher list, then trims after adding.
     * Example: 190 existing plus 15 new make 205, which is over 200, so only the last 20 remain.
     * Null or empty input does nothing and skips the refresh.
     */
    public void addDanmakus(List<NewDanmakuBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (danmakus == null) {
            danmakus = new ArrayList<NewDanmakuBean>();
        }
        for (NewDanmakuBean bean : list) {
            if (bean.isTeacher()) {
                teacherDanmakus.add(bean);
            }
        }
        danmakus.addAll(list);
        if (danmakus.size() > 200) {
            danmakus = new ArrayList<NewDanmakuBean>(danmakus.subList(danmakus.size() - 20, danmakus.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * Receives a quote built from a long-pressed text message; may be null.
     */
    private ItemLongClickListener<LXIMQuoted> quotedListener;

    /**
     * Receives the poster image of a clicked poster message; may be null.
     */
    private ItemClickListener<LXIMImage> posterListener;

    public void setQuotedListener(ItemLongClickListener<LXIMQuoted> quotedListener) {
        this.quotedListener = quotedListener;
    }

    public void setPosterListener(ItemClickListener<LXIMImage> posterListener) {
        this.posterListener = posterListener;
    }

    /**
     * 将TextMessage设置到TextView中
     */
    private void bindTextMessage(@NonNull NormalViewHolder holder, NewDanmakuBean danmaku) {
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.normalLayout.setBackgroundResource(R.color.transparent);
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

        if (danmaku.isMineMessage()) {
            messageBuilder.append("我：");
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            // The color string goes straight into Color.parseColor, with "#999999" used when the
            // skin gives none.
            messageBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(!TextUtils.isEmpty(color) ? color:"#999999")), 0, "我：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString contentSpannableString = new SpannableString(danmaku.getMsg());
            // The body color is applied before appending, so the span is carried into the builder
            // with the text.
            applyMsgColor(holder, danmaku, contentSpannableString);

            messageBuilder.append(contentSpannableString);
            holder.normalTextView.setPadding((int) AppRes.getDimension(R.dimen.x6), contentPadding, (int) AppRes.getDimension(R.dimen.x20), contentPadding);
            holder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_shape);

            // The bubble tint derives from the same prefix color; an empty result falls back to
            // cl_0f0099ff.
            String bgColor = StringUtils.completeTransparencyColor("33", color);
            ((GradientDrawable) holder.normalLayout.getBackground()).setColor(!TextUtils.isEmpty(bgColor) ? Color.parseColor(bgColor):AppRes.getColor(R.color.cl_0f0099ff));

            holder.ratingLabelView.setTextSize(textSize - 4);
            // contentPadding is passed as the label's third argument, as in the other-user branch.
            holder.ratingLabelView.setData(danmaku.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), contentPadding);
        } else {
            if (danmaku.isTeacher()) {
                String userNameMsg;
                if (danmaku.getRole() == 4){
                    userNameMsg = "辅导老师：";
                } else {
                    userNameMsg = "【老师】" + danmaku.getName() + "：";
                }

                messageBuilder.append(userNameMsg);

                String color = null;
                if (skin != null) {
                    color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
                }
                // The teacher prefix falls back to "#FF3433" when the skin gives no color.
                messageBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(color) ? "#FF3433" : color)), 0, userNameMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.ratingLabelView.setVisibility(View.GONE);
                holder.normalTextView.setPadding(0, 0, 0, 0);

                messageBuilder.append(danmaku.getMsg());
                // The body span runs from the end of the prefix to the combined length, covering
                // exactly the appended message.
                messageBuilder.setSpan(new ForegroundColorSpan(AppRes.getColor(R.color.cl_131313)), userNameMsg.length(),
                                       (userNameMsg + danmaku.getMsg()).length(), Spannable
                                               .SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // For other users the prefix color comes from the skin text color rather than the
                // title color.
                String userNameMsg = danmaku.getName() + "：";
                messageBuilder.append(userNameMsg);
                String color = null;
                if (skin != null) {
                    color = StringUtils.completeColor(skin.getCrTextColor());
                }
                messageBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(color) ? "#999999" : color)), 0, userNameMsg
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Concatenating with an empty string turns a null message into the text "null", so
                // the constructor never receives null.
                SpannableString contentSpannableString = new SpannableString("" + danmaku.getMsg());
                applyMsgColor(holder, danmaku, contentSpannableString);
                messageBuilder.append(contentSpannableString);

                holder.ratingLabelView.setVisibility(View.VISIBLE);
                holder.ratingLabelView.setTextSize(textSize - 4);
                holder.ratingLabelView.setData(danmaku.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), contentPadding);
                holder.normalTextView.setPadding((int) AppRes.getDimension(R.dimen.x6), contentPadding, (int) AppRes.getDimension(R.dimen.x20), contentPadding);

            }
            // Messages that are not the user's own end with a transparent layout background.
            holder.normalLayout.setBackgroundResource(R.color.transparent);
        }

        // Wrap content makes the own-message bubble hug the text instead of spanning the row.
        holder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.normalTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holder.normalTextView.setText(messageBuilder);
    }

    /**
     * Colors the whole message body. A color font with both start and end values gives a gradient.
     * Otherwise the skin text color, or a fixed default, is used for both ends, which yields a
     * solid color through the same span type.
     */
    private void applyMsgColor(@NonNull NormalViewHolder holder, NewDanmakuBean danmaku, SpannableString contentSpannableString) {
        LXIMColorFont lximColorFont = danmaku.getColorFont();
        String startColorValue;
        String endColorValue;
        // A font with either value null falls back to a single color. Without a skin, the fixed
        // "#ff131313" is run through completeColor, and an empty result uses cl_131313.
        if (lximColorFont == null || lximColorFont.getStartColorValue() == null || lximColorFont.getEndColorValue() == null) {
            String color = null;
            if (skin != null) {
                color = StringUtils.completeColor(skin.getCrTextColor());
            } else {
                color = StringUtils.completeColor("#ff131313");
            }
            int textColor = !TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_131313);
            contentSpannableString.setSpan(new GradientColorSpan(textColor, textColor, gradientDirection), 0, contentSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            startColorValue = lximColorFont.getStartColorValue();
            endColorValue = lximColorFont.getEndColorValue();

            // Values may arrive without '#', which Color.parseColor needs. Example: "ff0000"
            // becomes "#ff0000".
            if (!startColorValue.startsWith("#")) {
                startColorValue = "#" + startColorValue;
            }
            if (!endColorValue.startsWith("#")) {
                endColorValue = "#" + endColorValue;
            }
            contentSpannableString.setSpan(new GradientColorSpan(Color.parseColor(startColorValue), Color
                    .parseColor(endColorValue), gradientDirection), 0, contentSpannableString
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Shows one of two praise layouts, both tinted from the skin title color passed through
     * completeTransparencyColor with "26". When only the current user is praised, the own-praise
     * layout appears. Otherwise the other layout lists every named user after the "老师表扬了 " prefix.
     */
    private void bindPraise(@NonNull NormalViewHolder holder, NewDanmakuBean danmaku) {
        String color = null;
        if (skin != null) {
            color = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
        }
        holder.praiseOtherTextView.setTextColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : AppRes.getColor(R.color.cl_0099ff));
        // isPraiseMine is checked first, so getPraiseUsers() is sized only when it is true.
        if (danmaku.isPraiseMine() && danmaku.getPraiseUsers().size() == 1) {
            holder.praiseMineLayout.setVisibility(View.VISIBLE);
            ((GradientDrawable) holder.praiseMineLayout.getBackground()).setColor(!TextUtils.isEmpty(color) ? Color.parseColor(StringUtils.completeTransparencyColor("26",color)):AppRes.getColor(R.color.cl_0f0099ff));
        } else {
            holder.praiseOtherLayout.setVisibility(View.VISIBLE);
            ((GradientDrawable) holder.praiseOtherLayout.getBackground()).setColor(!TextUtils.isEmpty(color) ?
                                                                                          Color.parseColor(StringUtils.completeTransparencyColor("26",color)) : AppRes.getColor(R.color.cl_0f0099ff));

            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            messageBuilder.append("老师表扬了 ");

            // Entries that are null or have an empty name are skipped.
            if (danmaku.getPraiseUsers() != null) {
                for (Iterator<NewDanmakuBean.UserInfo> iterator = danmaku.getPraiseUsers().iterator(); iterator.hasNext(); ) {
                    NewDanmakuBean.UserInfo userInfo = iterator.next();
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                        continue;
                    }

                    // An entry matching the logged-in user's leid is shown as "我" instead of the
                    // name. Example: user A and the current user give "老师表扬了 A、我".
                    if (userInfo.getLeId() != null && Session.initInstance().isLogin() && userInfo
                            .getLeId().equals(Session.initInstance().getUserInfo().leid)) {
                        messageBuilder.append("我");
                    } else {
                        messageBuilder.append(userInfo.getName());
                    }

                    // The separator is added only when more entries follow in the iterator.
                    if (iterator.hasNext()) {
                        messageBuilder.append("、");
                    }
                }
            }

            String textColor = null;
            if (skin != null) {
                textColor = StringUtils.completeColor(skin.getCrTextColor());
            }

            // Only the prefix is recolored. The names keep the text color set at the top from the
            // skin title color.
            messageBuilder.setSpan(new ForegroundColorSpan(!TextUtils.isEmpty(textColor) ? Color.parseColor(textColor) : AppRes.getColor(R.color.cl_131313)),
                                   0, "老师表扬了 ".length(),
                                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.praiseOtherTextView.setText(messageBuilder);
        }
    }

    /**
     * Switching mode changes which list backs every position, so a full refresh is required.
     */
    public void setTeacherMode(boolean teacherMode) {
        this.teacherMode = teacherMode;
        notifyDataSetChanged();
    }

    public void setTextSize(@Px int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void setLargeFont(boolean largeFont) {
        this.largeFont = largeFont;
        notifyDataSetChanged();
    }

    /**
     * Empties the main list only; the teacher list and the displayed rows stay as they are until
     * the next refresh.
     */
    public void clear() {
        danmakus.clear();
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
    }

    /**
     * Holder for the normal layout. ButterKnife fills the annotated fields from the item view in
     * the constructor.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.normal_text_view)
        TextView         normalTextView;
        @BindView(R.id.normal_layout)
        LinearLayout     normalLayout;
        @BindView(R.id.praise_image)
        ImageView        praiseImage;
        @BindView(R.id.praise_mine_text_view)
        TextView         praiseMineTextView;
        @BindView(R.id.praise_mine_layout)
        LinearLayout     praiseMineLayout;
        @BindView(R.id.praise_other_text_view)
        TextView         praiseOtherTextView;
        @BindView(R.id.praise_other_layout)
        RelativeLayout   praiseOtherLayout;
        @BindView(R.id.rating_label_view)
        RatingLabelView  ratingLabelView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Emoji holder; its fields use the ids in item_right_danmaku_gif.
     */
    static class GifViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.normal_text_view)
        TextView        nicknameTv;
        @BindView(R.id.rating_label_view)
        RatingLabelView ratingLabelView;
        @BindView(R.id.gif_image_view)
        SimpleDraweeView gifImageView;

        public GifViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Poster holder with the same fields and layout as the emoji holder, kept as a separate class
     * for its own view type.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.normal_text_view)
        TextView        nicknameTv;
        @BindView(R.id.rating_label_view)
        RatingLabelView ratingLabelView;
        @BindView(R.id.gif_image_view)
        SimpleDraweeView gifImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for quoted replies. quotedMsgContainer is a plain View whose background
     * bindQuotedHolder replaces and tints.
     */
    static class QuotedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rating_label_view)
        RatingLabelView ratingLabelView;
        @BindView(R.id.tv_chat_user_name)
        TextView        userNameTv;

        @BindView(R.id.ll_quoted_msg_container)
        View quotedMsgContainer;

        @BindView(R.id.tv_msg_quoted_content)
        TextView quotedContentTv;

        @BindView(R.id.tv_msg_content)
        TextView msgContentTv;

        public QuotedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A skin change affects colors in every row, so all rows are rebound.
     */
    public void setSkin(UserSkinBean skin) {
        this.skin = skin;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered; only rows bound afterwards use the new direction.
     */
    public void setGradientDirection(int gradientDirection) {
        this.gradientDirection = gradientDirection;
    }

}
