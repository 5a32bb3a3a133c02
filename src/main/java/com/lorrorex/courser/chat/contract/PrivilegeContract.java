/*
 * Contract for a user's chat privileges. The view is told when a privilege is granted or revoked,
 * and the presenter can refresh. The listener loads privileges and returns them as
 * UserPrivilegeInfo through a typed Callback.
 */
package com.lorrorex.courser.chat.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.chat.UserPrivilegeInfo;

public interface PrivilegeContract {

    public interface PrivilegeView extends Tagged {
        void onPrivilegeGranted(UserPrivilegeInfo info);

        void onPrivilegeRevoked(UserPrivilegeInfo info);
    }

    public interface PrivilegeListener extends BaseMarker {
        void load();

        void onPrivilegeLoaded(Callback<UserPrivilegeInfo> callback);
    }

    public interface PrivilegePresenter extends Loadable {
        void refresh();
    }
}
