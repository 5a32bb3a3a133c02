/*
 * Shows a drop-down list of live stream sources under an anchor view and lets the user switch the
 * current one. The constructor builds the PopupWindow and its list once, sized from the source
 * count, and showAt then places it centered under the anchor. A row click moves the selected flag
 * on the LiveRoomPullConf items to the tapped one, redraws the rows, tells the registered listener
 * and closes the popup. The list passed in is kept by reference, so the caller sees the updated
 * flags.
 */
package com.lorrorex.courser.live.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LiveSourcePopup implements AdapterView.OnItemClickListener {

    private Context context;
    /**
     * The caller's own list, not a copy; onItemClick rewrites the selected flags of its items and
     * the adapter reads them to color the rows.
     */
    private List<LiveRoomPullConf> sources;

    private BaseAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Height of one row in pixels, from 37 dp; used both for the popup height and for every row
     * the adapter builds, so the two stay in step.
     */
    private int rowHeight;
    private OnSourceSelectedListener listener;

    /**
     * @param sources 可选择的源
     */
    public LiveSourcePopup(Context context, List<LiveRoomPullConf> sources) {
        this.sources = sources;
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        rowHeight = DisplayUtils.dpToPx(context, 37);
        View contentView = View.inflate(context, R.layout.view_live_change_source_pop, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_change_source_pop);
        lv.setOnItemClickListener(this);
        int height = 0;
        // Height is reserved for at most three rows, so longer lists scroll inside the popup.
        // Example with rowHeight 111 and a divider of 3: two sources give 111*2 + 3*1 = 225, five
        // sources give 111*3 + 3*4 = 345.
        if (sources.size() >= 3) {
            height = rowHeight * 3 + lv.getDividerHeight() * (sources.size() - 1);
        } else {
            height = rowHeight * sources.size() + lv.getDividerHeight() * (sources.size() - 1);
        }
        // Width is a fixed 106 dp; showAt reads it back to center the popup.
        popupWindow = new PopupWindow(contentView, DisplayUtils.dpToPx(context,106), height);
        //解决点击外部消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //获取焦点
        popupWindow.setFocusable(true);
        adapter = new SourceAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Centers the popup horizontally under v by shifting it left by half the width difference.
     * Example: a popup 318 px wide over a 200 px anchor gives -(118)/2 = -59, so it starts 59 px
     * left of the anchor's left edge.
     */
    public void showAt(View v) {
        int offsetX = -(popupWindow.getWidth() - v.getWidth()) / 2;
        popupWindow.showAsDropDown(v, offsetX, 0);
    }

    public void dismiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }

    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void setOnSourceSelectedListener(OnSourceSelectedListener l) {
        this.listener = l;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * 切换源
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the already selected source changes no flag and fires no listener; the popup
        // still closes below.
        LiveRoomPullConf s = sources.get(position);
        if (!s.isSelected()) {
            // Clears every selected flag first, so after this block exactly one source is marked
            // selected.
            for (LiveRoomPullConf source : sources) {
                if (source.isSelected()) {
                    source.setSelected(false);
                }
            }
            s.setSelected(true);
            // Redraws the rows so the new choice takes the highlight color.
            adapter.notifyDataSetChanged();
            // The listener is optional; with none set only the flags and rows change.
            if (listener != null) {
                listener.onSourceSelected(s);
            }
        }
        popupWindow.dismiss();
        // Reports the row click to the Sensors analytics SDK after the popup has been handled.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private class SourceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sources.size();
        }

        @Override
        public Object getItem(int position) {
            return sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position in sources.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is a single-line, centered TextView of rowHeight height with its holder
            // stored as the tag; a recycled row gets its holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                TextView textView = new TextView(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
                textView.setBackgroundResource(R.color.transparent);
                textView.setLayoutParams(params);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                holder.nameView = textView;
                convertView = textView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LiveRoomPullConf source = sources.get(position);
            holder.nameView.setText(source.getName());
            // Both branches set the color, so a recycled row that was highlighted before turns
            // white again.
            if(source.isSelected()){
                holder.nameView.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
            }else{
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
        }
    }

    public interface OnSourceSelectedListener {
        void onSourceSelected(LiveRoomPullConf newSource);
    }
}
