/*
 * Looks up the students bound to an account and checks whether a test paper has been published,
 * both through a TestPaperRepository, and reports the results to the student view. A student
 * lookup is shown when the reply has at least one student. Otherwise hideStudent is called with
 * the reply or the error, either of which can be null. The publish check is shown only when the
 * payload says a paper was published. load releases the repository and sets it to null, so both
 * requests must come before it.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.threescreen.StudentBean;
import com.lorrorex.courser.threescreen.repository.TestPaperRepository;
import com.lorrorex.courser.threescreen.contract.StudentContract;

/**
 * <pre>
 *     desc   : 老师绑定学生(学生测试卷) presenter
 * </pre>
 */
public class StudentTestPaperPresenter implements StudentContract.Model {

    private StudentContract.Presenter model;
    private StudentContract.View2 view;

    public StudentTestPaperPresenter(StudentContract.View2 view) {
        this.view = view;
        model = new TestPaperRepository();
    }

    @Override
    public void load() {
        if (null != model) {
            model.load();
            model = null;
        }
    }

    @Override
    public void bindStudent(String accountId, String unique) {
        model.requestStudent(accountId, unique, new Callback<StudentBean>() {
            @Override
            public void onAccept(StudentBean data) {
               // Because of the size()>0 test, an empty student list is treated like a failure and
               // hidden.
               if (data!=null&&data.data!=null&&data.data.size()>0){
                   if (view!=null){
                       view.showStudent(data);
                   }
               }else {
                   if (view!=null){
                       view.hideStudent(data);
                   }
               }
            }

            @Override
            public void onReject(StudentBean error) {
                if (view!=null){
                    view.hideStudent(error);
                }
            }
        });
    }

    @Override
    public void unbindStudent(String accountId, String unique) {
        model.requestTestPaperPublish(accountId, unique, new Callback<TestPaperPublishResult>() {
            @Override
            public void onAccept(TestPaperPublishResult data) {
                // Only a published paper reaches the view. A reply saying none was published, or a
                // rejection, is ignored.
                if (view!=null&&data.getData()!=null&&data.getData().isHavePublishTestPaper()){
                    view.showTestPaperPublish(data.getData());
                }
            }

            @Override
            public void onReject(TestPaperPublishResult error) {

            }
        });
    }
}
