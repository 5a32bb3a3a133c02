/*
 * Looks up the views of the fragment's layout under a given root and stores them in the fragment's
 * fields. It also wires twenty of them to the fragment's single onViewClicked handler through
 * debouncing click listeners. Each view that gets a listener is also kept in a private field of
 * this binding, so that unbind can later detach it. unbind clears the fragment's fields, removes
 * every listener it set, and may be called only once per binding.
 */
package com.lorrorex.courser.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.common.view.privilege.MinePrivilegeView;
import com.lorrorex.courser.main.widget.MineFragmentItemView;
import com.lorrorex.courser.main.widget.MineFragmentLineItemView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, so a null value marks the binding as already
     * cleared.
     */
    private MineFragment target;

    /**
     * Holds every view that received a click listener. Two of them, teacherIntroduceLayout and
     * relUserNameRoot, have no field in the fragment, so these references are the only way unbind
     * can reach all twenty and remove their listeners.
     */
    private View loginTVView;
    private View usersInfoView;
    private View itemOrderView;
    private View itemCouponsView;
    private View itemAccountBalanceView;
    private View itemContinueView;
    private View itemShoppingCourseView;
    private View itemExchangeCardView;
    private View itemMessageView;
    private View itemNearbyStudyCenterView;
    private View itemAttentionTeacherView;
    private View itemHelpView;
    private View itemParentRegulateView;
    private View itemSettingView;
    private View relImgStudentStudyDataView;
    private View relStudentGoldIconView;
    private View itemGoldIconView;
    private View itemStudentGoldIconView;
    private View teacherIntroduceLayoutView;
    private View relUserNameRootView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A missing id, or a view of a different class, throws at once with the quoted field
        // description, so the fragment is never left with a silently null field from this binding.
        target.headSDV = Utils.findRequiredViewAsType(source, R.id.headSDV, "field 'headSDV'", SimpleDraweeView.class);
        target.sexIV = Utils.findRequiredViewAsType(source, R.id.sexIV, "field 'sexIV'", ImageView.class);
        target.userDecorate = Utils.findRequiredViewAsType(source, R.id.userDecorate, "field 'userDecorate'", SimpleDraweeView.class);
        target.headFL = Utils.findRequiredViewAsType(source, R.id.headFL, "field 'headFL'", FrameLayout.class);
        // A clickable view takes two steps. findRequiredView fetches the plain View, with a
        // description that names both the field and the method for error messages, and castView
        // then checks its class before it is stored.
        View loginTVElement = Utils.findRequiredView(source, R.id.loginTV, "field 'loginTV' and method 'onViewClicked'");
        target.loginTV = Utils.castView(loginTVElement, R.id.loginTV, "field 'loginTV'", TextView.class);
        loginTVView = loginTVElement;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable step queued after the first one, so a fast double tap reaches onViewClicked
        // once.
        loginTVElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Every listener in this constructor calls the same handler with the clicked view,
                // so the fragment has to tell the sources apart by the view passed in, for example
                // by its id.
                target.onViewClicked(clickView);
            }
        });
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.privilegeView = Utils.findRequiredViewAsType(source, R.id.privilegeView, "field 'privilegeView'", MinePrivilegeView.class);
        target.idTV = Utils.findRequiredViewAsType(source, R.id.idTV, "field 'idTV'", TextView.class);
        View usersInfoElement = Utils.findRequiredView(source, R.id.usersInfo, "field 'usersInfo' and method 'onViewClicked'");
        // usersInfo is cast to LinearLayout, so it is a container; taps inside it that its
        // children do not consume still come here as clicks on usersInfo.
        target.usersInfo = Utils.castView(usersInfoElement, R.id.usersInfo, "field 'usersInfo'", LinearLayout.class);
        usersInfoView = usersInfoElement;
        // The anonymous listeners capture the final target parameter, not this.target, so nulling
        // this.target in unbind does not stop them; only removing the listeners there does.
        usersInfoElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // Bound without a listener; the fragment can change this view but its taps are not routed
        // to onViewClicked.
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
        View itemOrderElement = Utils.findRequiredView(source, R.id.item_order, "field 'itemOrder' and method 'onViewClicked'");
        // The account rows from itemOrder to itemExchangeCard are cast to MineFragmentItemView,
        // while the rows from itemMessage onward use MineFragmentLineItemView; castView throws if
        // the layout swaps the two types.
        target.itemOrder = Utils.castView(itemOrderElement, R.id.item_order, "field 'itemOrder'", MineFragmentItemView.class);
        itemOrderView = itemOrderElement;
        itemOrderElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The snake_case id item_coupons and the camelCase field itemCoupons are linked only by
        // the literals in this statement, so renaming either side means editing this line.
        View itemCouponsElement = Utils.findRequiredView(source, R.id.item_coupons, "field 'itemCoupons' and method 'onViewClicked'");
        target.itemCoupons = Utils.castView(itemCouponsElement, R.id.item_coupons, "field 'itemCoupons'", MineFragmentItemView.class);
        itemCouponsView = itemCouponsElement;
        itemCouponsElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // Same pattern as the rows above: fetch, cast, remember in itemAccountBalanceView for
        // unbind, then attach the debouncing listener.
        View itemAccountBalanceElement = Utils.findRequiredView(source, R.id.item_account_balance, "field 'itemAccountBalance' and method 'onViewClicked'");
        target.itemAccountBalance = Utils.castView(itemAccountBalanceElement, R.id.item_account_balance, "field 'itemAccountBalance'", MineFragmentItemView.class);
        itemAccountBalanceView = itemAccountBalanceElement;
        itemAccountBalanceElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // llAccountContentOne, like llAccountContentTwo, relMineAccount and relMineTools below, is
        // bound only as a field and gets no listener.
        target.llAccountContentOne = Utils.findRequiredViewAsType(source, R.id.ll_account_content_one, "field 'llAccountContentOne'", LinearLayout.class);
        // itemContinue, itemShoppingCourse and itemExchangeCard follow in the same account group
        // and share the single handler, so each needs its own case in onViewClicked.
        View itemContinueElement = Utils.findRequiredView(source, R.id.item_continue, "field 'itemContinue' and method 'onViewClicked'");
        target.itemContinue = Utils.castView(itemContinueElement, R.id.item_continue, "field 'itemContinue'", MineFragmentItemView.class);
        itemContinueView = itemContinueElement;
        itemContinueElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View itemShoppingCourseElement = Utils.findRequiredView(source, R.id.item_shopping_course, "field 'itemShoppingCourse' and method 'onViewClicked'");
        target.itemShoppingCourse = Utils.castView(itemShoppingCourseElement, R.id.item_shopping_course, "field 'itemShoppingCourse'", MineFragmentItemView.class);
        itemShoppingCourseView = itemShoppingCourseElement;
        itemShoppingCourseElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // If a new clickable row is added here, it also needs a holder field above and a matching
        // listener-removal pair in unbind.
        View itemExchangeCardElement = Utils.findRequiredView(source, R.id.item_exchange_card, "field 'itemExchangeCard' and method 'onViewClicked'");
        target.itemExchangeCard = Utils.castView(itemExchangeCardElement, R.id.item_exchange_card, "field 'itemExchangeCard'", MineFragmentItemView.class);
        itemExchangeCardView = itemExchangeCardElement;
        itemExchangeCardElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.llAccountContentTwo = Utils.findRequiredViewAsType(source, R.id.ll_account_content_two, "field 'llAccountContentTwo'", LinearLayout.class);
        target.relMineAccount = Utils.findRequiredViewAsType(source, R.id.rel_mine_account, "field 'relMineAccount'", RelativeLayout.class);
        target.relMineTools = Utils.findRequiredViewAsType(source, R.id.rel_mine_tools, "field 'relMineTools'", RelativeLayout.class);
        // From here the rows are MineFragmentLineItemView; they are fetched, cast and wired
        // exactly like the account rows.
        View itemMessageElement = Utils.findRequiredView(source, R.id.item_message, "field 'itemMessage' and method 'onViewClicked'");
        target.itemMessage = Utils.castView(itemMessageElement, R.id.item_message, "field 'itemMessage'", MineFragmentLineItemView.class);
        itemMessageView = itemMessageElement;
        itemMessageElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // As with the rows above, the view is stored twice, in the fragment's field and in this
        // binding's holder field, and unbind clears both.
        View itemNearbyStudyCenterElement = Utils.findRequiredView(source, R.id.item_nearby_study_center, "field 'itemNearbyStudyCenter' and method 'onViewClicked'");
        target.itemNearbyStudyCenter = Utils.castView(itemNearbyStudyCenterElement, R.id.item_nearby_study_center, "field 'itemNearbyStudyCenter'", MineFragmentLineItemView.class);
        itemNearbyStudyCenterView = itemNearbyStudyCenterElement;
        itemNearbyStudyCenterElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View itemAttentionTeacherElement = Utils.findRequiredView(source, R.id.item_attention_teacher, "field 'itemAttentionTeacher' and method 'onViewClicked'");
        target.itemAttentionTeacher = Utils.castView(itemAttentionTeacherElement, R.id.item_attention_teacher, "field 'itemAttentionTeacher'", MineFragmentLineItemView.class);
        itemAttentionTeacherView = itemAttentionTeacherElement;
        itemAttentionTeacherElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // A click on itemHelp reaches onViewClicked with the itemHelp view itself as the argument,
        // not the fragment's field.
        View itemHelpElement = Utils.findRequiredView(source, R.id.item_help, "field 'itemHelp' and method 'onViewClicked'");
        target.itemHelp = Utils.castView(itemHelpElement, R.id.item_help, "field 'itemHelp'", MineFragmentLineItemView.class);
        itemHelpView = itemHelpElement;
        itemHelpElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // itemParentRegulate and itemSetting close the line-item group; each listener is
        // independent, so a missing id stops the whole constructor at that lookup.
        View itemParentRegulateElement = Utils.findRequiredView(source, R.id.item_parent_regulate, "field 'itemParentRegulate' and method 'onViewClicked'");
        target.itemParentRegulate = Utils.castView(itemParentRegulateElement, R.id.item_parent_regulate, "field 'itemParentRegulate'", MineFragmentLineItemView.class);
        itemParentRegulateView = itemParentRegulateElement;
        itemParentRegulateElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View itemSettingElement = Utils.findRequiredView(source, R.id.item_setting, "field 'itemSetting' and method 'onViewClicked'");
        target.itemSetting = Utils.castView(itemSettingElement, R.id.item_setting, "field 'itemSetting'", MineFragmentLineItemView.class);
        itemSettingView = itemSettingElement;
        itemSettingElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // Bound with findRequiredView and no type, so the field receives a plain View and no class
        // check applies; viewEmptyTools below is bound the same way.
        target.viewAccountContentOneEmpty = Utils.findRequiredView(source, R.id.view_account_content_one_empty, "field 'viewAccountContentOneEmpty'");
        // The image and two texts are bound without listeners; only the surrounding
        // rel_img_student_study_data layout bound next is wired to the handler.
        target.imgStudentStudyDataImg = Utils.findRequiredViewAsType(source, R.id.img_student_study_data_img, "field 'imgStudentStudyDataImg'", ImageView.class);
        target.tvStudentStudyData = Utils.findRequiredViewAsType(source, R.id.tv_student_study_data, "field 'tvStudentStudyData'", TextView.class);
        target.tvStudentStudyName = Utils.findRequiredViewAsType(source, R.id.tv_student_study_name, "field 'tvStudentStudyName'", TextView.class);
        View relImgStudentStudyDataElement = Utils.findRequiredView(source, R.id.rel_img_student_study_data, "field 'relImgStudentStudyData' and method 'onViewClicked'");
        // This one is cast to RelativeLayout, not an item view, and gets its own listener and
        // holder field.
        target.relImgStudentStudyData = Utils.castView(relImgStudentStudyDataElement, R.id.rel_img_student_study_data, "field 'relImgStudentStudyData'", RelativeLayout.class);
        relImgStudentStudyDataView = relImgStudentStudyDataElement;
        relImgStudentStudyDataElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.imgStudentGoldIconImg = Utils.findRequiredViewAsType(source, R.id.img_student_gold_icon_img, "field 'imgStudentGoldIconImg'", ImageView.class);
        target.tvGoldIconData = Utils.findRequiredViewAsType(source, R.id.tv_gold_icon_data, "field 'tvGoldIconData'", TextView.class);
        target.tvGoldIconName = Utils.findRequiredViewAsType(source, R.id.tv_gold_icon_name, "field 'tvGoldIconName'", TextView.class);
        // relStudentGoldIcon, itemGoldIcon and itemStudentGoldIcon have separate ids and
        // listeners, but all three reach the same handler.
        View relStudentGoldIconElement = Utils.findRequiredView(source, R.id.rel_student_gold_icon, "field 'relStudentGoldIcon' and method 'onViewClicked'");
        target.relStudentGoldIcon = Utils.castView(relStudentGoldIconElement, R.id.rel_student_gold_icon, "field 'relStudentGoldIcon'", RelativeLayout.class);
        relStudentGoldIconView = relStudentGoldIconElement;
        relStudentGoldIconElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View itemGoldIconElement = Utils.findRequiredView(source, R.id.item_gold_icon, "field 'itemGoldIcon' and method 'onViewClicked'");
        target.itemGoldIcon = Utils.castView(itemGoldIconElement, R.id.item_gold_icon, "field 'itemGoldIcon'", MineFragmentItemView.class);
        itemGoldIconView = itemGoldIconElement;
        itemGoldIconElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        View itemStudentGoldIconElement = Utils.findRequiredView(source, R.id.item_student_gold_icon, "field 'itemStudentGoldIcon' and method 'onViewClicked'");
        target.itemStudentGoldIcon = Utils.castView(itemStudentGoldIconElement, R.id.item_student_gold_icon, "field 'itemStudentGoldIcon'", MineFragmentItemView.class);
        itemStudentGoldIconView = itemStudentGoldIconElement;
        itemStudentGoldIconElement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The banner, its single-image alternative and their container are plain fields with no
        // listeners in this binding.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
        // The field names here differ from their ids: onlyOneBannerSDV comes from
        // sdv_onlyone_banner and relBanner from bannerRL. Renaming either id in the layout means
        // editing these lookups.
        target.onlyOneBannerSDV = Utils.findRequiredViewAsType(source, R.id.sdv_onlyone_banner, "field 'onlyOneBannerSDV'", SimpleDraweeView.class);
        target.relBanner = Utils.findRequiredViewAsType(source, R.id.bannerRL, "field 'relBanner'", RelativeLayout.class);
        target.rvTools = Utils.findRequiredViewAsType(source, R.id.rv_tools, "field 'rvTools'", RecyclerView.class);
        target.viewEmptyTools = Utils.findRequiredView(source, R.id.view_empty_tools, "field 'viewEmptyTools'");
        target.topBlueBg = Utils.findRequiredViewAsType(source, R.id.top_blue_bg, "field 'topBlueBg'", SimpleDraweeView.class);
        // This view has no fragment field, so its description mentions only the method, no cast is
        // done, and the reference is kept only in this binding.
        teacherIntroduceLayoutView = Utils.findRequiredView(source, R.id.teacherIntroduceLayout, "method 'onViewClicked'");
        teacherIntroduceLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The last of the twenty listener views; like teacherIntroduceLayout, it exists only to be
        // routed to onViewClicked.
        relUserNameRootView = Utils.findRequiredView(source, R.id.rel_user_name_root, "method 'onViewClicked'");
        relUserNameRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the fields can still be cleared after
        // this.target is set to null.
        MineFragment target = this.target;
        // Throws on a second call, because the first call has already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree, so those fields
        // must not be read after unbind.
        target.headSDV = null;
        target.sexIV = null;
        target.userDecorate = null;
        target.headFL = null;
        target.loginTV = null;
        target.nameTV = null;
        target.privilegeView = null;
        target.idTV = null;
        target.usersInfo = null;
        target.tvAccountName = null;
        target.itemOrder = null;
        target.itemCoupons = null;
        target.itemAccountBalance = null;
        target.llAccountContentOne = null;
        target.itemContinue = null;
        target.itemShoppingCourse = null;
        target.itemExchangeCard = null;
        target.llAccountContentTwo = null;
        target.relMineAccount = null;
        target.relMineTools = null;
        target.itemMessage = null;
        target.itemNearbyStudyCenter = null;
        target.itemAttentionTeacher = null;
        target.itemHelp = null;
        target.itemParentRegulate = null;
        target.itemSetting = null;
        target.viewAccountContentOneEmpty = null;
        target.imgStudentStudyDataImg = null;
        target.tvStudentStudyData = null;
        target.tvStudentStudyName = null;
        target.relImgStudentStudyData = null;
        target.imgStudentGoldIconImg = null;
        target.tvGoldIconData = null;
        target.tvGoldIconName = null;
        target.relStudentGoldIcon = null;
        target.itemGoldIcon = null;
        target.itemStudentGoldIcon = null;
        target.banner = null;
        target.onlyOneBannerSDV = null;
        target.relBanner = null;
        target.rvTools = null;
        target.viewEmptyTools = null;
        target.topBlueBg = null;

        // Each listener still holds the fragment through the captured target; removing it stops a
        // view that outlives this call from calling onViewClicked on the unbound fragment.
        loginTVView.setOnClickListener(null);
        loginTVView = null;
        usersInfoView.setOnClickListener(null);
        usersInfoView = null;
        itemOrderView.setOnClickListener(null);
        itemOrderView = null;
        itemCouponsView.setOnClickListener(null);
        itemCouponsView = null;
        itemAccountBalanceView.setOnClickListener(null);
        itemAccountBalanceView = null;
        itemContinueView.setOnClickListener(null);
        itemContinueView = null;
        itemShoppingCourseView.setOnClickListener(null);
        itemShoppingCourseView = null;
        itemExchangeCardView.setOnClickListener(null);
        itemExchangeCardView = null;
        itemMessageView.setOnClickListener(null);
        itemMessageView = null;
        itemNearbyStudyCenterView.setOnClickListener(null);
        itemNearbyStudyCenterView = null;
        itemAttentionTeacherView.setOnClickListener(null);
        itemAttentionTeacherView = null;
        itemHelpView.setOnClickListener(null);
        itemHelpView = null;
        itemParentRegulateView.setOnClickListener(null);
        itemParentRegulateView = null;
        itemSettingView.setOnClickListener(null);
        itemSettingView = null;
        relImgStudentStudyDataView.setOnClickListener(null);
        relImgStudentStudyDataView = null;
        relStudentGoldIconView.setOnClickListener(null);
        relStudentGoldIconView = null;
        itemGoldIconView.setOnClickListener(null);
        itemGoldIconView = null;
        itemStudentGoldIconView.setOnClickListener(null);
        itemStudentGoldIconView = null;
        teacherIntroduceLayoutView.setOnClickListener(null);
        teacherIntroduceLayoutView = null;
        // Every holder field set in the constructor has one removal pair here. A listener view
        // added to the constructor without a pair here would keep its listener after unbind.
        relUserNameRootView.setOnClickListener(null);
        relUserNameRootView = null;
    }
}
