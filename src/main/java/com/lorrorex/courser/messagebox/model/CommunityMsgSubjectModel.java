/*
 * Loads one message subject page by page for a presenter callback and reports the server's read
 * time back once messages have been shown. A refresh resets page and readTime and asks the subject
 * URL; once a reply carries a positive readTime, loadNextPage asks the unread URL with it. State
 * is shared between calls: page, readTime and loadMode are set before each request and read by its
 * callback. loading keeps a second call out until the current one ends; cancelRequests also clears
 * it. The callback must be set through setCallback, or replies are dropped.
 */
package com.lorrorex.courser.messagebox.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.messagebox.CommunityMsgSubjectResponse;
import com.lorrorex.courser.messagebox.contract.CommunityMsgSubjectContract;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.netlibrary.request.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through one subject's messages. loading blocks overlapping refresh and next-page calls
 * until a callback or cancelRequests clears it.
 */
public class CommunityMsgSubjectModel implements CommunityMsgSubjectContract.Model {

    private static final int PAGE_SIZE = 20;
    /**
     * Pages are counted from 1, so a refresh always asks page 1.
     */
    private static final int FIRST_PAGE = 1;

    private int pageSize = PAGE_SIZE;
    private int page = FIRST_PAGE;
    /**
     * Handed unchanged to every view callback, and on an empty list it decides between
     * onNoMoreData (1) and onEmpty (0).
     */
    private int loadMode = 0; // 0表示刷新，1表示加载下一页

    private long subjectId;
    /**
     * 0 means no read time is known yet, which makes requestPage use the subject URL instead of
     * the unread one.
     */
    private long readTime;

    private BaseRequest request;
    /** The presenter's callback, which hears every page, empty list and failure. */
    private CommunityMsgSubjectContract.Callback view;

    /**
     * True from a request's start until its success, failure or a cancel.
     */
    private boolean loading;

    @Override
    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public long getSubjectId() {
        return subjectId;
    }

    public long getReadTime() {
        return readTime;
    }

    @Override
    public void setCallback(CommunityMsgSubjectContract.Callback callback) {
        this.view = callback;
    }

    /**
     * Loads the subject's first page again.
     */
    @Override
    public void loadPage(long subjectId) {
        refreshPage(subjectId);
    }

    /**
     * The first page is asked without a read time; the server answers the read time that the
     * later pages are then asked with, so that paging stays on the same list.
     */
    @Override
    public void refreshPage(long subjectId) {
        if (loading) {
            return;
        }

        // A refresh always restarts at page 1. page only advances after a non-empty reply, so
        // loadNextPage asks for the same page again after an empty or failed one.
        this.subjectId = subjectId;
        page = FIRST_PAGE;
        loadMode = 0;
        // Resetting readTime to 0 sends the first page to the subject URL, not the unread URL.
        readTime = 0;
        requestPage(readTime, page, loadMode);
        loading = true;
    }

    @Override
    public void loadNextPage(long subjectId) {
        if (loading) {
            return;
        }

        this.subjectId = subjectId;
        loadMode = 1;
        // Reuses the page and readTime left by the last reply. Before any refresh these are 1 and
        // 0, so the first next-page call asks page 1 of the subject URL.
        requestPage(readTime, page, loadMode);
        loading = true;
    }

    /**
     * No callback is passed, so the outcome of the report is ignored. subjectId must be set before
     * this runs.
     */
    public void reportReadTime(long readTime) {
        JSONObject paramsJsonObject = new JSONObject();
        try {
            // subjectId is whatever was last set or loaded, so a report made while another subject
            // is loading would carry that subject's id.
            paramsJsonObject.put("subjectId", subjectId);
            paramsJsonObject.put("readTime", readTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fire-and-forget: nothing is kept, so this report can't be cancelled by cancelRequests.
        new GenericRequest<>(ApiUrls.communityReadMessages, BaseData.class)
                .setParams(paramsJsonObject)
                .enqueue((RequestCallback) null);
    }

    /**
     * With readTime > 0 the unread URL takes subjectId, readTime, page and page size. Otherwise
     * the subject URL takes only subjectId, page and page size, e.g. (7, 2, 20).
     */
    private void requestPage(long readTime, int page, final int loadMode) {
        // Only one page request is in flight at a time, so a late reply of an older request can't
        // overwrite page or readTime.
        if (this.request != null) {
            this.request.cancel();
        }

        String url;
        if (readTime > 0) {
            // The order of arguments must match the placeholders of each URL: four for the unread
            // URL, three for the subject URL.
            url = String.format(ApiUrls.communityUnreadMessages, subjectId, readTime, page, pageSize);
        } else {
            url = String.format(ApiUrls.communityUnreadSubjectMessages, subjectId, page, pageSize);
        }
        // setTag(this) tags the request with this model.
        request = new GenericBeanRequest<>(url, CommunityMsgSubjectResponse.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback<CommunityMsgSubjectResponse>() {
                    @Override
                    public void onSuccess(CommunityMsgSubjectResponse response) {
                        // Cleared first so that every branch below, including empty and failure
                        // ones, allows the next load.
                        loading = false;
                        if (response != null) {
                            if (view != null) {
                                // A reply that arrives without a success flag takes the same
                                // failure path as one without rpbd, carrying the server's code and
                                // message.
                                if (true == response.isSuccess()) {
                                    if (response.getRpbd() != null) {
                                        // 记录服务端返回的最新已读时间戳
                                        CommunityMsgSubjectModel.this.readTime = response.getRpbd().getReadTime();

                                        // readTime has just been taken from this reply even when
                                        // the list turns out empty, so later next-page calls
                                        // switch to the unread URL once it is positive.
                                        if (response.getRpbd().getMessages() != null
                                                && response.getRpbd().getMessages().getCot() != null
                                                && response.getRpbd().getMessages().getCot().size() > 0) {

                                            // Advance only after a non-empty page. For example,
                                            // page 1 returning items makes the next loadNextPage
                                            // request page 2.
                                            CommunityMsgSubjectModel.this.page++;
                                            view.onSuccess(response, loadMode);
                                            // A full page means there may be more.
                                            if (response.getRpbd().getMessages().getCot().size() >= pageSize) {
                                                view.onHasMore();
                                            }

                                            // The server's readTime is reported back only when it
                                            // is positive, and only after the view has received
                                            // the data.
                                            if (CommunityMsgSubjectModel.this.readTime > 0) {
                                                reportReadTime(CommunityMsgSubjectModel.this.readTime);
                                            }
                                        } else {
                                            // An empty list ends paging on a next-page load, but
                                            // means the subject has no messages on a refresh.
                                            if (loadMode == 1) {
                                                view.onNoMoreData();
                                            } else {
                                                view.onEmpty();
                                            }
                                        }
                                    } else {
                                        // rpbd missing on a successful reply is treated as a
                                        // failure, with the server's code and message.
                                        view.onFailure(response.rpco, response.msg, loadMode);
                                    }
                                } else {
                                    view.onFailure(response.rpco, response.msg, loadMode);
                                }
                            }
                        } else {
                            if (view != null) {
                                // A code of -1 with a null message marks a missing body. onFailure
                                // below uses the same pair.
                                view.onFailure(-1, null, loadMode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(CommunityMsgSubjectResponse response) {
                        // Cleared before anything else so a failure never leaves the model stuck
                        // refusing loads.
                        loading = false;
                        int code = -1;
                        String message = null;
                        if (response != null) {
                            code = response.rpco;
                            message = response.msg;
                        }
                        if (view != null) {
                            view.onFailure(code, message, loadMode);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Cleared so that refreshPage and loadNextPage are not ignored after a cancel.
        loading = false;
        // The request field is not nulled, so the next requestPage cancels it again before
        // starting a new one.
        if (request != null) {
            request.cancel();
        }
    }
}
