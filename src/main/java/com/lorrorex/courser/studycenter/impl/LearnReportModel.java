/*
 * Posts a paged, subject-filtered learning report query and passes the caller's callback straight
 * to the request. cancel() uses OkGo to cancel every request tagged with this model, which matches
 * the tag set on the request.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;
import com.lorrorex.courser.studycenter.contract.LearnReportContract;
import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnReportModel implements LearnReportContract.LearnReportPresenter {

    @Override
    public void loadLearnReport(long pageIndex, long pageSize, String subjectCode, LoginCheckCallbackV2<LearnReportListBean> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("pageIndex", pageIndex);
            param.put("pageSize", pageSize);
            param.put("subjectCode", subjectCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GenericRequest<>(ApiUrls.LEARN_REPORT_LIST_URL, LearnReportListBean.class)
                .tag(this)
                .params(param)
                .execute(callback);
    }

    @Override
    public void cancel() {
        OkGo.getInstance().cancelTag(this);
    }
}
