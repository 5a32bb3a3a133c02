/*
 * Shows a list of tags with a cancel button and reports the user's choice through
 * OnTagSelectListener. setData stores the tags bean and the listener, then attaches a SignAdapter
 * that reads topicTags.rpbd.types to build one SignItemView per row. Tapping a row passes its
 * position and tagId to the listener; tapping the cancel button or the container calls onCancel.
 * In both cases the dialog given to setParentDialog is dismissed if it is showing. The list stays
 * empty until setData has been called.
 */
package com.lorrorex.courser.errorbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = "SignView";
    private ListView listView;
    private Activity activity;
    private ImageButton cancelButton;
    WrongTopicTagsBean topicTags;
    OnTagSelectListener listener;
    private Dialog parentDialog;

    public SignView(Context context) {
        super(context);
        initViews();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_signview_land, this);
        // activity is assigned only when the view was inflated with an Activity context; otherwise
        // it stays null.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        listView = (ListView) findViewById(R.id.signListview);
        listView.setOnItemClickListener(this);
        cancelButton = (ImageButton) findViewById(R.id.imgbtCancel);
        // Clicks on the container view go through the same onClick branch as the cancel button, so
        // both of them cancel.
        findViewById(R.id.view_sign_container).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setData(WrongTopicTagsBean topicTags, OnTagSelectListener listener) {
        this.topicTags = topicTags;
        this.listener = listener;
        // A new adapter is made on each setData call. It reads the topicTags field of this view
        // whenever it binds a row, so it does not keep its own copy of the data.
        SignAdapter adapter = new SignAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Any other view id does nothing here, but the click is still reported by the tracking
        // call below.
        switch (viewId) {
            case R.id.imgbtCancel:
            case R.id.view_sign_container:
                // The listener is null until setData runs. The dialog is dismissed whether or not
                // a listener exists.
                if (listener!=null) {
                    listener.onCancel();
                }
                if (parentDialog!=null&&parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class SignAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is 0 when the bean or any nested level is null, so the list shows no rows
            // instead of failing.
            return (topicTags != null && topicTags.rpbd!=null&&topicTags.rpbd.types!=null) ? topicTags.rpbd.types.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // This returns the position, not the tag. Code that needs the tag reads
            // topicTags.rpbd.types directly, as onItemClick does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SignItemView signItem;
            if (convertView == null) {
                signItem = new SignItemView(getContext());
            } else {
                // The cast works because this adapter only ever creates SignItemView rows.
                signItem = (SignItemView) convertView;
            }
            // If there is no entry at this position, the row is returned without new data and
            // keeps whatever a recycled view already showed.
            if (topicTags != null && topicTags.rpbd!=null && topicTags.rpbd.types!=null && topicTags.rpbd.types.size()>position) {
                signItem.setData(topicTags.rpbd.types.get(position));
            }
            return signItem;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener!=null) {
            // The tag id is taken from the same list index as the clicked row.
            listener.onTagSelected(position, topicTags.rpbd.types.get(position).tagId);
        }
        if (parentDialog!=null&&parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public interface OnTagSelectListener{
        void onTagSelected(int position, String tagId);
        void onCancel();

    }

    /**
     * This is optional. Without it, selecting or cancelling only notifies the listener and does
     * not close any dialog.
     */
    public void setParentDialog(Dialog diaog) {
        this.parentDialog = diaog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
