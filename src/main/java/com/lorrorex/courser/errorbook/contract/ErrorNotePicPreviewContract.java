/*
 * Declares the interfaces for previewing note screenshots and marking points on them. The
 * presenter sends a mark-point request made of an action string and a list of ids, and reports
 * through a LoginCheckCallback. The preview view shows the list, the selected image and the mark
 * result. The file also holds the two action strings and a source-only annotation.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteMarkPointResponse;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ErrorNotePicPreviewContract {

    interface PreviewPresenter extends BaseMarker {
        /**
         * The first argument is an action string. CANCEL_ACTION and MARK_ACTION below are the two
         * values this contract defines for it.
         */
        void requestMarkPoints(String cancel, List<String> markPointIds, LoginCheckCallback<ErrorNoteMarkPointResponse> defaultCallback);

        void loadMarkPoints();
    }

    interface PreviewCode {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    interface PreviewView extends Tagged {
        void showPreviewList(List<ScreenShotInNoteDetail> screenShotInNoteDetails, int size);

        void showPreviewImage(ScreenShotInNoteDetail detail);

        void clearPreview();

        void showMarkResult(long noteId, boolean isSuccess, String message);

        void setMarkChecked(boolean isChecked);

        int getCurrentIndex();

        void showLoading();

        void hideLoading();

        void onMarkSaved();

        void onMarkFailed();

        void showToast(String message, ToastManager.TOAST_TYPE failed);
    }

    /**
     * PreviewCode starts at 0, but these codes start at 1. The two sets share member names but
     * must not be swapped.
     */
    interface PreviewMode {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    interface MarkPointHandler extends Loadable {
        void setMarkText(String text, int i);

        void setMarkRange(int endTimeInVideo, int i);

        void selectMarkPoint(int position);

        void highlightMarkPoint(int position);

        void removeMarkPoint(int mCurrentPos);

        void saveMarkPoint(String markTitle, String markContent, long startValue, long endValue, int mCurrentPos);

        int getMarkCount();
    }

    String CANCEL_ACTION = "cancel";

    String MARK_ACTION = "mark";

    /**
     * With SOURCE retention the compiler drops this annotation. It marks values only for readers
     * and source tools and cannot be checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MarkAction {}


}
