/*
 * Splits a list of replies into pages of four slots for a ViewPager, each page built from the same
 * grid layout. All pages are inflated and bound once in the constructor, so later changes to the
 * list are not reflected; instantiateItem and destroyItem only attach and detach these prebuilt
 * views. Filled slots show the reply's time text and avatar and report taps through the listener,
 * while slots past the end of the list are hidden.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.goldenbean.data.Reply;

import java.util.ArrayList;
import java.util.List;

public class GoldenBeanWayAdapter extends PagerAdapter {

    private Context context;
    private OnWayClickListener listener;
    /**
     * One prebuilt view per page; the index equals the ViewPager position.
     */
    private List<View> pageViews;

    public GoldenBeanWayAdapter(List<Reply> replies, Context context) {
        this.context = context;
        pageViews = createPages(replies, context);
    }

    private List<View> createPages(List<Reply> replies, Context context) {
        List<View> pageViews = inflatePages(replies, LayoutInflater.from(context));
        for (int i = 0; i < pageViews.size(); i++) {
            bindPage(replies, pageViews, i);
        }
        return pageViews;
    }

    @NonNull
    private List<View> inflatePages(List<Reply> replies, LayoutInflater from) {
        List<View> pageViews = new ArrayList<>();
        // Counts down by four to produce ceil(size / 4) pages: five replies give passes at 5 and
        // 1, so two pages; an empty list gives none.
        for (int i = replies.size(); i > 0; i -= 4) {
            pageViews.add(from.inflate(R.layout.item_golden_bean_way, null, false));
        }
        return pageViews;
    }

    private void bindPage(List<Reply> replies, List<View> pageViews, int page) {
        View view = pageViews.get(page);

        TextView[] textViews = findTextViews(view);
        LinearLayout[] layouts = findLayouts(view);
        SimpleDraweeView[] imageViews = findImageViews(view);

        // Index of the first reply on this page; page 1 covers replies 4 to 7.
        int pageCount = page * 4;
        for (int i = pageCount; i < pageCount + 4; i++) {
            // Slot within the four-slot grid, 0 to 3, used to pick the matching view from each
            // array.
            int gridPage = i % 4;
            SimpleDraweeView image = imageViews[gridPage];
            TextView text = textViews[gridPage];
            LinearLayout layout = layouts[gridPage];
            // With five replies, page 1 binds reply 4 into slot 0 and hides slots 1 to 3.
            if (i < replies.size()) {
                bindItem(replies.get(i), image, text, layout);
            } else {
                bindItem(null, image, text, layout);
            }
        }
    }

    private void bindItem(final Reply item, final SimpleDraweeView image, final TextView text, LinearLayout layout) {
        if (item != null) {
            text.setText(item.getTime());
            ImageLoader.with(context).url(item.getAvatar()).placeHolder(R.drawable.loadfailure_button, true).into(image);
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            // The listener field is read at click time, so setOnWayClickListener takes effect
            // whether it is called before or after the pages were bound.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWayClick(item);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the slot's space in the grid so the filled slots stay in place; no
            // click listener is attached to an empty slot.
            text.setVisibility(View.INVISIBLE);
            image.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    private LinearLayout[] findLayouts(View view) {
        // Array order matches the slot index from bindPage, so slot 0 is itemLayout1 and slot 3 is
        // itemLayout4.
        return new LinearLayout[]{
                (LinearLayout) view.findViewById(R.id.itemLayout1),
                (LinearLayout) view.findViewById(R.id.itemLayout2),
                (LinearLayout) view.findViewById(R.id.itemLayout3),
                (LinearLayout) view.findViewById(R.id.itemLayout4)
        };
    }

    @NonNull
    private TextView[] findTextViews(View view) {
        return new TextView[]{
                (TextView) view.findViewById(R.id.itemText1),
                (TextView) view.findViewById(R.id.itemText2),
                (TextView) view.findViewById(R.id.itemText3),
                (TextView) view.findViewById(R.id.itemText4)
        };
    }

    @NonNull
    private SimpleDraweeView[] findImageViews(View view) {
        return new SimpleDraweeView[]{
                (SimpleDraweeView) view.findViewById(R.id.itemImage1),
                (SimpleDraweeView) view.findViewById(R.id.itemImage2),
                (SimpleDraweeView) view.findViewById(R.id.itemImage3),
                (SimpleDraweeView) view.findViewById(R.id.itemImage4)
        };
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same prebuilt view is added and returned as the page key, which isViewFromObject
        // then matches by identity.
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself.
        return view == object;
    }

    public void setOnWayClickListener(OnWayClickListener listener) {
        this.listener = listener;
    }

    public interface OnWayClickListener {
        void onWayClick(Reply item);
    }

}
