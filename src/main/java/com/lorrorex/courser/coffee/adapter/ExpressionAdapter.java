/*
 * Turns a list of expression strings into grid cells and adds one delete cell after the last
 * string. Taps are not handled here; they are sent as Messages to the Handler given to the
 * constructor. getCount counts one cell more than the list holds. getItemViewType marks every
 * position at or past the list size as the delete cell, and getView then builds that cell or an
 * expression cell, reusing a recycled view where it can. An expression tap sends
 * MSG_EXPRESSION_CLICK with the cell's text, and a delete tap sends MSG_DELETE_CLICK with a null
 * obj.
 */
package com.lorrorex.courser.coffee.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ExpressionAdapter extends BaseAdapter {

    private List<String> mDatas;
    private Context context;
    private LayoutInflater inflater;
    private static final int VIEW_TYPE_EXPRESSION = 0;
    private static final int VIEW_TYPE_DELETE = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private Handler handler;

    public ExpressionAdapter(Context context, List<String> datas, Handler handler) {
        this.mDatas = datas;
        this.context = context;
        this.handler = handler;
        if (this.context != null) {
            inflater = LayoutInflater.from(context);
        }

    }

    /**
     * Values placed in Message.what, so the Handler's owner can tell an expression tap from a
     * delete tap.
     */
    public static final int MSG_EXPRESSION_CLICK = 1;
    public static final int MSG_DELETE_CLICK = 2;

    @Override
    public int getCount() {
        // One extra cell holds the delete button. A list of 20 strings gives 21 cells: positions 0
        // to 19 are expressions and position 20 is delete. A null list still gives the single
        // delete cell.
        return mDatas != null ? (mDatas.size() + 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with getCount so that only the last position is the delete cell. With a
        // size of 20, position 20 returns VIEW_TYPE_DELETE. With a null list, position 0 does.
        if (mDatas == null || position >= mDatas.size()) {
            return VIEW_TYPE_DELETE;
        } else {
            return VIEW_TYPE_EXPRESSION;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = this.getItemViewType(position);
        if (type == VIEW_TYPE_DELETE) {
            view = this.getDeleteView(convertView);
        } else {
            view = this.getExpressionView(position, convertView);
        }

        return view;
    }

    protected View getExpressionView(int position, View convertView) {
        ExpressionHolder holder = null;
        // This is only reached for positions below mDatas.size(), so the get stays in range.
        // Because getViewTypeCount reports two types, a recycled convertView here is an expression
        // cell, which makes the ExpressionHolder cast hold.
        String ResId = mDatas.get(position);
        // 初始化View
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_expression, null);
            holder = new ExpressionHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.txt_expression);
            convertView.setTag(holder);
        } else {
            holder = (ExpressionHolder) convertView.getTag();
        }

        // 表情文本
        if (ResId != null) {
            holder.textView.setText(ResId);
            // The listener is replaced on every bind because a recycled cell may have shown
            // another string. If the string is null, the cell keeps the text and listener it had
            // before.
            holder.textView.setOnClickListener(new ExpressionClickListener(MSG_EXPRESSION_CLICK, holder.textView.getText().toString()));
        }
        return convertView;
    }

    protected View getDeleteView(View convertView) {
        View view = null;
        DeleteHolder holder;
        if (convertView == null) {
            holder = new DeleteHolder();
            view = View.inflate(context, R.layout.item_gridview_delete_expression, null);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DeleteHolder) view.getTag();
        }

        // The lookup and listener are redone for new and reused views alike. A new holder's view
        // field is only filled here.
        holder.view = view.findViewById(R.id.delete_expression);
        holder.view.setOnClickListener(new ExpressionClickListener(MSG_DELETE_CLICK, null));


        return view;
    }

    /**
     * Captures the message code and text when the cell is bound, so a later tap reports what the
     * cell showed at that time.
     */
    private class ExpressionClickListener implements View.OnClickListener {

        private int what;

        private String text;

        public ExpressionClickListener(int what, String text) {
            this.what = what;
            this.text = text;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // A new Message is built for each tap. The handler from the constructor is
            // dereferenced directly.
            Message msg = new Message();
            msg.what = what;
            msg.obj = text;
            handler.sendMessage(msg);
            // The analytics event is recorded after the message is queued.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

    }

    public static class ExpressionHolder {
        TextView textView;
    }


    public static class DeleteHolder {
        View view;
    }

}
