/*
 * Dialog body view that lists art-basis entries. On construction it inflates its layout, wires a
 * vertical RecyclerView to an ArtBasisAdapter and immediately requests the allArtBasis endpoint. A
 * successful non-empty response is appended to the shared items list and pushed to the adapter.
 * The data listener receives the bean, or null for an empty or failed response. Row taps and the
 * close icon both go through the one ArtItemClickListener, with the close icon passing null data;
 * both listeners are set through setters and checked for null at each use.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.ArtBasis;
import com.lorrorex.courser.main.adapter.ArtBasisAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ArtFoundationDialogView extends RelativeLayout {
    /**
     * Backing list handed to the adapter; item clicks index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<ArtBasis.ArtbasisList> items = new ArrayList<>();
    private ArtBasisAdapter adapter;
    private ArtItemClickListener artListener;
    private ArtBasisDataListener basisDataListener;

    public ArtFoundationDialogView(@NonNull Context context) {
        this(context, null);
    }

    public ArtFoundationDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtFoundationDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_art_foundation_view, this, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        ImageView close = rootView.findViewById(R.id.close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ArtBasisAdapter();
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object object) {
                if (artListener != null) {
                    // The adapter position is used directly on items, which holds exactly the list
                    // given to the adapter in loadData.
                    artListener.onItemClick(itemView, items.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (artListener != null) {
                    // A null data argument is how a listener tells the close icon apart from a row
                    // tap.
                    artListener.onItemClick(v, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // The request starts inside the constructor, so listeners set afterwards see the result
        // only if it arrives after they are attached.
        getArtFoundationData();
    }

    public void getArtFoundationData() {
        new GenericBeanRequest<>(ApiUrls.allArtBasis, ArtBasis.class).execute(new LoginCheckCallback() {
            @Override
            public void onSuccess(Object bean) {
                loadData((ArtBasis) bean);
            }

            @Override
            public void onFailure(Object bean) {
                handleFailure((ArtBasis) bean);
            }

            public void loadData(ArtBasis artBasis) {
                // A null bean, null data and empty data all count as no data: the listener gets
                // null and the list is left unchanged.
                if (artBasis == null || artBasis.getData() == null || artBasis.getData().size() <= 0) {
                    if (basisDataListener != null) {
                        basisDataListener.onDataLoaded(null);
                    }
                    return;
                }
                if (basisDataListener != null) {
                    basisDataListener.onDataLoaded(artBasis);
                }
                // The listener is notified before the adapter is filled. items accumulates, so
                // calling getArtFoundationData again appends the new rows after the existing ones
                // rather than replacing them.
                items.addAll(artBasis.getData());
                adapter.setItems(items);
            }

            // A failure reports null just as an empty response does, so callers cannot tell the
            // two apart.
            public void handleFailure(ArtBasis bean) {
                if (basisDataListener != null) {
                    basisDataListener.onDataLoaded(null);
                }
            }
        });
    }

    public void setArtListener(ArtItemClickListener artListener) {
        this.artListener = artListener;
    }

    public void setArtBasisDataListener(ArtBasisDataListener listener) {
        this.basisDataListener = listener;
    }

    public interface ArtItemClickListener {
        void onItemClick(View view, ArtBasis.ArtbasisList data);
    }

    public interface ArtBasisDataListener {
        void onDataLoaded(ArtBasis artBasis);
    }
}
