/*
 * Turns a course outline into a flat, ordered list of TreeNode entries for a collapsible tree,
 * with expansion flags already set. Multi-lesson goods become top-level lesson rows. Course or
 * offline-site goods with a single class become lesson rows directly, while several classes become
 * class rows, each followed by its lessons or by a placeholder row. In the multi-class case the
 * expanded branch is chosen from lastDataId, from the lesson flagged as last watched, or else the
 * first class. buildTreeAsync runs the same build on a pool thread and hands the list to a
 * listener on the main thread.
 */
package com.lorrorex.courser.studycenter.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.studycenter.bean.TreeNode;

import java.util.LinkedList;
import java.util.List;

/**
 * 课程树结构构建器
 */
public class CourseTreeBuilder {

    /**
     * Bound to the main looper so finished trees are delivered on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Never returns null: a null outline or an unmatched goods type gives an empty list. Type 1
     * nodes hold class beans, type 2 hold lesson beans and type 3 hold a placeholder string. Null
     * entries in any list are skipped. setLessonNumber writes numbers back into the beans,
     * counting from 1 within each list.
     */
    @NonNull
    public static List<TreeNode> buildTree(@Nullable CourseDetailResponse.CourseOutlineBean data, long lastDataId) {
        List<TreeNode> nodes = new LinkedList<>();

        if (data == null) {
            return nodes;
        }

        // 多课时商品的课程结构
        if (GoodsType.MULTI_LESSON.value().equals(data.getGoodsType())) {

            // Lessons here sit at level 1 with no parent and start collapsed; the number is the
            // index plus one, so a null entry still uses up a number, and a null at index 1 makes
            // the next lesson number 3.
            List<LessonListBean> lessonListBeans = data.getLessonList();
            if (lessonListBeans != null && lessonListBeans.size() > 0) {

                for (int i = 0; i < lessonListBeans.size(); i++) {

                    LessonListBean bean = lessonListBeans.get(i);
                    if (bean != null) {

                        TreeNode<LessonListBean> treeNode = new TreeNode<>();
                        treeNode.type = 2;
                        treeNode.data = bean;
                        treeNode.level = 1;
                        treeNode.parentId = 0;
                        treeNode.isExpanded = false;
                        treeNode.id = bean.getLessonId();
                        bean.setLessonNumber(i + 1);
                        nodes.add(treeNode);
                    }
                }
            }

        } else if (GoodsType.COURSE.value().equals(data.getGoodsType()) || GoodsType.OFFLINE_SITE.value().equals(data.getGoodsType())) { // 普通课程树结构

            List<CourseDetailResponse.CourseClassListBean> courseClassListBeans = data.getCourseClassList();
            if (courseClassListBeans != null && courseClassListBeans.size() > 0) {

                // A single class is flattened away: its lessons are added at level 2 with parent 0
                // and marked expanded, and no class row appears.
                if (courseClassListBeans.size() == 1) {

                    // 只有一节课
                    CourseDetailResponse.CourseClassListBean classBean = courseClassListBeans.get(0);
                    // A null single class returns the empty list at once.
                    if (classBean == null) {
                        return nodes;
                    }
                    List<LessonListBean> lessonListBeans = classBean.getLessonList();
                    if (lessonListBeans != null && lessonListBeans.size() > 0) {

                        for (int i = 0; i < lessonListBeans.size(); i++) {
                            LessonListBean lessonBean = lessonListBeans.get(i);
                            if (lessonBean != null) {
                                TreeNode<LessonListBean> treeNode = new TreeNode<>();
                                treeNode.type = 2;
                                treeNode.data = lessonBean;
                                treeNode.level = 2;
                                treeNode.parentId = 0;
                                treeNode.isExpanded = true;
                                treeNode.id = lessonBean.getLessonId();
                                lessonBean.setLessonNumber(i + 1);
                                nodes.add(treeNode);
                            }
                        }
                    }

                } else {  // 有多节课
                    // Holds the id of the class that contains the last-watched lesson; if several
                    // lessons carry the flag, the last one in order wins.
                    long lastWatchClassId = 0; // 上次观看的classId， 当此id大于0时，那么这个id对应的子节点也需要置为展开状态
                    for (int i = 0; i < courseClassListBeans.size(); i++) {
                        CourseDetailResponse.CourseClassListBean classBean = courseClassListBeans.get(i);
                        if (classBean != null) {
                            TreeNode<CourseDetailResponse.CourseClassListBean> classTreeNode = new TreeNode<>();
                            classTreeNode.level = 1;
                            classTreeNode.type = 1;
                            classTreeNode.parentId = 0;
                            classTreeNode.data = classBean;
                            classTreeNode.isExpanded = false;
                            classTreeNode.id = classBean.getClassId();
                            // Each class node is added before its children, so list order is
                            // display order: a class, then its lessons, then the next class.
                            nodes.add(classTreeNode);
                            List<LessonListBean> lessonListBeans = classBean.getLessonList();
                            if (lessonListBeans != null && lessonListBeans.size() > 0) {

                                for (int j = 0; j < lessonListBeans.size(); j++) {
                                    LessonListBean lessonBean = lessonListBeans.get(j);
                                    if (lessonBean != null) {
                                        TreeNode<LessonListBean> treeNode = new TreeNode<>();
                                        treeNode.type = 2;
                                        treeNode.data = lessonBean;
                                        treeNode.level = 2;
                                        // Children point at their class by id, which is how the
                                        // expansion pass below finds them.
                                        treeNode.parentId = classTreeNode.id;
                                        treeNode.isExpanded = false;
                                        treeNode.id = lessonBean.getLessonId();
                                        lessonBean.setLessonNumber(j + 1);
                                        if (lessonBean.isLastWatchFlag()) { // 标记上次观看的课时
                                            lastWatchClassId = classTreeNode.id;
                                        }
                                        nodes.add(treeNode);
                                    }
                                }
                            } else {

                                // A class with no lessons gets one placeholder child with id 0
                                // that holds a message string, so the class still has a row to
                                // show when expanded.
                                TreeNode<String> treeNode = new TreeNode<>();
                                treeNode.type = 3;
                                treeNode.data = "暂时还未创建课程哦～";
                                treeNode.level = 2;
                                treeNode.parentId = classTreeNode.id;
                                treeNode.isExpanded = false;
                                treeNode.id = 0;
                                nodes.add(treeNode);
                            }
                        }
                    }


                    // lastDataId 0 expands the last-watched class, or the first class if there is
                    // none. A positive lastDataId expands the node with that id and every node
                    // whose parent it is. A negative value leaves everything collapsed.
                    if (lastDataId == 0) {

                        // When no class was last watched and there is at most one node, the
                        // comparison is against 0, so a lone class row, whose parentId is 0, is
                        // expanded.
                        if (lastWatchClassId > 0 || nodes.size() <= 1) {

                            for (TreeNode treeNode : nodes) {

                                if (treeNode.parentId == lastWatchClassId || treeNode.id == lastWatchClassId) {

                                    treeNode.isExpanded = true;
                                }
                            }
                        } else { // 默认展开第一条节点

                            // The list has more than one node here, and in this branch the first
                            // node is a class row. It is expanded along with the nodes whose
                            // parentId equals its id; if its id is 0, only the class row itself is
                            // expanded.
                            TreeNode firstNode = nodes.get(0);
                            if (firstNode.type == 1) { // 非课时树级别

                                firstNode.isExpanded = true; // 展开当前课程

                                for (TreeNode treeNode : nodes) {

                                    if (firstNode.id != 0 && treeNode.parentId == firstNode.id) {

                                        treeNode.isExpanded = true;
                                    }
                                }
                            }
                        }

                    } else if (lastDataId > 0) {

                        // With lastDataId 7, the node with id 7 and every node with parentId 7 are
                        // expanded, so a class id opens that class and its lessons.
                        for (TreeNode treeNode : nodes) {

                            if (treeNode.parentId == lastDataId || treeNode.id == lastDataId) {

                                treeNode.isExpanded = true;
                            }
                        }
                    }

                }
            }
        }

        return nodes;
    }

    /**
     * Runs buildTree as a ThreadPoolManager task and then posts the result through mainHandler, so
     * onTreeReady always runs on the main thread after the build finishes. buildTree writes lesson
     * numbers into the outline's beans from that worker thread.
     */
    public static void buildTreeAsync(@Nullable final CourseDetailResponse.CourseOutlineBean data, final long lastDataId, @NonNull final TreeReadyListener listener) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                final List<TreeNode> nodes = buildTree(data, lastDataId);

                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        listener.onTreeReady(nodes);
                    }
                });
            }
        };

        ThreadPoolManager.getInstance().addAsyncTask(runnable);
    }

    /**
     * Receives the finished node list, which is never null, on the main thread.
     */
    public interface TreeReadyListener {
        void onTreeReady(@NonNull List<TreeNode> data);
    }
}
