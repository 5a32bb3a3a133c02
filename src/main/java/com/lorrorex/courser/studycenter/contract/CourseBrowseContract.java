/*
 * Covers downloading and tracking local copies of a course's material: CourseBrowseModel starts
 * PDF and video downloads, stores VideoV2 records and checks, queries or deletes a video by the
 * pair of big-course id and lesson id, while CourseBrowsePresenter only cancels a request and
 * CourseBrowseView only refreshes the download status.
 */
package com.lorrorex.courser.studycenter.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.database.greendao.bean.VideoV2;

public interface CourseBrowseContract {

    interface CourseBrowsePresenter extends BaseMarker {

        void cancelRequest();

    }

    interface CourseBrowseModel extends Loadable {

        /**
         * 下载浏览课资料
         */
        void downloadPdf(Context context, BrowseDataBean.RpbdBean bean);

        void addVideo(Context context, VideoV2 video);

        /**
         * @param bigCourseId
         * @param lessonId
         */
        int getVideoStatus(long bigCourseId, long lessonId);

        /**
         * 检查视频是存在
         *
         * @param bigCourseId
         * @param lessonId
         * @return
         */
        boolean isVideoFileExist(long bigCourseId, long lessonId);

        /**
         * Keyed like isVideoFileExist by big course id and lesson id.
         */
        boolean deleteVideo(long bigCourseId, long lessonId);

        /**
         * Nullable, so callers must handle the case where no record exists for the given id pair.
         */
        @Nullable
        VideoV2 queryVideo(long bigCourseId, long lessonId);

        /**
         * Takes each goods, class and lesson field separately instead of a VideoV2, plus a file
         * duration, a certificate flag and an auth data string.
         */
        void downloadVideo(Context context, String videoUrl, long goodsId, String goodsName,
               String goodsType, long classId, String className, long lessionId, String lessionName,
               long rid, String rsturd, long fileDuration,
               boolean needCertificate, String authUserData);


    }

    interface CourseBrowseView extends Tagged {
        /**
         * 刷新一下页面
         */
        void refreshDownloadStatus();

    }

}
