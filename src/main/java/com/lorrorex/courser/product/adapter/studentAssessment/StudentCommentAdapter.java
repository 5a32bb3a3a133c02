/*
 * Lists student comments in a RecyclerView, optionally preceded by a caller-supplied header row
 * that shows the total comment count. Comments enter through updateComments, which either replaces
 * the list or appends a page with already-held beans filtered out, or through setComments.
 * getItemCount adds one for the header to the comment count. getItemViewType marks position 0 as
 * the header when one is set and other positions as items. onBindViewHolder shifts item positions
 * back by the header offset through getAdjustedPosition before indexing the list. Display flags
 * are read at bind time.
 */
package com.lorrorex.courser.product.adapter.studentAssessment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;
import com.lorrorex.courser.bean.product.StudentCommentInfo;
import com.lorrorex.courser.product.widget.assessment.EvaluateBottomView;
import com.lorrorex.courser.product.widget.assessment.EvaluateContentView;
import com.lorrorex.courser.product.widget.assessment.EvaluateHeaderView;
import com.lorrorex.courser.product.widget.assessment.EvaluateReplyView;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentAdapter extends RecyclerView.Adapter {
    /**
     * View types are consecutive ints: empty 0, header 1, item 2.
     */
    public static final int TYPE_EMPTY = 0;//啥评论都没有
    public static final int TYPE_HEADER = TYPE_EMPTY + 1; //header
    public static final int TYPE_ITEM = TYPE_HEADER + 1;
    /**
     * Total comes from the server response and fills the header text; it is independent of how
     * many comments are held.
     */
    private int total;
    private int pageSize = 10;
    private Context context;
    private boolean showHeaderLine = true;
    private boolean showReply = true;
    private boolean showBottomTitle = false;
    private List<PcatBean> comments;
    private View headerView;

    public StudentCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null data or a null pcat list is ignored, keeping both total and list. With isAdd false the
     * list is replaced; with isAdd true and no list yet, the incoming list itself is adopted, so
     * later appends add to that same list object.
     */
    public void updateComments(StudentCommentInfo data, boolean isAdd) {
        if (data != null && data.pcat != null) {
            total = data.total;
            if (isAdd) {
                if (comments == null) {
                    comments = data.pcat;
                } else {
                    // Only beans not already held, judged by equals through contains, are
                    // appended; duplicates inside the new page are not checked against each other.
                    List<PcatBean> pcat = filterNewComments(data.pcat);
                    comments.addAll(pcat);
                }
            } else {
                comments = data.pcat;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Scans the held list once per new bean, so cost grows with held size times page size.
     */
    private List<PcatBean> filterNewComments(List<PcatBean> nxs) {

        List<PcatBean> nts = new ArrayList<>();
        for (PcatBean bean : nxs) {
            if (!this.comments.contains(bean)) {
                nts.add(bean);
            }
        }
        return nts;
    }

    @Override
    public int getItemCount() {
        // Example: header set and five comments gives 6; no header and a null list gives 0.
        int nxt = 0;
        if (headerView != null) {
            nxt++;
        }
        int comment = comments != null && comments.size() > 0 ? comments.size() : 0;
        nxt += comment;
        return nxt;
    }

    /**
     * A null argument is ignored; otherwise the given list is held by reference and the view
     * refreshed.
     */
    public void setComments(List<PcatBean> comments) {
        if (comments != null) {
            this.comments = comments;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Requires that comments were set first, and it does not notify the adapter, so rows refresh
     * only on a later notify.
     */
    public void clearComments() {
        this.comments.clear();
    }

    /**
     * Takes effect on the next bind of the header row.
     */
    public void setShowHeaderLine(boolean showHeaderLine) {
        this.showHeaderLine = showHeaderLine;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setShowBottomTitle(boolean showBottomTitle) {
        this.showBottomTitle = showBottomTitle;
    }

    /**
     * Announces one inserted row at position 0 so the header appears at the top.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the caller's view itself; every other type, including empty,
        // inflates a fresh comment row with a null root.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new EvaluateViewHolder(headerView);
        }
        return new EvaluateViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_productdetail_evaluate_item, null));
    }

    /**
     * Example: with a header, layout position 3 maps to comment index 2; without one the index
     * equals the layout position.
     */
    private int getAdjustedPosition(int viewType, RecyclerView.ViewHolder holder) {
        if (viewType != TYPE_ITEM) {
            return holder.getLayoutPosition();
        }
        if (headerView != null) {
            return holder.getLayoutPosition() - 1;
        }
        return holder.getLayoutPosition();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        }
        // Positions up to comments.size() count as items, which with a header covers rows 1 to
        // size; anything past that is typed empty.
        if (comments != null && comments.size() > 0 && comments.size() >= position) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns EvaluateViewHolder.
        EvaluateViewHolder evaluateViewHolder = (EvaluateViewHolder) holder;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:// header
                // The header shows the server total via the evaluateHeardText format string, not
                // the size of the held list.
                int haed_comments_counts = total;
                evaluateViewHolder.headerText.setText(String.format(context.getResources().getString(R.string.evaluateHeardText), haed_comments_counts));
                if (showHeaderLine) {
                    evaluateViewHolder.headerLine.setVisibility(View.VISIBLE);
                } else {
                    evaluateViewHolder.headerLine.setVisibility(View.GONE);
                }
                break;
            case TYPE_ITEM:
                int realPosition = getAdjustedPosition(TYPE_ITEM, holder);
                evaluateViewHolder.evaluateHeaderView.setShowReply(showReply);
                evaluateViewHolder.evaluateHeaderView.setData(comments.get(realPosition));

                evaluateViewHolder.evaluateContentView.setData(comments.get(realPosition));
                evaluateViewHolder.evaluateReplyView.setData(comments.get(realPosition));
                evaluateViewHolder.evaluateBottomView.setShowBottomTitle(showBottomTitle);
                evaluateViewHolder.evaluateBottomView.setData(comments.get(realPosition));
                // The line is shown only when the comment index equals the last adapter position;
                // without a header and four comments, index 3 shows it. Other rows hide it again
                // after recycling.
                if (realPosition == getItemCount() - 1) {
                    evaluateViewHolder.evaluateBottomViewLine.setVisibility(View.VISIBLE);
                } else {
                    evaluateViewHolder.evaluateBottomViewLine.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Only one set of fields is filled: the header ones when wrapping the header view, the
     * comment-row ones otherwise. The other set stays null.
     */
    public class EvaluateViewHolder extends RecyclerView.ViewHolder {
        EvaluateHeaderView evaluateHeaderView;
        EvaluateContentView evaluateContentView;
        EvaluateReplyView evaluateReplyView;
        EvaluateBottomView evaluateBottomView;
        View evaluateBottomViewLine;
        View headerLine;
        TextView headerText;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            // Tells the header from a comment row by reference identity with the adapter's
            // headerView.
            if (itemView == headerView) {
                headerLine = itemView.findViewById(R.id.evaluateHeardTextLine);
                headerText = (TextView) itemView.findViewById(R.id.evaluateHeardText);
            } else {
                evaluateHeaderView = (EvaluateHeaderView) itemView.findViewById(R.id.evaluateHeaderView);
                evaluateContentView = (EvaluateContentView) itemView.findViewById(R.id.evaluateContentView);
                evaluateReplyView = (EvaluateReplyView) itemView.findViewById(R.id.evaluateReplyView);
                evaluateBottomView = (EvaluateBottomView) itemView.findViewById(R.id.evaluateBottomView);
                evaluateBottomViewLine = itemView.findViewById(R.id.evaluateBottomViewLine);//最后一条下方的线
            }
        }
    }


}
