/*
 * Fills a RecyclerView with one row per article entry, showing its name, praise count, read count
 * and cover image, and opening the article detail when the row is tapped. onCreateViewHolder
 * inflates item_high_quality_read_article_list into a ButterKnife-filled ViewHolder, and
 * onBindViewHolder fills that holder from the list entry at the same position. The list is held by
 * reference; addArticles appends to it and then refreshes all rows.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.HighQualityReadArticleListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HighQualityReadArticleListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles;

    /**
     * data is stored without copying and must not be null, because getItemCount calls size() on
     * it.
     */
    public HighQualityReadArticleListAdapter(Context context, List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> data) {
        this.context = context;
        this.articles = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }
    @NonNull
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_high_quality_read_article_list, parent, false);

        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {



        // Every row except the first shows a divider above it, so the list starts without a
        // leading line. Both branches set the visibility, because a recycled holder may come from
        // another position.
        if (position != 0) {
            holder.topSplitLine.setVisibility(View.VISIBLE);
        } else {
            holder.topSplitLine.setVisibility(View.GONE);
        }
        final HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean article =articles.get(position);
        holder.content.setText(article.getArticleName());
        // The counts are turned into strings before setText. If they are ints, passing them
        // directly would select setText(int), which looks them up as string resource ids.
        holder.praiseText.setText(""+article.getPraiseCount());
        holder.readNumberText.setText(""+article.getReadCount());

        // Loads the cover with a rounded corner of 8 and a transparent colour, showing none_bg
        // both while loading and on failure.
        ImageLoader.with(context)
                .url(article.getArticleCover())
                .rectRoundCorner(8, context.getResources().getColor(R.color.transparent))
                .placeHolder(R.drawable.none_bg, true)
                .error(R.drawable.none_bg)
                .scale(1)
                .into(holder.articlePicture);

        // The listener captures this position's article and is replaced on every bind, so a
        // recycled row opens the article it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openArticleDetail(context,article.getArticleId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count is the size of the backing list.
        return articles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.top_split_line)
        View topSplitLine;

        @BindView(R.id.praise_text)
        TextView praiseText;

        @BindView(R.id.read_number_text)
        TextView readNumberText;

        @BindView(R.id.article_picture)
        SimpleDraweeView articlePicture;

        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The caller's list grows too, since it is the same object. If the backing list is null, the
     * call does nothing.
     */
    public void addArticles(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> list) {
        if (articles != null) {
            articles.addAll(list);
            notifyDataSetChanged();
        }
    }

}
