/*
 * Shows hot search tags from SearchTagResult items as a single RecyclerView row holding a
 * NewTagView, styled the same way as the history tags. updateTags turns each item into a TagItem
 * and appends it to the tags list; binding clears the tag view and re-adds every collected tag,
 * and tapping a tag passes its text to the SearchListener. Because updateTags appends, replacing
 * the tags takes clearTags followed by updateTags.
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

public class SearchTagGridAdapter extends RecyclerView.Adapter {

    private Context context;
    private int maxTags = 5;
    /**
     * Every converted item collects here, and all of them go into the one row.
     */
    private ArrayList<TagItem> tags = new ArrayList<TagItem>();
    private SearchActivity.SearchListener listener;

    public SearchTagGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and triggers no refresh; tagId becomes the tag id and tagName the
     * text shown.
     */
    public void updateTags(List<SearchTagResult.SearchTagItem> list) {
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                SearchTagResult.SearchTagItem item = list.get(i);
                TagItem tagItem = new TagItem(item.tagId, item.tagName, context);
                tagItem.borderWidth = 0.5f;
                tagItem.borderColor = context.getResources().getColor(R.color.cl_fff8f8f8);
                tagItem.backgroundColor = context.getResources().getColor(R.color.cl_fff8f8f8);
                tagItem.textColor = context.getResources().getColor(R.color.cl_131313);
                tagItem.textSize = 11;
                // Padding is given as 14 dp and converted to pixels for the current display.
                tagItem.padding = DisplayUtils.dip2px(context, 14);
                tags.add(tagItem);
            }

            notifyDataSetChanged();
        }
    }

    public void clearTags() {
        // The list is emptied without notifying the RecyclerView, so the old tags stay visible
        // until updateTags calls notifyDataSetChanged.
        tags.clear();
    }

    public void setListener(SearchActivity.SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Builds the holder that onBindViewHolder later casts to, so any other holder type passed
     * there would fail the cast.
     */
    public SearchTagGridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout parameters to the
        // row without attaching it, leaving attachment to RecyclerView.
        return new SearchTagGridViewHolder(LayoutInflater.from(context).inflate(R.layout.search_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTagGridViewHolder mHolder = (SearchTagGridViewHolder) holder;
        // Clearing before adding keeps a rebound row from showing tags twice.
        mHolder.tagView.clearTags();
        mHolder.tagView.addTags(tags);
    }

    @Override
    public int getItemCount() {
        // The adapter has zero rows or exactly one: five tags still give one row holding all five.
        if (tags == null || tags.size() <= 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class SearchTagGridViewHolder extends RecyclerView.ViewHolder {

        NewTagView tagView;

        public SearchTagGridViewHolder(View itemView) {
            super(itemView);
            tagView = (NewTagView) itemView.findViewById(R.id.searchTagView);
            // The listener field is read at click time, so setListener works even after holders
            // exist; with no listener, clicks are dropped.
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
