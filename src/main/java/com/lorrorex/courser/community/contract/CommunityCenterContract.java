/*
 * Declares the community center's model, view and presenter roles. The Model delivers a
 * CommunityCenterResult through a Callback, and View2 either shows or appends it.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.CommunityCenterResult;

/**
 * @file 问答社区首页契约
 */
public interface CommunityCenterContract {
    interface Model extends BaseMarker {
        void loadCommunityCenter(Callback<CommunityCenterResult> callback);
    }

    interface View2 extends Tagged {
        void showCommunityCenter(CommunityCenterResult result);

        void appendCommunityCenter(CommunityCenterResult result);
    }

    interface Presenter extends Loadable {
        void refreshCommunityCenter();

        default void loadCommunityCenter() {
            // loadCommunityCenter and refreshCommunityCenter therefore run the same refresh unless
            // an implementation overrides this default.
            refreshCommunityCenter();
        }
    }

    /**
     * The community center's model under the name its data source implements.
     */
    interface CommunityCenterModel extends CommunityContract.Model {
    }
}
