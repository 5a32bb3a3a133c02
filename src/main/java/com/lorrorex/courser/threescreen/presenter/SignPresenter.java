/*
 * Asks a SignAwardRepository for the sign-in award of a user in a room. The award is shown only
 * when the reply succeeded with a positive amount; a zero amount or any rejection makes no view
 * call. load forwards to the repository.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.threescreen.repository.SignAwardRepository;
import com.lorrorex.courser.threescreen.contract.SignContract;

/**
 * <pre>
 *     desc   : 签到领金币presenter
 * </pre>
 */

public class SignPresenter implements SignContract.Model {

    private SignContract.Presenter model;
    private SignContract.View2 view;

    public SignPresenter(SignContract.View2 view) {
        this.view = view;
        model = new SignAwardRepository();
    }

    @Override
    public void submitSign(String userId, String roomId) {
        model.requestSignAward(userId, roomId, new Callback<SignAward>() {
            @Override
            public void onAccept(SignAward data) {
                // The amount is unboxed with intValue, so a reply of 5 shows the award and a reply
                // of 0 does not.
                if (null != data && data.isSucceed() && data.getData().intValue() > 0) {
                    view.showSignAward(data);
                }
            }

            @Override
            public void onReject(SignAward error) {

            }
        });
    }

    @Override
    public void load() {
        model.load();
    }
}
