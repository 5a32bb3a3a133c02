/*
 * Contract for quick replies. The presenter's loadFastReplies feeds the RpbdBean list to the view
 * through onFastReplyLoaded, and the listener reports a result through a Callback.
 */
package com.lorrorex.courser.chat.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.fastreply.FastReplyBean;

import java.util.List;

public interface FastReplyContract {

    public interface FastReplyView extends Tagged {

        void onFastReplyLoaded(List<FastReplyBean.RpbdBean> beans);
    }

    public interface FastReplyListener extends BaseMarker {

        void onResult(Callback callback);
    }

    public interface FastReplyPresenter extends Loadable {

        void loadFastReplies();

    }

}
