package com.lorrorex.courser.studycenter.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

/**
 * Contract for opening lessons and local videos from the browse page.
 */
public interface CourseBrowseContract {

    interface CourseBrowsePresenter extends BaseMarker {

        void cancelRequest();

    }

    /**
     * The open methods need a Context, so only call them while an Android context is available.
     */
    interface CourseBrowseModel extends Loadable {

        /**
         * 点击浏览课
         */
        void openBrowseLesson(Context context, BrowseDataBean.RpbdBean bean);

        void openLocalVideo(Context context, VideoV2 video);

        /**
         * @param bigCourseId
         * @param lessonId
         */
        int getStudyProgress(long bigCourseId, long lessonId);

        /**
         * 检查视频是存在
         *
         * @param bigCourseId
         * @param lessonId
         * @return
         */
        boolean isVideoExist(long bigCourseId, long lessonId);

        /**
         * Keyed like isVideoExist by big course id and lesson id.
         */
        boolean isVideoDownloading(long bigCourseId, long lessonId);

        /**
         * Returns null when there is no local record, so check the result before opening it.
         */
        @Nullable
        VideoV2 getLocalVideo(long bigCourseId, long lessonId);

        /**
         * Takes many positional longs and Strings. A swapped pair still compiles, so match the
         * parameter names exactly.
         */
        void openLesson(Context context, String vId, long lessonId, String coverUrl,
               String lessonTitle, long bigCourseId, String coursetitle, long classId, String classTitle,
               long chapterId, String chapterTitle, long sysTime,
               boolean isPlayback, String from);


    }

    interface CourseBrowseView extends Tagged {
        /**
         * 刷新一下页面
         */
        void refresh();

    }

}
