/*
 * Declares the model, presenter, view and two callback roles for one BeanProgressItem. attachView
 * links the presenter to an item together with an ItemCallback, which receives a LeaveInfo or a
 * message. loadItem returns a BottleDetail or an error text through ValueCallback2. The view shows
 * the item, its value and loading state, and exposes a Context and toasts.
 */
package com.lorrorex.courser.goldenbean.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.goldenbean.data.BottleDetail;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;

public interface ItemContract {

    interface ItemModel extends Loadable {

        void onSelected(BeanProgressItem beanProgressItemView);

        void release();

    }

    interface ValueCallback2 {

        void onValue(BottleDetail itemDetail);

        void onFailure(String errorMessage);

    }

    interface ItemCallback {

        void onSelected(LeaveInfo leaveInfo);

        void onMessage(String message);

    }

    interface ItemPresenter extends BaseMarker {

        void attachView(BeanProgressItem beanProgressItemView, ItemCallback callback);

        void loadItem(ValueCallback2 callback);
    }

    interface ItemView extends Tagged {

        void showItem(LeaveInfo item);

        void showLoading();

        void showValue(BottleDetail detail);

        void hideLoading();

        void refresh();

        Context getHostContext();

        void showToast(String s, ToastManager.TOAST_TYPE type);

    }
}
