/*
 * Searches teachers by keyword and page through the model, and follows a teacher by id. Search
 * results go to showTeachers from teacherSearchResponse.cot. setLoading gets true when more than
 * 14 teachers came back or when the search fails. A successful follow sends the teacher id back
 * through showMessage; a failed one shows the server msg as a toast or, without one, the
 * no_internet_available string.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.FlwSuccessBean;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.TeacherFollowContract;
import com.lorrorex.courser.community.data.SearchTeacherRepository;

/**
 * 类描述:搜索老师的逻辑
 */
public class TeacherSearchPresenter implements TeacherFollowContract.Presenter {

    private TeacherFollowContract.View2 view;
    private TeacherFollowContract.Model model;

    public TeacherSearchPresenter(TeacherFollowContract.View2 view) {
        super();
        this.view = view;
        model = new SearchTeacherRepository();
    }

    @Override
    public void searchTeacherWithFilter(final String keyword, String pageIndex) {
        // pageIndex stays a string and is passed to the model without parsing.
        model.searchTeacher(keyword, pageIndex, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onSearchSuccess((FullTextSearchBean) o);
            }

            @Override
            public void onReject(Object o) {
                onSearchError((FullTextSearchBean) o);
            }

            public void onSearchSuccess(FullTextSearchBean bean) {
                view.showTeachers(bean.rpbd.teacherSearchResponse.cot);
                // Example: 15 teachers gives setLoading(true) and 3 gives setLoading(false).
                view.setLoading(bean.rpbd.teacherSearchResponse.cot.size() > 14);
            }

            public void onSearchError(FullTextSearchBean bean) {
                view.setLoading(true);
            }
        });
    }

    @Override
    public void setTeacherId(final String teacherId) {
        model.followTeacher(teacherId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onFollowSuccess((FlwSuccessBean) o);
            }

            @Override
            public void onReject(Object o) {
                onFollowError((FlwSuccessBean) o);
            }

            public void onFollowSuccess(FlwSuccessBean bean) {
                    view.showMessage(teacherId);
            }

            public void onFollowError(FlwSuccessBean bean) {
                // A null bean or an empty msg falls back to the string resource, fetched through
                // the view's Context.
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    view.showToast(view.getContext().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }


    @Override
    public void load() {

    }
}
