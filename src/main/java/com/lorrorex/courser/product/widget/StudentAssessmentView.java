/*
 * Shows a student-review block: a title with the total count, up to two review entries in a list,
 * and a view-more link that opens the full review page for the current student id. Data arrives
 * either directly through setStudentAssessmentData or through the contract callbacks showComment
 * and showLoading from ProductCommentPresenter, which is built with this view. If a controller is
 * set, it hears onConfirm after a presenter result is shown and onCancel when the block is hidden.
 * release frees the presenter and clears the bound views; no setter may run after it.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.PcatBean;
import com.lorrorex.courser.bean.product.StudentCommentInfo;
import com.lorrorex.courser.bean.product.StudentCommentInfo2;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.product.adapter.studentAssessment.StudentAssessmentAdapter;
import com.lorrorex.courser.product.listener.DialogActionListener;
import com.lorrorex.courser.product.contract.StudentCommentContract;
import com.lorrorex.courser.product.presenter2.ProductCommentPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述: 学员评价。
 */

public class StudentAssessmentView extends RelativeLayout implements StudentCommentContract.StudentCommentView {
	private Context context;
	
	@BindView(R.id.tv_assessment_title)
	TextView tvAssessmentTitle;
	@BindView(R.id.ll_assessment_title)
	LinearLayout llAssessmentTitle;
	@BindView(R.id.rv_stu_assessment)
	RecyclerView rvStuAssessment;
	@BindView(R.id.tv_assessment_view_more)
	TextView tvAssessmentViewMore;
	
	private StudentCommentInfo commentInfo;
	private int totalCount;
	private List<PcatBean> pcatList;
	/**
	 * The entries handed to the adapter: a subList view of the first two entries of pcatList when
	 * it has more than two, otherwise pcatList itself.
	 */
	private List<PcatBean> visiblePcatList;
	private String studentName;
	
	private StudentAssessmentAdapter adapter;
	
	private Unbinder unbinder;
	private RelativeLayout layoutRoot;
	/**
	 * Optional; notified only from the presenter callbacks, never from setStudentAssessmentData.
	 */
	private DialogActionListener controller;
	
	public StudentAssessmentView(Context context) {
		this(context, null);
	}
	
	public StudentAssessmentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public StudentAssessmentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}
	
	private StudentCommentContract.StudentCommentRemover presenter;
	
	private void initView() {
		presenter = new ProductCommentPresenter(this);
		// With attachToRoot true, inflate returns this view itself, so the cast holds and
		// ButterKnife binds the annotated fields against this view's children.
		layoutRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.product_student_assessment, this, true);
		unbinder = ButterKnife.bind(layoutRoot);
		adapter = new StudentAssessmentAdapter(context);
		rvStuAssessment.setLayoutManager(new LinearLayoutManager(context));
		rvStuAssessment.setHasFixedSize(true);
		rvStuAssessment.setNestedScrollingEnabled(false);
		rvStuAssessment.setAdapter(adapter);
		// studentId is read at click time, so the link opens the page for whichever id was set
		// last.
		tvAssessmentViewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ActivityNavigator.openProductEvaluate(getContext(), studentId);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Nothing is released here; release has to be called on its own.
		super.onDetachedFromWindow();
	}
	
	/**
	 * Frees the presenter and clears the bound view fields. The views must not be touched
	 * afterwards, and release should run only once, since a second unbind throws
	 * IllegalStateException.
	 */
	public void release() {
		if (presenter != null) {
			presenter.release();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
	
	long studentId;
	
	/**
	 * studentComment and its pcat list must be non-null, as both are read without checks. Stores
	 * the id used by the view-more link, formats the title with the total, and hands goodsType to
	 * the adapter.
	 */
	public void setStudentAssessmentData(long studentId, String goodsType, StudentCommentInfo studentComment) {
		commentInfo = studentComment;
		this.studentId = studentId;
		totalCount = commentInfo.total;
		pcatList = commentInfo.pcat;
		tvAssessmentTitle.setText(String.format(AppRes.getString(R.string.studentAssessmentTitle), totalCount));
		// For example, five entries show the first two plus the view-more link; two entries show
		// both and hide the link; an empty list shows none and hides the link.
		if (pcatList.size() > 2) {
			tvAssessmentViewMore.setVisibility(VISIBLE);
			visiblePcatList = pcatList.subList(0, 2);
		} else {
			tvAssessmentViewMore.setVisibility(GONE);
			visiblePcatList = pcatList;
		}
		adapter.setGoodsType(goodsType);
		adapter.setItems(visiblePcatList);
	}
	
	/**
	 * Stores the id for the view-more link and passes it to the presenter's deleteComment.
	 */
	public void setStudentId(long studentId) {
		this.studentId = studentId;
		if (presenter != null) {
			presenter.deleteComment(this.studentId);
		}
	}
	
	@Override
	public void showComment(StudentCommentInfo2.DataBean studentInfo) {
		totalCount = studentInfo.total;
		pcatList = studentInfo.pcat;
		tvAssessmentTitle.setText(String.format(AppRes.getString(R.string.studentAssessmentTitle), totalCount));
		if (pcatList.size() > 2) {
			tvAssessmentViewMore.setVisibility(VISIBLE);
			visiblePcatList = pcatList.subList(0, 2);
		} else {
			tvAssessmentViewMore.setVisibility(GONE);
			visiblePcatList = pcatList;
		}
		adapter.setGoodsType(studentName);
		adapter.setItems(visiblePcatList);
		// Notified only after the title and list have been refreshed.
		if (controller != null) {
			controller.onConfirm();
		}
	}
	
	@Override
	public void showLoading() {
		// Hides the whole block, not just the list, then tells the controller to cancel.
		setVisibility(GONE);
		if (controller != null) {
			controller.onCancel();
		}
	}
	
	public void setController(DialogActionListener controller) {
		this.controller = controller;
	}
}
