/*
 * Builds and sends the grade and subject list requests. Each method formats an ApiUrls template
 * with the caller's key, sends a GenericBeanRequest that decodes into the matching bean class, and
 * passes the LoginCheckCallback result to the caller's Callback. onSuccess goes to onAccept and
 * onFailure goes to onReject. Both arrive as Object and are cast to the bean type. A null passes
 * the cast and reaches the caller as null, which is why the presenter checks for null.
 */
package com.lorrorex.courser.experience.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.experience.GradeListData;
import com.lorrorex.courser.bean.experience.SubjectListData;
import com.lorrorex.courser.experience.request.GradeSubjectApi.GradeSubjectRequest;

public class ExperienceListRemote implements GradeSubjectRequest {

    /**
     * The key given to loadGrades, for example "Grade" from the activity, is passed to
     * String.format as the only argument.
     */
    public String gradeUrl(String pageId) {
        return String.format(ApiUrls.categorySublabelsBu, pageId);
    }

    /**
     * Same as gradeUrl but with the subject template.
     */
    public String subjectUrl(String pageId) {
        return String.format(ApiUrls.categorySublabelsBv, pageId);
    }

    @Override
    public void loadGrades(String key, final Callback<GradeListData> callback) {
        // The bean class decides what the response is decoded into, and the request is tagged with
        // this remote instance.
        new GenericBeanRequest<GradeListData>(gradeUrl(key), GradeListData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object object) {
                        // A failure object of any other type would throw ClassCastException here,
                        // before reaching the caller.
                        reject((GradeListData) object);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        accept((GradeListData) object);
                    }

                    // The accept and reject helpers only forward to the caller's Callback. They
                    // keep the cast separate from the delivery.
                    public void accept(GradeListData data) {
                        callback.onAccept(data);
                    }

                    public void reject(GradeListData data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void loadSubjects(String key, final Callback<SubjectListData> callback) {
        // Built the same way as loadGrades, but from the subject URL and decoded into
        // SubjectListData.
        new GenericBeanRequest<SubjectListData>(subjectUrl(key), SubjectListData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object object) {
                        reject((SubjectListData) object);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        accept((SubjectListData) object);
                    }

                    public void accept(SubjectListData data) {
                        callback.onAccept(data);
                    }

                    public void reject(SubjectListData data) {
                        callback.onReject(data);
                    }
                });
    }
}
