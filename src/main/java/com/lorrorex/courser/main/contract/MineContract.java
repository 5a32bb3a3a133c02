/*
 * Declares the roles for the personal page. The model has separate requests for user info, teacher
 * info, achievement, decoration, account safety and multi-number data, mixing plain and V2
 * login-check callbacks, plus cancelRequests. The presenter has a load method for each of those
 * six, plus loadBalance and loadOrders, which have no request in this model. The view receives
 * each result through its own show method, including separate counts for messages, orders,
 * coupons, unread items and privileges.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.decoration.DecorationAndPrivilegeBean;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.my.MinePageAchievementResult;
import com.lorrorex.courser.bean.my.MultiNumberBean;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.teacher.TeacherProfile;
import com.lorrorex.courser.bean.user.accountsafe.AccountSafeEnterData;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;

import java.util.List;

public interface MineContract {
    /**
     * 我的页面视图
     */
    interface MineView extends Tagged {
        /**
         * 显示余额
         */
        void showBalance(MyBalanceData balance);

        /**
         * 显示成就
         */
        void showAchievement(MinePageAchievementResult.MinePageAchievementBean status);

        void showTags(String tag, List<String> tags);

        void showMessageCount(int unreadNum);

        void showOrderCount(int orderNum);

        void showCouponCount(int couponNum);

        void showMessage(String message);

        /**
         * Takes an untyped error, unlike the typed show methods beside it, so the implementing
         * view must check what it gets.
         */
        void showError(Object error);

        void showBanners(List<AdBean> banners);

        void showGifts(List<TeacherProfile.TeacherRpbd.GftsBean> gifts);

        void showFloatAds(List<AdBean> floatList);

        void showBooleanStatus(CommonBooleanIntegerBean result);

        void showUnreadCount(int count);

        void showPrivilegeCount(int count);
    }

    interface MineModel extends BaseMarker {
        /**
         * 获取用户信息
         */
        void requestUserInfo(LoginCheckCallback callback);

        /**
         * 获取老师的信息
         */
        void requestTeacherInfo(LoginCheckCallback callback);

        /**
         * 拿用户成就
         */
        void requestAchievement(LoginCheckCallbackV2<MinePageAchievementResult> callback);

        /**
         * Uses the plain login-check callback typed with DecorationAndPrivilegeBean, while
         * achievement, account safety and multi-number use the V2 form.
         */
        void requestDecoration(LoginCheckCallback<DecorationAndPrivilegeBean> callback);

        /**
         * 请求账号安全的信息
         */
        void requestAccountSafe(LoginCheckCallbackV2<AccountSafeEnterData> callback);

        void requestMultiNumber(LoginCheckCallbackV2<MultiNumberBean> callback);

        /**
         * 取消所有的网络请求
         */
        void cancelRequests();
    }

    interface MinePresenter extends Loadable {
        /**
         * 刷新所有我的数据
         */
        void refreshAll();

        /**
         * 获取用户信息
         */
        void loadUserInfo();

        /**
         * 获取成就
         */
        void loadAchievement();

        /**
         * 获取我的余额
         */
        void loadBalance();

        /**
         * 拿我的订单
         */
        void loadOrders();

        /**
         * 获取老师的信息
         */
        void loadTeacherInfo();

        /**
         * 加载账号安全
         */
        void loadAccountSafe();

        void loadDecoration();

        void loadMultiNumber();

        /**
         * Lets the presenter drive a second view from CommunityMsgCenterContract in addition to
         * the MineView.
         */
        void attachMessageView(CommunityMsgCenterContract.View2 messageView);
    }
}
