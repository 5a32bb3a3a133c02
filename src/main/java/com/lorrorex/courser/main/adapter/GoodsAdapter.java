/*
 * Shows a list of GoodsInformation rows, each with a cover, at most one label tag, title, teacher
 * names, a play or lesson count and either a price or a free label. addGoods appends rows and
 * redraws the whole list; clearGoods only empties the backing list. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which fill a GoodsViewHolder. Tapping
 * a row logs an event, opens the product detail page for its prid and sends a "product_click"
 * analytics event with the product fields.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;
import com.lorrorex.courser.common.view.main.feedback.TagItem;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list, created here and never reassigned, so it is never null; addGoods and
     * clearGoods change it in place.
     */
    private List<GoodsInformation> goodsList = new ArrayList<>();

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored; otherwise items are added at the end and every row is rebound
     * through notifyDataSetChanged.
     */
    public void addGoods(List<GoodsInformation> notes) {
        if (notes != null) {
            goodsList.addAll(notes);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without calling notifyDataSetChanged, so the RecyclerView learns of the empty list
     * only when the next addGoods notifies it.
     */
    public void clearGoods() {
        if (goodsList != null) {
            goodsList.clear();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, which only builds
        // GoodsViewHolder.
        bindHolder((GoodsViewHolder) holder, position);
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied against the RecyclerView.
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_rapid_increase_score_item, null));
    }

    public void bindHolder(GoodsViewHolder holder, int position) {
        // When the entry is null nothing is rebound, and a recycled holder keeps the previous
        // item's texts, image and click listener.
        final GoodsInformation goods = goodsList.get(position);
        if (goods != null) {
            holder.titleText.setText(goods.title);
            // Only the first label in lasb becomes a tag; any later labels are not shown. The
            // stroke, fill, text colour, size and radius are set on that single TagItem.
            if (goods.lasb != null && goods.lasb.size() > 0) {
                List<TagItem> list = new ArrayList<>();
                TagItem tag = new TagItem(goods.lasb.get(0), context);
                tag.strokeWidth = 0.5f;
                tag.solidColor = context.getResources().getColor(R.color.cl_ffffff);
                tag.textColor = context.getResources().getColor(R.color.cl_ffffff);
                tag.textSize = 10;
                tag.radius = 6;
                tag.strokeColor = context.getResources().getColor(R.color.cl_1A000000);
                tag.selectedStrokeColor = context.getResources().getColor(R.color.cl_1A000000);
                list.add(tag);

                holder.subjectTag.setTextPaddingTop(1);
                holder.subjectTag.setTextPaddingBottom(1);
                holder.subjectTag.setTextPaddingLeft(2);
                holder.subjectTag.setTextPaddingRight(2);

                // Tags are removed before adding, so a recycled holder shows only this item's tag.
                holder.subjectTag.removeAllTags();
                holder.subjectTag.addTags(list);
            } else {
                holder.subjectTag.removeAllTags();
            }

            // An empty cover skips loading, so the image view keeps what it showed before.
            if (!TextUtils.isEmpty(goods.cover)) {
                ImageLoader.with(context)
                        .rectRoundCorner(4, context.getResources().getColor(R.color.transparent))
                        .placeHolder(R.drawable.shape_rapid_increase_score, true)
                        .url(goods.cover)
                        .into(holder.coverImage);
            }

            // For goodType "lesson" the play count plct is formatted with AppUtils.formatCount and
            // given the "次播放" suffix. Every other type fills the nine_play_course_time string with
            // the lesson count crsct.
            if (!TextUtils.isEmpty(goods.goodType) && "lesson".equals(goods.goodType)) {
                holder.playCountText.setText(AppUtils.formatCount(goods.plct) + "次播放");
            }else {
                holder.playCountText.setText(String.format(context.getString(R.string.nine_play_course_time), goods.crsct));
            }

            // Width handed to showTeacherName: the measured pixel width of the count text plus
            // 210dp in pixels. For example, 60px of text at a density of 2 gives 60 + 420 = 480.
            int width = (int) holder.playCountText.getPaint().measureText(holder.playCountText.getText().toString());
            width += DisplayUtils.dpToPx(context, 210);
            List<GoodsInformation.Teacher> teachers = goods.tdal;
            if (teachers != null && teachers.size() > 0) {
                // Collects each teacher's tnme in list order.
                List<String> teacherList = new ArrayList<>();
                for (int i = 0; i < teachers.size(); i++) {
                    teacherList.add(teachers.get(i).tnme);
                }
                String names = StringUtils.showTeacherName(width, teacherList, holder.teacherText.getPaint(), context);
                // Null or empty output, like the no-teacher branch, sets "" so a recycled row
                // drops the old names.
                if (!TextUtils.isEmpty(names)) {
                    holder.teacherText.setText(names);
                } else {
                    holder.teacherText.setText("");
                }
            } else {
                holder.teacherText.setText("");
            }

            // A positive potm is shown through convertFen2YuanString with the price block visible
            // and the free label hidden. Zero or a negative value hides the price block and shows
            // the free label.
            if (goods.potm > 0) {
                holder.priceTopLayout.setVisibility(View.VISIBLE);
                holder.priceText.setText("" + StringUtils.convertFen2YuanString(goods.potm));
                holder.freeText.setVisibility(View.GONE);
            } else {
                holder.priceTopLayout.setVisibility(View.GONE);
                holder.freeText.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every bind, so a recycled row opens the goods it
            // currently shows.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourserApplication.getEventTracker().onEvent("ListPage_9fenzhongti5fen_Content");
                    ActivityNavigator.openProductDetailBySales(context, "", goods.prid, "");
                    // Navigation has already started when the JSON is built; a JSONException only
                    // prints a stack trace and skips the analytics call.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("page_name", "首免费更多页");
                        properties.put("tab_name", "");
                        properties.put("product_id", goods.prid);
                        properties.put("product_name", goods.title);
                        properties.put("product_cate", goods.cateid);
                        SensorsDataHelper.trackWithProperties("product_click", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this returns its size.
        return goodsList == null ? 0 : goodsList.size();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        NewTagView subjectTag;
        TextView titleText;
        TextView teacherText;
        TextView playCountText;
        View priceTopLayout;
        TextView priceText;
        TextView freeText;

        private final View rootLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rapidIncreaseScoreLayout);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.img);
            subjectTag = (NewTagView) itemView.findViewById(R.id.subjectTagView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            teacherText = (TextView) itemView.findViewById(R.id.tvTeacherName);
            playCountText = (TextView) itemView.findViewById(R.id.tvPlayNum);
            priceTopLayout = itemView.findViewById(R.id.price_top_layout);
            priceText = (TextView) itemView.findViewById(R.id.rapid_increase_price);
            freeText = (TextView) itemView.findViewById(R.id.rapid_increase_free);
        }
    }
}
