/*
 * Keeps the chosen subjects and grade in the local database through the shared subject DAO, and
 * talks to the server for the registration grade guide, the user-info update and the live floating
 * entry. The database methods delegate to the DAO and return its results directly. The network
 * methods tag their requests with this repository. Only the live-float request keeps its handle,
 * and clearCache cancels just that one.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.EmptyBean;
import com.lorrorex.courser.bean.main.LiveFloatBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.main.contract.SubjectContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

/**
 * Function: 选科年级数据仓库
 */
public class SubjectRepository implements SubjectContract.SubjectModel {
    /**
     * Latest live-float request, kept so that clearCache can cancel it; each call overwrites it.
     */
    private BaseRequest liveFloatRequest;
    @Override
    public void saveSubjects(List<Subject> list) {
        // The query only decides whether a delete is needed. When rows exist they are removed
        // before the insert, so the new list replaces the stored subjects instead of being added
        // to them.
        List<Subject> subjects = DaoUtil.getDbSubjectInstance()
                .queryAllModel();
        if (subjects != null && subjects.size() > 0) {
            DaoUtil.getDbSubjectInstance().delAllSubjectList(Subject.class);
        }
        DaoUtil.getDbSubjectInstance().insertSubjectList(list);
    }

    @Override
    public List<Subject> getSubjects() {
        // Returns whatever the DAO query returns, with no filtering or copying here.
        return DaoUtil.getDbSubjectInstance().queryAllModel();
    }

    @Override
    public void selectGrade(int grade) {
        // The grade is passed to the DAO's changeComming call, and nothing is returned.
        DaoUtil.getDbSubjectInstance().changeComming(grade);
    }

    @Override
    public List<Subject> getSelectedSubjects() {
        // The order of the returned list comes from the DAO's getListBySort query.
        return DaoUtil.getDbSubjectInstance().getListBySort();
    }

    @Override
    public void requestGuideGrades(final Callback<RegisterGuideNewGrades> callback) {
        GenericBeanRequest<RegisterGuideNewGrades> request = new GenericBeanRequest<>(String.format(ApiUrls.registerGuideGrades), RegisterGuideNewGrades.class);
        // Each result is cast to RegisterGuideNewGrades and forwarded unchanged to the caller's
        // onAccept or onReject.
        request.setTag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onReject(Object o) {
                        deliverFailure((RegisterGuideNewGrades) o);
                    }

                    @Override
                    public void onAccept(Object o) {
                        deliverSuccess((RegisterGuideNewGrades) o);
                    }

                    public void deliverSuccess(RegisterGuideNewGrades response) {
                        callback.onAccept(response);
                    }

                    public void deliverFailure(RegisterGuideNewGrades response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void submitSubjects(Callback<EmptyBean> listener) {
        GenericRequest<EmptyBean> request = new GenericRequest<>(ApiUrls.updateUserInfo, EmptyBean.class);
        request.setTag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onReject(Object o) {
                        onEmptyFailure((EmptyBean) o);
                    }

                    @Override
                    public void onAccept(Object o) {
                        onEmptySuccess((EmptyBean) o);
                    }

                    public void onEmptySuccess(EmptyBean response) {

                    }

                    public void onEmptyFailure(EmptyBean response) {

                    }
                });
    }

    @Override
    public void requestLiveFloat(final Callback<LiveFloatBean> callback) {
        // The returned handle is stored so that clearCache can cancel it.
        liveFloatRequest = new GenericBeanRequest<>(ApiUrls.liveFloat, LiveFloatBean.class).setTag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onAccept(Object o) {
                        deliverSuccess((LiveFloatBean) o);
                    }

                    @Override
                    public void onReject(Object o) {
                        deliverFailure((LiveFloatBean) o);
                    }

                    public void deliverSuccess(LiveFloatBean response) {
                        // A null callback is allowed, and the response is then dropped; the
                        // failure path below follows the same rule.
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void deliverFailure(LiveFloatBean response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void clearCache() {
        // Only the live-float request is cancelled. The field is not cleared, so a later call
        // calls cancel on the same request again.
        if (liveFloatRequest != null) {
            liveFloatRequest.cancel();
        }
    }

}
