/*
 * Loads one course's detail, shows its course card, then passes the outline to CourseTreeBuilder
 * and shows the tree, or an empty state, before revealing the content. setCourseId must be called
 * before loadCourseDetail, because the request reads the stored courseId field. The last accepted
 * response is kept in courseDetail so the getters can read from it. Until a response arrives,
 * getGoodsName returns an empty string and the QQ and homework getters return null. Download
 * completion is answered by a separate DownloadPresenter that serves only as a status source.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.support.annotation.NonNull;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.contract.CourseDetailContract;
import com.lorrorex.courser.studycenter.impl.CourseDetailModel;
import com.lorrorex.courser.studycenter.util.CourseTreeBuilder;

import java.util.List;

public class CourseDetailPresenter implements CourseDetailContract.CourseDetailModel {
    private CourseDetailContract.CourseDetailPresenter model;
    private CourseBrowseContract.CourseBrowseModel downloadStatusSource;// 下载状态对象
    private CourseDetailContract.CourseDetailView view;

    private CourseDetailResponse courseDetail;
    private long courseId;

    public CourseDetailPresenter(CourseDetailContract.CourseDetailView view) {
        this.view = view;
        this.model = new CourseDetailModel();
        // The DownloadPresenter gets a null view. Only getVideoStatus is used here, and it reads
        // the database and download manager without touching the view.
        this.downloadStatusSource = new DownloadPresenter(null);
    }

    @Override
    public void load() {
        // Only cancels the model's request. The stored detail and course id stay in place.
        this.model.cancel();
    }

    @Override
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public void loadCourseDetail() {
        this.model.loadDetail(this.courseId, new Callback<CourseDetailResponse>() {
            @Override
            public void onAccept(CourseDetailResponse courseDetailResponse) {
                // The response is stored before any view call, so the getters can use it once the
                // card is on screen.
                courseDetail = courseDetailResponse;
                CourseDetailResponse.CourseOutlineBean outline = courseDetailResponse.getRpbd().getCourseOutline();
                // A missing outline gives a null attract property, and the null outline is still
                // passed to the tree builder.
                String attractPropertyString = outline != null ? outline.getAttractProperty() : null;
                view.showCourseCard(courseDetailResponse.getRpbd().getCourseCard(), attractPropertyString);
                buildTreeAsync(outline);
            }

            @Override
            public void onReject(CourseDetailResponse courseDetailResponse) {
                // A null rejection gives a null toast message. The network error view is shown in
                // either case.
                String msg = courseDetailResponse != null ? courseDetailResponse.msg : null;
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                view.showNetworkError();
            }
        });
    }

    private void buildTreeAsync(final CourseDetailResponse.CourseOutlineBean outlineBean) {
        CourseTreeBuilder.buildTreeAsync(outlineBean, 0L, new CourseTreeBuilder.TreeReadyListener() {
            @Override
            public void onTreeReady(@NonNull List<TreeNode> treeNodes) {
                // A non-empty node list is shown as the tree and an empty one as the empty state.
                // Either way showContent runs afterward, so the content appears once the tree is
                // resolved.
                if (treeNodes.size() > 0) {
                    view.showCourseTree(treeNodes);
                } else {
                    view.showEmptyTree();
                }
                view.showContent();
            }
        });
    }

    @Override
    public long getCourseId() {
        return this.courseId;
    }

    @Override
    public String getGoodsName() {
        // Returns an empty string unless a successful response with a course card has been stored.
        if (courseDetail == null ||
                !courseDetail.isSuccess() ||
                courseDetail.getRpbd().getCourseCard() == null) {
            return "";
        }

        return courseDetail.getRpbd().getCourseCard().getGoodsName();
    }

    @Override
    public String getQqNumber() {
        // This getter and the two below it return null until a response with an rpbd body has been
        // stored.
        if (this.courseDetail != null && this.courseDetail.getRpbd() != null) {
            return this.courseDetail.getRpbd().getQqNumber();
        }
        return null;
    }

    @Override
    public String getAndroidQqKey() {
        if (this.courseDetail != null && this.courseDetail.getRpbd() != null) {
            return this.courseDetail.getRpbd().getAndroidQqKey();
        }
        return null;
    }

    @Override
    public String getUnFinishHomeworkUrl() {
        if (this.courseDetail != null && this.courseDetail.getRpbd() != null) {
            return this.courseDetail.getRpbd().getUnFinishHomeworkUrl();
        }
        return null;
    }

    @Override
    public boolean isDownloadComplete(long goodsId, long lessionId) {
        // 5 为下载完成状态
        return downloadStatusSource.getVideoStatus(goodsId, lessionId) == 5;
    }
}
