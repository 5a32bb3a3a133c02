/*
 * Serves the student side of a test paper. It looks up a student record by sub-class and join id,
 * and it asks whether a paper is published for a room and sub-class by sending those ids as a JSON
 * body. Both calls check success before accepting and send anything else to the caller's reject
 * path. The callback is used without a null check, so callers must pass one. The publish request
 * cancels its own earlier call first, while a new student lookup only overwrites its handle.
 */
package com.lorrorex.courser.threescreen.repository;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.live.RequestTestPaperStatusBean;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.threescreen.StudentBean;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class TestPaperRepository implements StudentContract.Presenter {

    private BaseRequest studentCall;

    private BaseRequest publishCall;

    @Override
    public void requestStudent(String subClassId, String userJoinId, final Callback<StudentBean> callback) {
        // The URL template receives the sub-class id, then the join id.
        studentCall = new GenericBeanRequest<>(String.format(ApiUrls.STUDENT_URL,subClassId,userJoinId), StudentBean.class)
                .setTag(this).execute(new LoginCheckCallback<StudentBean>() {
            @Override
            public void onAccepted(StudentBean studentBean) {
                // Accepted only when the bean is non-null and isSuccess() is true; anything else
                // goes to onReject with the bean.
                if (studentBean != null && studentBean.isSuccess()) {
                    callback.onAccept(studentBean);
                } else {
                    callback.onReject(studentBean);
                }
            }

            @Override
            public void onRejected(StudentBean studentBean) {
                callback.onReject(studentBean);
            }
        });
    }

    @Override
    public void requestTestPaperPublish(String liveRoomId, String subClassId, final Callback<TestPaperPublishResult> callback) {
        // The request body carries only the room and sub-class ids.
        RequestTestPaperStatusBean requestBean = new RequestTestPaperStatusBean();
        requestBean.liveRoomId = liveRoomId;
        requestBean.subClassId = subClassId;
        // Cancels an earlier publish request so only the latest answer reaches a callback.
        if (publishCall != null) {
            publishCall.cancel();
        }
        publishCall = new GenericRequest<>(ApiUrls.TEST_PAPER_PUBLISH_URL, TestPaperPublishResult.class)
                .setTag(this).setContent(new Gson().toJson(requestBean)).execute(new LoginCheckCallbackV2<TestPaperPublishResult>() {
            @Override
            public void onAccepted(TestPaperPublishResult testPaperPublishResult) {
                if (testPaperPublishResult != null && testPaperPublishResult.isSucceed()) {
                    callback.onAccept(testPaperPublishResult);
                } else {
                    // A null or failed result goes through onRejected, giving a single failure
                    // path.
                    onRejected(testPaperPublishResult);
                }
            }

            @Override
            public void onRejected(TestPaperPublishResult testPaperPublishResult) {
                callback.onReject(testPaperPublishResult);
            }
        });
    }

    @Override
    public void load() {
        // Handles are not cleared after cancelling, so a later call cancels them again.
        if (studentCall != null) {
            studentCall.cancel();
        }

        if (publishCall != null) {
            publishCall.cancel();
        }
    }
}
