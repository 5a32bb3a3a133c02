/*
 * Assembles the golden bean page from three parallel requests and reports once, after all three
 * have answered. loadItem starts a new generation, resets the counters and fires the grur, gusi
 * and gup requests; each response stores its part in pageData and calls onLoaded, which reports
 * the combined data only if all three succeeded and otherwise one failure message. Responses from
 * an older generation are dropped, so calling loadItem again while requests are in flight replaces
 * the earlier load. attachView fetches the details of a single progress item on its own.
 */
package com.lorrorex.courser.goldenbean.request;

import android.text.TextUtils;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.GoldenPageBean;
import com.lorrorex.courser.bean.goldenbean.GoldenRsBean;
import com.lorrorex.courser.goldenbean.contract.ItemContract;
import com.lorrorex.courser.goldenbean.data.BottleDetail;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.data.Reply;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;

import java.util.ArrayList;
import java.util.List;

public class GoldenPageModel implements ItemContract.ItemPresenter {

    /**
     * Holds the latest successful part of each kind; it is not reset between loads, but a
     * successful report requires all three parts to have been stored in the current generation.
     */
    private volatile GoldenPageBean pageData = new GoldenPageBean();
    /**
     * Counts responses of the current generation; reaching three triggers the single report.
     */
    private volatile int finishedCount = 0;
    private volatile int successCount = 0;
    /**
     * Failure seen most recently in arrival order, so its message wins when several parts fail.
     */
    private BaseData lastFailure;
    /**
     * Bumped by each loadItem; each request captures the value at start and its callbacks compare
     * against it.
     */
    private int loadGeneration = 0;

    @Override
    public synchronized void loadItem(ItemContract.ValueCallback2 callback) {
        // Incremented before any request starts, so callbacks from earlier loads no longer match.
        loadGeneration++;
        finishedCount = 0;
        successCount = 0;
        lastFailure = null;
        loadGrur(callback);
        loadGusi(callback);
        loadGup(callback);
    }

    private synchronized void loadGrur(final ItemContract.ValueCallback2 callback) {
        // Read while loadItem holds the lock, so it equals the generation just started.
        final int generation = loadGeneration;
        new GenericBeanRequest<>(ApiUrls.bpGrur, GoldenPageBean.Grur.class).setTag(this).execute(new LoginCheckCallback<GoldenPageBean.Grur>() {
            @Override
            public void onAccept(GoldenPageBean.Grur value) {
                // Locking on the model serializes the three responses and the generation check
                // against loadItem's reset.
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) checkGrur(value);
                }
            }

            @Override
            public void onReject(GoldenPageBean.Grur value) {
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) failGrur(value);
                }
            }

            public void failGrur(GoldenPageBean.Grur value) {
                onLoaded(value, callback, false);
            }

            public void checkGrur(GoldenPageBean.Grur value) {
                if (value == null || !value.isSuccess()) {
                    failGrur(value);
                } else {
                    // Stored before onLoaded so that, if this is the third response, getPageData
                    // already sees it.
                    pageData.grur = value;
                    onLoaded(value, callback, true);
                }
            }
        });
    }

    private synchronized void loadGusi(final ItemContract.ValueCallback2 callback) {
        final int generation = loadGeneration;
        new GenericBeanRequest<>(ApiUrls.bpGusi, GoldenPageBean.Gusi.class).setTag(this).execute(new LoginCheckCallback<GoldenPageBean.Gusi>() {
            @Override
            public void onAccept(GoldenPageBean.Gusi value) {
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) checkGusi(value);
                }
            }

            @Override
            public void onReject(GoldenPageBean.Gusi value) {
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) failGusi(value);
                }
            }

            public void failGusi(GoldenPageBean.Gusi value) {
                onLoaded(value, callback, false);
            }

            public void checkGusi(GoldenPageBean.Gusi value) {
                if (value == null || !value.isSuccess()) {
                    failGusi(value);
                } else {
                    pageData.gusi = value;
                    onLoaded(value, callback, true);
                }
            }
        });
    }

    private synchronized void loadGup(final ItemContract.ValueCallback2 callback) {
        final int generation = loadGeneration;
        new GenericBeanRequest<>(ApiUrls.bpGup, GoldenPageBean.Gup.class).setTag(this).execute(new LoginCheckCallback<GoldenPageBean.Gup>() {
            @Override
            public void onAccept(GoldenPageBean.Gup value) {
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) checkGup(value);
                }
            }

            @Override
            public void onReject(GoldenPageBean.Gup value) {
                synchronized (GoldenPageModel.this) {
                    if (generation == loadGeneration) failGup(value);
                }
            }

            public void failGup(GoldenPageBean.Gup value) {
                onLoaded(value, callback, false);
            }

            public void checkGup(GoldenPageBean.Gup value) {
                if (value == null || !value.isSuccess()) {
                    failGup(value);
                } else {
                    pageData.gup = value;
                    onLoaded(value, callback, true);
                }
            }
        });
    }

    /**
     * Runs while a response callback holds the lock, so the counting is serialized. Example: grur
     * and gup succeed, gusi fails with msg "x"; after the third call finishedCount is 3 and
     * successCount 2, so onFailure("x").
     */
    private synchronized void onLoaded(BaseData data, ItemContract.ValueCallback2 callback, boolean success) {
        finishedCount++;
        if (!success) {
            lastFailure = data;
        } else {
            successCount++;
        }
        if (finishedCount == 3) {
            if (successCount == 3) {
                callback.onValue(pageData.getPageData());
            } else if (lastFailure != null && !TextUtils.isEmpty(lastFailure.msg)) {
                callback.onFailure(lastFailure.msg);
            } else {
                callback.onFailure("");
            }
        }
    }

    @Override
    public void attachView(BeanProgressItem item, final ItemContract.ItemCallback callback) {
        // The item's id is formatted into the endpoint; there is no generation check here, so
        // every response reaches the callback.
        String url = String.format(ApiUrls.bpRs, item.getId());
        new GenericBeanRequest<>(url, GoldenRsBean.class).setTag(this).execute(new LoginCheckCallback<GoldenRsBean>() {
            @Override
            public void onAccept(GoldenRsBean value) {
                checkBean(value);
            }

            @Override
            public void onReject(GoldenRsBean value) {
                passBean(value);
            }

            public void checkBean(GoldenRsBean value) {
                if (value == null || !value.isSuccess()) {
                    passBean(value);
                } else {
                    // Only the data part of a successful response is passed on.
                    callback.onSelected(value.getData());
                }
            }

            public void passBean(GoldenRsBean value) {
                // A null response or empty message becomes "", so onMessage never receives null
                // from here.
                if (value == null || TextUtils.isEmpty(value.msg)) {
                    callback.onMessage("");
                } else {
                    callback.onMessage(value.msg);
                }
            }

        });
    }

    private void loadTestData(ItemContract.ValueCallback2 callback) {
        BottleDetail bottleDetail = new BottleDetail();
        bottleDetail.setLeaveInfo(new LeaveInfo(1L, 1111L, 111L));
        List<BeanProgressItem> images = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            images.add(new BeanProgressItem(i, (i + 1) * 10, "测试球-" + (i + 1)));
        }
        bottleDetail.setImages(images);
        List<Reply> replies = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Reply reply = new Reply();
            reply.setContent("这里是获取途径的描述这里是获取途径的描述这里是获取途径的描述-" + (i + 1));
            reply.setTime("途径-" + (i + 1));
            replies.add(reply);
        }
        bottleDetail.setReplies(replies);
        bottleDetail.setRemark("这里是通告这里是通告这里是通告这里是通告这里是通告这里是通告这里是通告");
        callback.onValue(bottleDetail);
    }

}
