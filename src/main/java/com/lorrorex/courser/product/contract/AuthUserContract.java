/*
 * Declares the interfaces through which a view, a presenter and a result callback exchange
 * authorization requests and AuthUserData results, each tagged with a VideoAuthAC type string.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.player.AuthUserData;

public interface AuthUserContract {
    interface AuthUserView extends Loadable {

        void showPlayAuth(long productId, String lessonId, @VideoAuthAC String type, String freeUrl);

        @Deprecated
        void showPlayAuthLegacy(long productId, String playType, String threeWayClass, @VideoAuthAC String type, String freeUrl);

        @Deprecated
        void showPlayAuthExtended(String active, String vScene, String livepwd, int channel, String ruri, int subType, long classId, long subjectId, String authIds, String dlVideo);
    }

    interface AuthUserPresenter extends BaseMarker {

        void cancelRequests();

        /**
         * The result comes back through a Callback typed on AuthUserData rather than as a return
         * value, so callers must keep the callback alive until it fires.
         */
        void requestPlayAuth(long productId, String playType, @VideoAuthAC String type, String freeUrl, Callback<AuthUserData> callback);

        @Deprecated
        void requestPlayAuthLegacy(long productId, String appId, String userId, String playType, int ijkType, String freeUrl,
                                   int authType, @VideoAuthAC String type, Callback<AuthUserData> callback);
    }

    interface AuthUserCallback extends Tagged {

        void onAuthResult(AuthUserData authData, String authId, String playType, String type);
    }

    @interface VideoAuthAC {
        String PLAY = "1";
        String DOWNLOAD = "2";
        String OTHER = "9";
    }
}
