package com.lorrorex.courser.studentcase.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;

import java.util.List;

/**
 * Description： mvp契约
 */

public interface StudentCaseContract {
    /**
     * Description： 学员案例列表请求model
     */

    interface StudentCaseModel extends BaseMarker {
        /**
         * 获取学员案例列表
         *
         * @param page     页数
         * @param pageSize 页大小
         * @param callback 回调
         */
        void requestCases(int page, int pageSize, LoginCheckCallbackV2<StudentCaseListData> callback);
    }

    /**
     * Description：学员案例列表的view
     */

    interface StudentCaseView extends Tagged {

        /**
         * 给界面显示返回的数据
         */
        void showCases(List<StudentCaseListData.ContentBean> list);

        /**
         * 请求失败的错误界面
         */
        void showError(String errorMsg);

        /**
         * 没有数据
         */
        void showEmpty();
        /**
         * 加载更多失败
         */
        void showLoadMoreFailed();

    }

    /**
     * Description： 列表的presenter
     */

    interface StudentCasePresenter extends Loadable {
        /**
         * 加载指定页面
         *
         * @param page 指定加载页
         */
        void loadPage(int page);

        /**
         * 刷新
         */
        void refresh();
    }
}
