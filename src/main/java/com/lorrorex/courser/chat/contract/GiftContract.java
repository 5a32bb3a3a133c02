/*
 * Contract for gifts. The presenter loads the gift list and sends a gift, answering the view
 * through onGiftsLoaded and onGiftSent. The listener offers its own result callback.
 */
package com.lorrorex.courser.chat.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.bean.git.SendGiftData;

public interface GiftContract {

    public interface GiftView extends Tagged {

        void onGiftsLoaded(GiftData data);

        void onGiftSent(SendGiftData data);

    }

    public interface GiftListener extends BaseMarker {

        void onResult(Callback callback);

        /**
         * Takes the same arguments as GiftPresenter.sendGift and adds a Callback that receives the
         * result.
         */
        void sendGiftWithResult(int starNum, long lesson, long product, long teacher, long target, Callback callback);
    }

    public interface GiftPresenter extends Loadable {

        void loadGifts();

        void sendGift(int starNum, long lesson, long product, long teacher, long target);

    }

}
