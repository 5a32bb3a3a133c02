/*
 * Shows a list of ArtBasis.ArtbasisList entries through HeaderFooterRecyclerAdapter, which handles
 * header and footer rows and passes each item row here together with its model. Each item row
 * inflates item_artfoundation_layout and displays only the entry's description text.
 */
package com.lorrorex.courser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.ArtBasis;

public class ArtBasisAdapter extends HeaderFooterRecyclerAdapter<ArtBasis.ArtbasisList> {


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artfoundation_layout, parent, false);
        ArtBasisHolder holder = new ArtBasisHolder(itemView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderParent, int position, ArtBasis.ArtbasisList model) {
        // The instanceof check skips binding for any holder that is not an ArtBasisHolder.
        if (holderParent instanceof ArtBasisHolder) {
            ArtBasisHolder holder = (ArtBasisHolder) holderParent;
            holder.descriptionView.setText(model.getDescription());
        }
    }

    public class ArtBasisHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        private TextView descriptionView;

        public ArtBasisHolder(View itemView) {
            super(itemView);
            // The description is written into the view whose id is grade.
            descriptionView = (TextView) itemView.findViewById(R.id.grade);
        }
    }
}
