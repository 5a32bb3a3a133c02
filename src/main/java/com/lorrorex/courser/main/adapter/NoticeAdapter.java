package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text list of notice strings. The header constants are declared here, but getItemViewType returns
 * TYPE_ITEM for every position, so each position binds a notice.
 */
public class NoticeAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    private Context context;
    private List<String> notices = new ArrayList<>();
    public NoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * null keeps the current notices, and an empty list clears them. The strings are copied into
     * the adapter's own list.
     */
    public void setNotices(List<String> notices) {
        if (notices != null) {
            this.notices.clear();
            this.notices.addAll(notices);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NoticeViewHolder) holder, position);
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoticeViewHolder(parent, viewType);
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder{
        TextView messageView;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.tvMessage);
        }
    }

    public NoticeViewHolder createNoticeViewHolder(ViewGroup parent, int viewType){
        // Inflated with a null root, so the layout_ attributes of the XML root are not applied and
        // RecyclerView supplies default LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_result_view,null);
        return new NoticeViewHolder(view);
    }

    public void bindViewHolder(NoticeViewHolder holders, final int position){
        if(getItemViewType(position)==TYPE_HEADER) return;
        String notice =  notices.get(position);
        // Concatenating with "" turns a null entry into the text "null" rather than passing null
        // to setText.
        holders.messageView.setText(""+notice);
    }

    @Override
    public int getItemCount() {
        // Equals the size of the last non-null list given to setNotices, or 0 before any.
        if (notices != null) {
            return notices.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }



}
