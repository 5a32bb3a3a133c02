/*
 * The grid's adapter is always the private AddCellAdapter, which lists the photo adapter's cells
 * and then one more; the adapter passed to setAdapter is only wrapped, never given to the grid. A
 * DataSetObserver on the photo adapter forwards its changes to the wrapper, and refresh does the
 * same by hand.
 */
package com.lorrorex.courser.common.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.lorrorex.courser.R;

/**
 * A grid of the picked photos (from the given adapter) followed by one "add" cell that asks the
 * listener for more. It measures to its full height, so it can sit inside a scroll view.
 */
public class AddPhotoAlbumView extends GridView {

    public interface AlbumItemActionListener {
        void onAddClick();
    }

    private AlbumItemActionListener actionListener;
    private ListAdapter photoAdapter;
    /**
     * Created once and kept for the life of the view; only the photo adapter behind it changes.
     */
    private final AddCellAdapter wrapper = new AddCellAdapter();

    public AddPhotoAlbumView(Context context) {
        this(context, null);
    }

    public AddPhotoAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to four columns when the attributes give no positive column count.
        if (getNumColumns() <= 0) {
            setNumColumns(4);
        }
        // Set here so the add cell shows even if setAdapter is never called.
        super.setAdapter(wrapper);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked first, so its later changes no longer redraw this grid.
        if (photoAdapter != null) {
            photoAdapter.unregisterDataSetObserver(observer);
        }
        photoAdapter = adapter;
        // A null adapter leaves only the add cell.
        if (photoAdapter != null) {
            photoAdapter.registerDataSetObserver(observer);
        }
        super.setAdapter(wrapper);
        refresh();
    }

    public void setOnItemActionListener(AlbumItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Shows the photos again after the list behind the adapter changed.
     */
    public void refresh() {
        wrapper.notifyDataSetChanged();
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. With AT_MOST the grid takes the full height of all its rows and
        // never scrolls by itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private int photoCount() {
        return photoAdapter == null ? 0 : photoAdapter.getCount();
    }

    private class AddCellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the photos: 3 photos give 4 cells, with positions 0 to 2 the photos
            // and position 3 the add cell.
            return photoCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < photoCount() ? photoAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep photo views and the add cell from being recycled into each
            // other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < photoCount() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < photoCount()) {
                return photoAdapter.getView(position, convertView, parent);
            }
            ImageView add = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // The cell is square and one column wide. Before the grid has laid out its columns the
            // width is 0, and the cell wraps its image instead.
            int size = getColumnWidth() > 0 ? getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
            add.setLayoutParams(new AbsListView.LayoutParams(size, size));
            add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            add.setImageResource(R.drawable.add_photo_album_add);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAddClick();
                    }
                }
            });
            return add;
        }
    }
}
