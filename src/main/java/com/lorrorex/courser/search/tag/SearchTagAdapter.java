/*
 * Shows search history entries as tags inside a single RecyclerView row that hosts a NewTagView.
 * updateTags turns each SearchHistory into a styled TagItem and appends it to the tags list;
 * binding clears the tag view and re-adds the whole list, and a tag click passes the tag's text to
 * the SearchListener given to setListener. Because updateTags appends rather than replaces,
 * showing a new list takes clearTags followed by updateTags.
 */
package com.lorrorex.courser.search.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;
import com.lorrorex.courser.common.view.main.feedback.TagClickListener;
import com.lorrorex.courser.common.view.main.feedback.TagItem;
import com.lorrorex.courser.search.view.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter {

    private Context context;
    private int maxTags = 10;
    /**
     * Every converted entry collects here, and all of them go into the one row.
     */
    private ArrayList<TagItem> tags = new ArrayList<TagItem>();
    private SearchActivity.SearchListener listener;

    public SearchTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and triggers no refresh; each entry's key becomes the tag id and its
     * keyword the tag text, with border and background in the same colour.
     */
    public void updateTags(List<SearchHistory> list) {
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                SearchHistory item = list.get(i);
                TagItem tagItem = new TagItem(item.key, item.keyword, context);
                tagItem.borderWidth = 0.5f;
                tagItem.borderColor = context.getResources().getColor(R.color.cl_fff8f8f8);
                tagItem.backgroundColor = context.getResources().getColor(R.color.cl_fff8f8f8);
                tagItem.textColor = context.getResources().getColor(R.color.cl_131313);
                tagItem.textSize = 11;
                tagItem.padding = DisplayUtils.dip2px(context, 14);
                tags.add(tagItem);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * The list is emptied without notifying the RecyclerView, so the old tags stay on screen until
     * the next notifyDataSetChanged, such as the one at the end of updateTags.
     */
    public void clearTags() {
        tags.clear();
    }

    public void setListener(SearchActivity.SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters declared in the XML are
        // not applied to the row.
        return new SearchTagViewHolder(LayoutInflater.from(context).inflate(R.layout.search_tag_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTagViewHolder mHolder = (SearchTagViewHolder) holder;
        // Clearing before adding keeps a rebound row from showing tags twice.
        mHolder.tagView.clearTags();
        mHolder.tagView.addTags(tags);
    }

    @Override
    public int getItemCount() {
        // The adapter has zero rows or exactly one: seven tags still give one row holding all
        // seven.
        if (tags == null || tags.size() <= 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class SearchTagViewHolder extends RecyclerView.ViewHolder {

        NewTagView tagView;

        public SearchTagViewHolder(View itemView) {
            super(itemView);
            tagView = (NewTagView) itemView.findViewById(R.id.searchTagView);
            // The listener field is read at click time, so a listener set after the holder was
            // created still receives clicks; with none set, clicks do nothing.
            tagView.setOnTagClickListener(new TagClickListener() {

                @Override
                public void onTagClick(int type, TagItem item) {
                    if (listener != null) {
                        listener.onTextSelected(item.text);
                    }
                }
            });

        }
    }
}
