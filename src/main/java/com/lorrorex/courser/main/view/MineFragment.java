/*
 * Builds the "mine" tab: it shows the session user in the header, shows or hides the account, tool
 * and list items for one of three login states, takes counts, banners and links pushed back by the
 * presenter through the MineContract.MineView callbacks, and sends taps to other screens. The
 * presenter and the views must both exist before the first refresh, which is why onCreateView
 * binds the views first, then creates the presenter, and only then calls refreshData. EventBus
 * handlers re-run that refresh, or a single presenter load, when other screens post login, payment
 * or close events. Logging in goes through a one-key login authorization page, which falls back to
 * the plain login screen whenever it cannot finish. The pendingRefresh flag carries one reload
 * from a tap that opens the mall page to the next onStart.
 */
package com.lorrorex.courser.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.forward.androids.utils.Util;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.bean.my.FlashToken;
import com.lorrorex.courser.bean.my.MinePageAchievementResult;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.teacher.TeacherProfile;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.ImageUtil;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.privilege.MinePrivilegeView;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.main.NoticeLoginEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.my.ChooseDecorateSuccessEvent;
import com.lorrorex.courser.eventbus.my.CourseContinueActivityCLoseEvent;
import com.lorrorex.courser.eventbus.my.MyBalanceActivityCloseEvent;
import com.lorrorex.courser.eventbus.my.MyCouponsListActivityCloseEvent;
import com.lorrorex.courser.eventbus.my.StudyStatisticsAndCreditActivityCloseEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.pay.OnRefreshOfflineEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessForceEvent;
import com.lorrorex.courser.main.adapter.MineToolsAdapter;
import com.lorrorex.courser.main.contract.MineContract;
import com.lorrorex.courser.main.presenter.MinePresenter;
import com.lorrorex.courser.main.widget.MineFragmentItemView;
import com.lorrorex.courser.main.widget.MineFragmentLineItemView;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterEmptyView;
import com.lorrorex.courser.shopcard.presenter.ShopCardStatusPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.account.FlashLoginApi;
import com.lorrorex.courser.user.view.callback.LoginResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MineContract.MineView lets the presenter push its results into the show* methods
 * below. Several of them null-check their views because ButterKnife's unbind in onDestroyView sets
 * the bound fields back to null.
 */
public class MineFragment extends BaseFragment implements MineContract.MineView {


    @BindView(R.id.top_blue_bg)
    SimpleDraweeView topBlueBg;
    @BindView(R.id.loginTV)
    TextView loginTV;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.sexIV)
    ImageView sexIV;
    @BindView(R.id.idTV)
    TextView idTV;
    @BindView(R.id.privilegeView)
    MinePrivilegeView privilegeView;
    @BindView(R.id.userDecorate)
    SimpleDraweeView userDecorate;
    @BindView(R.id.usersInfo)
    LinearLayout usersInfo;
    @BindView(R.id.headFL)
    FrameLayout headFL;
    @BindView(R.id.headSDV)
    SimpleDraweeView headSDV;
    @BindView(R.id.item_account_balance)
    MineFragmentItemView itemAccountBalance;
    @BindView(R.id.item_coupons)
    MineFragmentItemView itemCoupons;
    @BindView(R.id.item_continue)
    MineFragmentItemView itemContinue;
    @BindView(R.id.item_shopping_course)
    MineFragmentItemView itemShoppingCourse;
    @BindView(R.id.item_exchange_card)
    MineFragmentItemView itemExchangeCard;
    @BindView(R.id.item_student_gold_icon)
    MineFragmentItemView itemStudentGoldIcon;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.bannerRL)
    RelativeLayout relBanner;
    @BindView(R.id.item_message)
    MineFragmentLineItemView itemMessage;
    @BindView(R.id.item_help)
    MineFragmentLineItemView itemHelp;
    @BindView(R.id.rv_tools)
    RecyclerView rvTools;
    @BindView(R.id.item_setting)
    MineFragmentLineItemView itemSetting;
    @BindView(R.id.tv_student_study_data)
    TextView tvStudentStudyData;
    @BindView(R.id.tv_student_study_name)
    TextView tvStudentStudyName;
    @BindView(R.id.tv_gold_icon_name)
    TextView tvGoldIconName;
    @BindView(R.id.item_parent_regulate)
    MineFragmentLineItemView itemParentRegulate;
    @BindView(R.id.view_empty_tools)
    View viewEmptyTools;
    @BindView(R.id.img_student_study_data_img)
    ImageView imgStudentStudyDataImg;
    @BindView(R.id.rel_img_student_study_data)
    RelativeLayout relImgStudentStudyData;
    @BindView(R.id.img_student_gold_icon_img)
    ImageView imgStudentGoldIconImg;
    @BindView(R.id.rel_student_gold_icon)
    RelativeLayout relStudentGoldIcon;
    @BindView(R.id.item_order)
    MineFragmentItemView itemOrder;
    @BindView(R.id.item_gold_icon)
    MineFragmentItemView itemGoldIcon;
    @BindView(R.id.item_attention_teacher)
    MineFragmentLineItemView itemAttentionTeacher;
    @BindView(R.id.ll_account_content_one)
    LinearLayout llAccountContentOne;
    @BindView(R.id.ll_account_content_two)
    LinearLayout llAccountContentTwo;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_gold_icon_data)
    TextView tvGoldIconData;
    @BindView(R.id.rel_mine_account)
    RelativeLayout relMineAccount;
    @BindView(R.id.rel_mine_tools)
    RelativeLayout relMineTools;
    @BindView(R.id.sdv_onlyone_banner)
    SimpleDraweeView onlyOneBannerSDV;
    @BindView(R.id.item_nearby_study_center)
    MineFragmentLineItemView itemNearbyStudyCenter;
    @BindView(R.id.view_account_content_one_empty)
    View viewAccountContentOneEmpty;
    private MineToolsAdapter toolsAdapter;

    Unbinder unbinder;
    /**
     * Created with this fragment in onCreateView; in this class its only other use is the load()
     * call in onDestroyView.
     */
    private ShopCardStatusPresenter shopCardPresenter;
    /**
     * 个人信息
     */
    UserInfoDetail userInfo;
    /**
     * Created in onCreateView. Event handlers and onStart null-check it because they can run
     * whenever the fragment is registered or started.
     */
    MineContract.MinePresenter presenter;
    /**
     * 乐豆页面链接
     */
    private String ledouUrl;
    /**
     * 反馈页面选择项集合
     */
    private List<String> feedbackOptions = new ArrayList<>();

    /**
     * Shared result handler for the one-key login response. onResult reads the top-level rpco
     * first and then the nested rpbd.brco to decide between a finished login, opening the
     * set-password screen, a registration, or an error toast.
     */
    private LoginResultCallback<LoginData> loginCallback = new LoginResultCallback<LoginData>() {

        @Override
        public void onResult(LoginData data) {
            // A null response gets a centred error toast with an empty message and nothing is
            // saved to the Session.
            if (data == null) {
                ToastManager.getInstance().showToastCenter(getActivity(), "",
                        ToastManager.TOAST_TYPE.ERROR);
                return;
            }

            // The brco dispatch runs only when rpco is exactly 200 and rpbd is present. Any other
            // response, such as rpco 500, shows the top-level msg instead.
            if (data.rpbd != null && data.rpco == 200) {
                int brco = data.rpbd.brco;

                // For brco 206 the user is saved before LoginSuccessEvent is posted. This
                // fragment's own LoginSuccessEvent handler then calls refreshData, which reads the
                // freshly saved Session user, so the save must stay first.
                if (brco == 206) {
                    Session.initInstance().saveUserInfo(data.rpbd);
                    ToastManager.getInstance().showToastCenter(getActivity(), "",
                            ToastManager.TOAST_TYPE.DONE);
                    //发送eventBus,通知登录成功
                    EventBus.getDefault().post(LoginSuccessEvent.build());
                    EventBus.getDefault().post(UpdateUserGradeEvent.build(data.rpbd.grad));
                } else if (brco == 20100 || brco == 20115) {
                    //去往设置密码的页面
                    Session.initInstance().saveUserInfo(data.rpbd);
                    // brco 20100 and 20115 both save the user and then open the set-password
                    // screen with rpbd.bptk. No login event is posted on this path, so the header
                    // here is not refreshed by it.
                    ActivityNavigator.openSetPassword(getActivity(), data.rpbd.bptk, false);
                } else if (brco == 20201) {
                    Session.initInstance().saveUserInfo(data.rpbd);
                    EventBus.getDefault().post(RegisterSuccessEvent.build());
                } else {
                    // Any other brco, for example 500, shows the server's rpbd.bmsg as an error
                    // toast and saves nothing.
                    ToastManager.getInstance().showToastCenter(getActivity(), data.rpbd.bmsg,
                            ToastManager.TOAST_TYPE.ERROR);
                }

            } else {
                ToastManager.getInstance().showToastCenter(getActivity(), data.msg,
                        ToastManager.TOAST_TYPE.ERROR);
            }

        }

        // A failure shows data.msg when a response object came back, otherwise an empty error
        // toast; the Session is not touched in either case.
        @Override
        public void onFailure(LoginData data) {
            if (data != null) {
                ToastManager.getInstance().showToastCenter(getActivity(), data.msg,
                        ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(getActivity(), "",
                        ToastManager.TOAST_TYPE.ERROR);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set when the mall web page is opened from one of the gold-icon taps. onStart then calls
     * loadTeacherInfo once and clears the flag, so only the first return after opening the mall
     * reloads that data.
     */
    private boolean pendingRefresh = false;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // to a container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine_lorrorex, null);
        // Binding has to come before refreshData below, because bindUserInfo and applyLoginState
        // write to the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before refreshData, which calls presenter.refreshAll;
        // onDestroyView later calls presenter.load.
        presenter = new MinePresenter(this, getContext());

        // Registration is paired with the unregister in onDestroyView; a second register without
        // that unregister makes EventBus throw. The sticky MyMsgRedPointUpdateEvent is handed over
        // during this call, but refreshData below then runs applyLoginState, which sets the red
        // point back to 0.
        EventBus.getDefault().register(this);
        shopCardPresenter = new ShopCardStatusPresenter(this);
        refreshData();
        //页面埋点
        SensorsDataHelper.track2("");

        // Unread counts reach this anonymous view rather than the fragment's own showUnreadCount;
        // any count above zero, for example 1, turns the red point on and 0 turns it off.
        presenter.attachMessageView(new CommunityMsgCenterEmptyView() {
            @Override
            public void showUnreadCount(int unreadCount) {
                updateMessageRedPoint(unreadCount > 0);
            }
        });
        return view;
    }

    /**
     * Re-reads the Session user, rebuilds the header and item states, then asks the presenter for
     * fresh data. applyLoginState blanks every badge and counter first, so results delivered by
     * refreshAll afterwards are not overwritten.
     */
    private void refreshData() {

        bindUserInfo();
        initFeedbackOptions();
        if (presenter != null) {
            presenter.refreshAll();
        }
        // Icons depend on the teacher check and the product flag, not on the login state, so they
        // are set after the state-driven views.
        loadStudentIcons();

    }

    /**
     * Copies the Session user into userInfo, the snapshot that isLoggedIn and the click handlers
     * read, so that snapshot is only as fresh as the last call here. It fills the header and then
     * picks the LoginState passed to applyLoginState.
     */
    private void bindUserInfo() {
        userInfo = Session.initInstance().getUserInfo();

        // The teacher state is only reachable when logged in; a logged-out user is always treated
        // as logout, whatever CoffeeUtils.isSpecialUser would say.
        LoginState state;
        if (isLoggedIn()) {
            // An empty nick shows as an empty name rather than a placeholder.
            nameTV.setText(TextUtils.isEmpty(userInfo.nick) ? "" : userInfo.nick);
            // The avatar is loaded only when himg is non-empty; otherwise headSDV keeps whatever
            // image it showed before.
            if (!TextUtils.isEmpty(userInfo.himg)) {
                ImageLoader.with(getContext()).error(R.drawable.my_unloaded_portrait).asCircle(getHostActivity().getResources().getColor(R.color.white)).border(2, getHostActivity().getResources().getColor(R.color.white))
                        .placeHolder(R.drawable.my_unloaded_portrait, true).url(userInfo.himg).into(headSDV);
            }

            int sex = userInfo.sex;
            // sex 0 picks the no-sex icon and 1 picks my_girl. Every other value, for example 2 or
            // -1, falls through to my_boy.
            sexIV.setImageResource(sex == 0 ? R.drawable.my_sex_nothing : (sex == 1 ? R.drawable.my_girl : R.drawable.my_boy));

            // Teachers are told apart by CoffeeUtils.isSpecialUser; the same check chooses labels,
            // click targets and icons elsewhere in this class.
            state = CoffeeUtils.isSpecialUser(getContext()) ?
                    LoginState.login_teacher : LoginState.login_student;

            // userInfo.leid is formatted into the account_lexueid string resource for the id line.
            idTV.setText(String.format(getResources().getString(R.string.account_lexueid), userInfo.leid));
        } else {
            // When logged out, the avatar is reset to the placeholder and the coupon badge is
            // cleared through showPrivilegeCount(0).
            state = LoginState.logout;
            sexIV.setImageResource(R.drawable.my_sex_nothing);
            ImageLoader.with(getContext()).asCircle(getResources().getColor(R.color.transparent)).error(R.drawable.my_unloaded_portrait)
                    .placeHolder(R.drawable.my_unloaded_portrait, true).into(headSDV);
            // When logged out, the id line shows the mine_not_login_msg resource with the app name
            // filled in.
            idTV.setText(String.format(getHostActivity().getResources().getString(R.string.mine_not_login_msg),
                    getString(R.string.app_name)));
            //未登录时清空优惠券数
            showPrivilegeCount(0);
        }
        // 清除积分
        tvStudentStudyData.setText("0");
        // tvStudentStudyData is set to "0" just before this call so that a stale value from
        // another account never shows; showAchievement or showOrderCount later puts the real
        // number in.
        applyLoginState(state);
    }


    /**
     * First restores one shared default on every call: items visible, badges blank, both labels at
     * 12sp normal cl_999999. The switch then changes only what differs for the given state.
     * itemNearbyStudyCenter, itemAttentionTeacher and itemStudentGoldIcon are hidden by the
     * teacher branch but are not reset in the default block, so they keep that visibility after a
     * later switch to another state.
     */
    private void applyLoginState(LoginState loginState) {
        viewAccountContentOneEmpty.setVisibility(View.GONE);
        llAccountContentTwo.setVisibility(View.VISIBLE);
        idTV.setVisibility(View.VISIBLE);
        loginTV.setVisibility(View.GONE);
        nameTV.setVisibility(View.VISIBLE);
        privilegeView.setVisibility(View.VISIBLE);
        userDecorate.setVisibility(View.VISIBLE);
        // The label under the study-data slot depends on the product flag: the gaokao product
        // shows the study-data text and the others show the credit-point text.
        if (AppConfig.isGaokaoProduct()) {
            tvStudentStudyName.setText(AppRes.getString(R.string.mine_study_data));
        } else {
            tvStudentStudyName.setText(AppRes.getString(R.string.mine_credit_point));
        }
        tvGoldIconName.setVisibility(View.VISIBLE);
        tvGoldIconData.setText("0");
        if (AppConfig.isGaokaoProduct()) {
            tvGoldIconName.setText(AppRes.getString(R.string.mine_gold_coin_shop));
        } else {
            tvGoldIconName.setText(AppRes.getString(R.string.mine_study_data));
        }
        itemMessage.setRedPoint(0);
        // A new four-column GridLayoutManager is set on every state change, so rvTools always lays
        // out four tools per row.
        rvTools.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        itemHelp.setVisibility(View.VISIBLE);

        itemOrder.setVisibility(View.VISIBLE);
        itemOrder.setData("");
        itemCoupons.setVisibility(View.VISIBLE);
        itemCoupons.setData("");
        itemAccountBalance.setVisibility(View.VISIBLE);
        itemAccountBalance.setData("");
        itemContinue.setVisibility(View.VISIBLE);
        itemContinue.setData("");
        itemShoppingCourse.setVisibility(View.VISIBLE);
        itemShoppingCourse.setData("");
        itemExchangeCard.setVisibility(View.VISIBLE);
        itemExchangeCard.setData("");
        itemStudentGoldIcon.setData("");

        //字体默认小号常规
        tvGoldIconName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvGoldIconName.setTypeface(null, Typeface.NORMAL);
        tvGoldIconName.setTextColor(AppRes.getColor(R.color.cl_999999));

        tvStudentStudyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvStudentStudyName.setTypeface(null, Typeface.NORMAL);
        tvStudentStudyName.setTextColor(AppRes.getColor(R.color.cl_999999));

        // LoginState comes only from bindUserInfo. The default branch is empty because all three
        // enum values are covered above.
        switch (loginState) {
            // A student differs from the default only in that itemGoldIcon is hidden and both
            // numbers are shown.
            case login_student:
                itemGoldIcon.setVisibility(View.GONE);
                tvGoldIconData.setVisibility(View.VISIBLE);
                tvStudentStudyData.setVisibility(View.VISIBLE);
                break;
            // The teacher branch gives both top slots new meanings: tvStudentStudyName shows the
            // teacher course label and is later filled by showOrderCount, while tvGoldIconData
            // shows a fixed data-board text instead of a number. It also hides the student-only
            // items and shows itemGoldIcon, whose badge showMessageCount fills.
            case login_teacher:
                tvGoldIconData.setVisibility(View.VISIBLE);
                tvStudentStudyData.setVisibility(View.VISIBLE);
                itemStudentGoldIcon.setVisibility(View.INVISIBLE);
                viewAccountContentOneEmpty.setVisibility(View.VISIBLE);
                itemOrder.setVisibility(View.GONE);
                itemCoupons.setVisibility(View.GONE);
                tvStudentStudyName.setText(AppRes.getString(R.string.mine_teacher_mine_course));
                tvGoldIconData.setText(AppRes.getString(R.string.mine_teacher_data_board));
                tvGoldIconName.setVisibility(View.GONE);
                llAccountContentTwo.setVisibility(View.GONE);
                itemContinue.setVisibility(View.GONE);
                itemNearbyStudyCenter.setVisibility(View.GONE);
                itemHelp.setVisibility(View.GONE);

                itemAttentionTeacher.setVisibility(View.GONE);
                privilegeView.setVisibility(View.GONE);
                itemGoldIcon.setVisibility(View.VISIBLE);
                break;
            // When logged out, both numbers are hidden and the two labels become 17sp bold
            // cl_131313 text that acts as a call to action. The default block changes them back
            // the next time the state is applied.
            case logout:
                loginTV.setVisibility(View.VISIBLE);
                nameTV.setVisibility(View.GONE);
                privilegeView.setVisibility(View.GONE);
                userDecorate.setVisibility(View.GONE);
                itemGoldIcon.setVisibility(View.GONE);
                tvGoldIconData.setVisibility(View.GONE);
                tvStudentStudyData.setVisibility(View.GONE);
                //粗体
                tvGoldIconName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvGoldIconName.setTypeface(null, Typeface.BOLD);
                tvStudentStudyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvStudentStudyName.setTypeface(null, Typeface.BOLD);
                //颜色
                tvGoldIconName.setTextColor(AppRes.getColor(R.color.cl_131313));
                tvStudentStudyName.setTextColor(AppRes.getColor(R.color.cl_131313));
                break;
            default:
        }
    }

    /**
     * Uses the userInfo snapshot from the last bindUserInfo, not the live Session. The
     * shopping-course tap checks Session.isLogin directly instead.
     */
    private boolean isLoggedIn() {
        return userInfo != null && userInfo.getLoginState();
    }


    /**
     * The whole method is skipped for teachers, whose slots hold other values. For the gaokao
     * product, study hours go into tvStudentStudyData. For the other products, creditPoint goes
     * there and the study hours go into tvGoldIconData.
     */
    @Override
    public void showAchievement(MinePageAchievementResult.MinePageAchievementBean bean) {
        if (!CoffeeUtils.isSpecialUser(getHostActivity())) {
            if (bean != null) {
                if (AppConfig.isGaokaoProduct()) {
                    if (tvStudentStudyData != null) {
                        tvStudentStudyData.setText(StringUtils.convertDoubleToString(bean.totalStudyHours) + "");
                    }
                } else {
                    if (tvStudentStudyData != null) {
                        tvStudentStudyData.setText(String.valueOf(bean.creditPoint));
                    }
                    if (tvGoldIconData != null) {
                        tvGoldIconData.setText(StringUtils.convertDoubleToString(bean.totalStudyHours) + "");
                    }
                }

            } else {
                // A null bean resets only tvStudentStudyData to "0"; tvGoldIconData keeps its last
                // value.
                if (tvStudentStudyData != null) {
                    tvStudentStudyData.setText("0");
                }

            }
        }
    }

    /**
     * Rebuilt on every refresh. clear() first stops the list growing on repeated calls. The order
     * matters: index 0, the customer-service entry, is handled as FIRST_ITEM in dialogCallback,
     * and index 1, the notes entry, as SECOND_ITEM.
     */
    private void initFeedbackOptions() {
        feedbackOptions.clear();
        feedbackOptions.add(getHostActivity().getResources().getString(R.string.my_feedback_call_customer_service));
        feedbackOptions.add(getHostActivity().getResources().getString(R.string.my_feedback_note));
    }

    @Override
    public void showError(Object errorCode) {

    }

    /**
     * The coupon count is shown on itemContinue. Only exactly 0 blanks it, so any other value is
     * printed as it is, for example 3 shows "3" and -1 shows "-1".
     */
    @Override
    public void showCouponCount(int couponCount) {
        if (itemContinue != null) {
            if (couponCount == 0) {
                itemContinue.setData("");
            } else {
                itemContinue.setData("" + couponCount);
            }
        }
    }

    /**
     * Here the badge goes on itemCoupons and only positive counts show; 0 or negative values blank
     * it. bindUserInfo calls this with 0 when logged out.
     */
    @Override
    public void showPrivilegeCount(int privilegeCount) {
        if (itemCoupons != null) {
            if (privilegeCount > 0) {
                itemCoupons.setData(privilegeCount + "");
            } else {
                itemCoupons.setData("");
            }
        }
    }

    /**
     * Teachers get the count on itemGoldIcon. Gaokao students get it in tvGoldIconData, showing
     * "0" when there is none. Other products leave tvGoldIconData to showAchievement. In every
     * case itemStudentGoldIcon also gets the badge, so a count of 4 shows "4" there.
     */
    @Override
    public void showMessageCount(int messageCount) {
        if (CoffeeUtils.isSpecialUser(getHostActivity())) { // 教师端
            if (messageCount > 0) {
                itemGoldIcon.setData(String.valueOf(messageCount));
            } else {
                itemGoldIcon.setData("");
            }
        } else if (AppConfig.isGaokaoProduct()) {
            if (messageCount > 0) {
                tvGoldIconData.setText(String.valueOf(messageCount));
            } else {
                tvGoldIconData.setText("0");
            }
        }
        if (messageCount > 0) {
            itemStudentGoldIcon.setData(String.valueOf(messageCount));
        } else {
            itemStudentGoldIcon.setData("");
        }
    }

    /**
     * ledouUrl, the mall link that the gold-icon taps open, is set only here. An empty href keeps
     * the previous link, and the taps do nothing while no link has arrived.
     */
    @Override
    public void showMessage(String href) {
        if (!TextUtils.isEmpty(href)) {
            ledouUrl = href;
        }
    }

    /**
     * Only teachers use this. The order count goes into tvStudentStudyData, which the teacher
     * state labels as the course slot; a value of 0 or less shows "0".
     */
    @Override
    public void showOrderCount(int orderCount) {
        if (CoffeeUtils.isSpecialUser(getContext())) {
            if (orderCount > 0 && tvStudentStudyData != null) {
                tvStudentStudyData.setText(String.valueOf(orderCount));
            } else if (tvStudentStudyData != null) {
                tvStudentStudyData.setText("0");
            }

        }
    }

    /**
     * The balance comes from data.rpbd.baat, passed through StringUtils.convertFen2YuanString
     * before it is shown as the badge on itemAccountBalance.
     */
    @Override
    public void showBalance(MyBalanceData data) {
        if (itemAccountBalance != null) {
            itemAccountBalance.setData(StringUtils.convertFen2YuanString(data.rpbd.baat));

        }
    }

    /**
     * Left empty because unread counts are delivered to the anonymous view given to
     * attachMessageView in onCreateView.
     */
    @Override
    public void showUnreadCount(int unreadCount) {
    }

    @Override
    public void showGifts(List<TeacherProfile.TeacherRpbd.GftsBean> gfts) {

    }

    @Override
    public void showFloatAds(List<AdBean> adcs) {

    }

    /**
     * Only decorateURL is used, loaded into the userDecorate overlay; the tags list is not read
     * here.
     */
    @Override
    public void showTags(String decorateURL, List<String> tags) {
        ImageLoader.with(getContext()).url(decorateURL)
                .scale(6).into(userDecorate);
    }


    /**
     * The guard covers calls that come in after onDestroyView has unbound itemMessage.
     */
    private void updateMessageRedPoint(boolean show) {
        if (itemMessage == null) {
            return;
        }
        if (show) {
            // Showing passes 10 to setRedPoint and hiding passes 0, the same value applyLoginState
            // uses to clear the point.
            itemMessage.setRedPoint(10);
        } else {
            itemMessage.setRedPoint(0);
        }
    }

    /**
     * intRes is shown as the badge on the shopping-course item. A null bean, a null rpbd, or an
     * intRes of 0 or less blanks it; for example, 2 shows "2".
     */
    @Override
    public void showBooleanStatus(CommonBooleanIntegerBean bean) {
        if (bean != null && bean.rpbd != null) {
            int intRes = bean.rpbd.intRes;
            if (itemShoppingCourse != null) {
                if (intRes > 0) {
                    itemShoppingCourse.setData(intRes + "");
                } else {
                    itemShoppingCourse.setData("");
                }
            }
        } else {
            if (itemShoppingCourse != null) {
                itemShoppingCourse.setData("");
            }
        }
    }

    /**
     * The order is unbind, then the presenter and shopCardPresenter load() calls, then EventBus
     * unregister. Until that last step an incoming event could still reach handlers whose views
     * are already null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.load();
        }
        if (shopCardPresenter != null) {
            shopCardPresenter.load();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * One click handler serves every listed id. Most branches run only when isLoggedIn is true and
     * otherwise open the login flow. item_parent_regulate and item_setting open without any login
     * check.
     */
    @OnClick({R.id.rel_img_student_study_data, R.id.item_order, R.id.item_coupons, R.id.item_account_balance,
            R.id.rel_student_gold_icon, R.id.item_continue, R.id.item_shopping_course, R.id.item_exchange_card,
            R.id.item_message, R.id.item_nearby_study_center, R.id.item_attention_teacher, R.id.item_help,
            R.id.item_parent_regulate, R.id.item_setting, R.id.loginTV, R.id.usersInfo, 2131299356,
            R.id.item_gold_icon, R.id.item_student_gold_icon, R.id.rel_user_name_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the login text is the main entry into showLoginDialog; the other branches
            // use it when the user is logged out.
            case R.id.loginTV:
                //显示一键登录弹窗，如果降级则进入普通登录页面
                showLoginDialog();
                break;

            // This slot opens a different screen for each user type. Teachers go to the teacher
            // hot page, named by tcName or by nick when tcName is empty; gaokao students go to
            // study statistics; other products go to the credit page.
            case R.id.rel_img_student_study_data:
                if (isLoggedIn()) {
                    if (CoffeeUtils.isSpecialUser(getHostActivity())) {
                        String username = StringUtils.isEmpty(userInfo.tcName) ? userInfo.nick : userInfo.tcName;
                        ActivityNavigator.openTeacherHot(getContext(), userInfo.tcId, username);
                    } else {
                        if (AppConfig.isGaokaoProduct()) {
                            ActivityNavigator.openStudyStatistics(getHostActivity());

                        } else {
                            SensorsDataHelper.track2("My_credit_click");
                            ActivityNavigator.openMyCredit(getHostActivity());
                        }

                    }
                } else {
                    showLoginDialog();
                }
                break;
            // Teachers open the change-phone screen. Gaokao students open the mall only when
            // ledouUrl is known, and then mark pendingRefresh. Other products open study
            // statistics.
            case R.id.rel_student_gold_icon:
                if (isLoggedIn()) {
                    if (CoffeeUtils.isSpecialUser(getHostActivity())) {
                        ActivityNavigator.openChangePhoneWithDefaults(getHostActivity());
                    } else {
                        if (AppConfig.isGaokaoProduct()) {
                            //高考版打开金币商城，其他版本打开学习数据
                            if (!TextUtils.isEmpty(ledouUrl)) {
                                ActivityNavigator.openBeanMallWebView(getActivity(), ledouUrl);
                                SensorsDataHelper.track2("play_ledou");
                                pendingRefresh = true;
                            }
                        } else {
                            SensorsDataHelper.track2("My_data_click");
                            ActivityNavigator.openStudyStatistics(getHostActivity());
                        }
                    }

                } else {
                    showLoginDialog();
                }
                break;
            // Both header areas lead to the same place. The check here is written out inline but
            // is the same test as isLoggedIn.
            case R.id.usersInfo:
            case R.id.rel_user_name_root:
                if (userInfo != null && userInfo.getLoginState()) {
                    if (CoffeeUtils.isSpecialUser(getHostActivity())) {
                        ActivityNavigator.openTeacherDetail(getHostActivity(), userInfo.tcId);
                    } else {
                        SensorsDataHelper.track2("MyInfo");
                        ActivityNavigator.openUserInfo(getHostActivity());
                    }
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_message:
                if (isLoggedIn()) {
                    SensorsDataHelper.track2("MyMessage");
                    ActivityNavigator.openMyMessage(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.item_account_balance:
                if (isLoggedIn()) {
                    SensorsDataHelper.track2("MyDiamond");
                    ActivityNavigator.openMyBalance(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_coupons:
                if (isLoggedIn()) {
                    SensorsDataHelper.track2("MyCouponPage");
                    ActivityNavigator.openMyCoupons(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.item_continue:
                if (isLoggedIn()) {
                    ActivityNavigator.openCourseContinue(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_nearby_study_center:
                if (isLoggedIn()) {
                    ActivityNavigator.openCampusAllList(getContext(), "");
                } else {
                    showLoginDialog();
                }
                break;


            // Unlike the other items, this reads Session.isLogin directly, so it follows the live
            // session even when the userInfo snapshot is stale. It passes the activity field
            // inherited from BaseFragment.
            case R.id.item_shopping_course:
                if (Session.initInstance().isLogin()) {
                    SensorsDataHelper.track2("cart_click");
                    ActivityNavigator.openShopCardWithLoginCheck(activity);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.item_exchange_card:
                if (isLoggedIn()) {
                    //统计
                    CourserApplication.getStatisticsTracker().onEvent("MyExchangeCardPage");
                    // The exchange-card tap is recorded in both trackers, the application
                    // statistics tracker and SensorsDataHelper.
                    SensorsDataHelper.track2("MyExchangeCardPage");
                    ActivityNavigator.openMyExchange(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;
            // Both gold-icon items open the mall. Nothing happens until showMessage has stored a
            // non-empty ledouUrl, and each opening sets pendingRefresh for the next onStart.
            case R.id.item_gold_icon:
            case R.id.item_student_gold_icon:
                if (isLoggedIn()) {
                    if (!TextUtils.isEmpty(ledouUrl)) {
                        ActivityNavigator.openBeanMallWebView(getActivity(), ledouUrl);
                        SensorsDataHelper.track2("play_ledou");
                        pendingRefresh = true;
                    }
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_attention_teacher:
                if (isLoggedIn()) {
                    SensorsDataHelper.track2("MyFollowTeacher");
                    ActivityNavigator.openFollowTeacherList(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_help:
                if (isLoggedIn()) {

                    // The sheet lists feedbackOptions, and the choice is handled by dialogCallback
                    // below.
                    DialogFactory.showSelectionSheet(getHostActivity(), feedbackOptions, dialogCallback);
                    SensorsDataHelper.track2("Question");
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.item_parent_regulate:
                // The parental-supervision page opens without a login check; its address is
                // AppConfig.getFileUrl() with a fixed path appended.
                ActivityNavigator.openWebView(getHostActivity(), "", AppConfig.getFileUrl() + "fe_parentalSupervision/gk");
                break;
            case R.id.item_order:
                if (isLoggedIn()) {
                    SensorsDataHelper.track2("MyOrderPage");
                    ActivityNavigator.openOrderList(getHostActivity());
                } else {
                    showLoginDialog();
                }
                break;
            // Settings opens whatever the login state.
            case R.id.item_setting:
                ActivityNavigator.openSettings(getHostActivity());
                SensorsDataHelper.track2("Set");
                break;
            default:
                break;
        }
    }


    /**
     * When AppState.isLoading() is false, the plain login screen opens and the one-key page is
     * skipped. Otherwise the one-key authorization page opens with a new UI config. Every failure
     * path ends on the plain login screen and closes the authorization page.
     */
    private void showLoginDialog() {
        if (!AppState.getInstance().isLoading()) {
            ActivityNavigator.openLogin(getActivity());
            return;
        }
        SensorsDataHelper.track2("OAuth_shown");
        // 唤起授权页
        com.chuanglan.shanyan_sdk.OneKeyLoginManager oneClickLoginSdk = com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance();
        // The config is built again on each call because it holds new TextViews created for the
        // current host activity.
        oneClickLoginSdk.setAuthThemeConfig(buildOneKeyLoginConfig());
        oneClickLoginSdk.openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, final String result) {

                MyLogger.i("NBkfDS99-getOpenLoginAuthStatus(", "code:" + code + ",result:" + result);
                // Any open status other than 1000 sends the user to the plain login screen and
                // closes the authorization page.
                if (code != 1000) {
                    // 预取号失败，转入普通登录页面
                    ActivityNavigator.openLogin(getActivity());
                    com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {

                // Status 1011 only closes the authorization page, with no fallback screen. Every
                // other status goes on to the server login below.
                if (code == 1011) {
                    MyLogger.i("NBkfDS99-getOneKeyLoginStatus(", "code:" + code + ",result:" + result);
                    com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    // 登录失败（falied）或者登录成功（success）

                    MyLogger.i("NBkfDS99-getOneKeyLoginStatus(", "code:" + code);
                    // 调用服务端一键登录接口

                    FlashLoginApi api = new FlashLoginApi();
                    // The token is read only when result starts with "{", parsed into FlashToken.
                    // For an empty or non-JSON result, an empty token is passed to the login call.
                    String token = !TextUtils.isEmpty(result) && result.startsWith("{")
                            ? GsonUtil.GsonToBean(result, FlashToken.class).token : "";
                    api.login(new Callback<LoginData>() {

                        @Override
                        public void onAccept(LoginData data) {

                            // A null or unsuccessful response is routed into onReject, so it gets
                            // the same tracking and fallback to the plain login screen.
                            if (data == null || !data.isSuccess()) {
                                onReject(data);
                            } else {
                                MyLogger.i("", data.toString());
                                // loginCallback does the brco dispatch, the Session save and the
                                // events. The tracking and page closing below run after it.
                                loginCallback.onResult(data);
                                CourserApplication.getStatisticsTracker().onEvent("QuackLogin_ConfirmLogin");
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // Success is tracked as "1" and onReject tracks "0", both
                                    // under the OAuth_login event.
                                    jsonObject.put("login_success ", "1");
                                    SensorsDataHelper.trackWithProperties("OAuth_login", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                            }
                        }

                        @Override
                        public void onReject(LoginData data) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("login_success ", "0");
                                SensorsDataHelper.trackWithProperties("OAuth_login", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //进入手机号和密码登录页面
                            ActivityNavigator.openLogin(getActivity());
                            // A rejected login opens the plain login screen before closing the
                            // authorization page, so the user is never left without a login
                            // screen.
                            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();

                        }
                    }, token);
                }
            }
        });
    }

    /**
     * Four TextViews are added to the authorization page and placed inside its RelativeLayout by
     * top margins converted from dp. Two of them are clickable and both fall back to the plain
     * login screen, tracked under different event names.
     */
    private com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildOneKeyLoginConfig() {


        TextView tv_head = new TextView(getHostActivity());
        tv_head.setText("其他方式登录");
        tv_head.setTextColor(AppRes.getColor(R.color.cl_FF999999));
        tv_head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams relayParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The "other way" link sits 253dp from the top, centred across the page.
        relayParams1.setMargins(0, Util.dp2px(getHostActivity(), 253), 0, 0);
        relayParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_head.setLayoutParams(relayParams1);


        TextView tv_gologin = new TextView(getActivity());
        tv_gologin.setText("");
        tv_gologin.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
        tv_gologin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams relayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This link is placed by a left margin of dimension x530, a right margin of x48 and a top
        // margin of 130dp, aligned to the parent's right edge.
        relayParams.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x530), Util.dp2px(getHostActivity(), 130),
                AppRes.getDimensionPixelOffset(R.dimen.x48), 0);
        relayParams.addRule(RelativeLayout.ALIGN_RIGHT);
        relayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_gologin.setLayoutParams(relayParams);

        // The title text is 26sp, placed 20dp from the top with a left margin of x48.
        TextView tv_Title = new TextView(getHostActivity());
        tv_Title.setText("");
        tv_Title.setTextColor(AppRes.getColor(R.color.cl_ff131313));
        tv_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        RelativeLayout.LayoutParams relayParamsTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relayParamsTitle.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x48), Util.dp2px(getHostActivity(), 20), 0, 0);
        tv_Title.setLayoutParams(relayParamsTitle);


        // The hint sits 60dp from the top, below the title, with the same x48 left margin.
        TextView tv_Hint = new TextView(getHostActivity());
        tv_Hint.setText("未注册手机验证后即可完成注册");
        tv_Hint.setTextColor(AppRes.getColor(R.color.cl_FFB5B5B5));
        tv_Hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams relayParamsHint = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relayParamsHint.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x48), Util.dp2px(getHostActivity(), 60), 0, 0);
        tv_Hint.setLayoutParams(relayParamsHint);


        // The builder fixes sizes and offsets for the number field, the login button (327 by 47)
        // and the privacy line. The agreement link points at AppConfig.getFileUrl() plus the
        // register agreement path.
        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .addCustomView(tv_Title, false, false, null)
                .addCustomView(tv_Hint, false, false, null)
                .addCustomView(tv_gologin, false, false, new ShanYanCustomInterface() {

                    // Tracked as OAuth_another_number, then the plain login screen opens and the
                    // authorization page closes.
                    @Override
                    public void onClick(Context context, View view) {
                        SensorsDataHelper.track2("OAuth_another_number");

                        ActivityNavigator.openLogin(getActivity());
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();

                    }
                })
                .addCustomView(tv_head, false, false, new ShanYanCustomInterface() {

                    // Tracked as OAuth_another_way; after that it behaves the same as the other
                    // custom link.
                    @Override
                    public void onClick(Context context, View view) {
                        SensorsDataHelper.track2("OAuth_another_way");

                        ActivityNavigator.openLogin(getActivity());
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();

                    }
                })
                .setLightColor(true)
                .setNavColor(AppRes.getColor(R.color.cl_ffffffff))
                .setNavText("")


                .setNavReturnImgPath(AppRes.getDrawable(R.drawable.closed_icon))


                .setAppPrivacyOne("星途用户协议", AppConfig.getFileUrl() + "agreement/register.html")


                .setNumFieldOffsetY(130)
                .setNumberSize(24)
                .setNumberColor(AppRes.getColor(R.color.cl_ff131313))
                .setNumFieldOffsetX(15)
                .setLogBtnHeight(47)
                .setLogBtnWidth(327)
                .setLogBtnOffsetY(185)
                .setLogBtnTextSize(17)
                .setLogBtnImgPath(AppRes.getDrawable(R.drawable.btn_0099ff_radius_x47_selector))
                .setPrivacyOffsetY(81)
                .setUncheckedImgPath(AppRes.getDrawable(R.drawable.btn_unchecked))
                .setCheckedImgPath(AppRes.getDrawable(R.drawable.btn_selected))
                .setPrivacyText("", "", "", "", "，并授权青禾课堂获得本机号码")
                .setAppPrivacyColor(AppRes.getColor(R.color.cl_FF999999), AppRes.getColor(R.color.cl_ff0099ff))
                .setPrivacyOffsetBottomY(24)
                .setCheckBoxMargin(0, 0, 6, 0)
                .setPrivacyState(false)
                .build();
    }


    /**
     * Lets any screen start the login flow of this fragment by posting NoticeLoginEvent.
     */
    @Subscribe
    public void onEvent(NoticeLoginEvent event) {
        if (event == null) {
            return;
        }
        showLoginDialog();
    }

    /**
     * After registration, refreshData re-reads the Session user and reloads all presenter data.
     */
    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(RegisterSuccessForceEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    /**
     * The avatar's disk-cache entry is cleared first, so an image changed at the same address is
     * downloaded again by the refresh. A himg that is null, empty or the literal text "null" skips
     * the clearing.
     */
    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        if (event != null) {
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            if (userInfo.himg != null && !userInfo.himg.equals("null") && !userInfo.himg.isEmpty()) {
                com.hss01248.image.config.DiskCacheHelper.getInstance().clearCacheByUrl(userInfo.himg);
            }
            refreshData();
        }
    }


    /**
     * This event rebinds only the header and item states from the Session, with no presenter
     * reload.
     */
    @Subscribe
    public void onEvent(EventAlpha event) {
        if (event == null) {
            return;
        }
        bindUserInfo();
    }

    /**
     * Because the event is sticky and delivered on the main thread, the last posted red-point
     * state reaches this fragment as soon as it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        if (event == null) {
            return;
        }
        updateMessageRedPoint(event.isShow);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // Both the Session user and the cached snapshot must show a login. Otherwise the red point
        // is cleared and nothing is loaded.
        if (userInfoDetail != null && isLoggedIn()) {
            if (presenter != null) {
                // pendingRefresh is used up here, so loadTeacherInfo runs once after a visit to
                // the mall, while loadAccountSafe runs on every start.
                if (pendingRefresh) {
                    presenter.loadTeacherInfo();
                    pendingRefresh = false;
                }
                presenter.loadAccountSafe();
            }
            // Teachers also reload their user info on every start.
            if (CoffeeUtils.isSpecialUser(getHostActivity())) {
                presenter.loadUserInfo();
            }
        } else {
            updateMessageRedPoint(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Loads the top background from the stored MY_TOP_BG skin row. A missing row gives an empty
     * address, so only the mine_bg placeholder shows.
     */
    private void loadTopBackground() {
        SkinEnum skinEnum = SkinEnum.MY_TOP_BG;
        Skin skin = DaoUtil.getDbSkinInstance().queryModel(skinEnum.getIndex());
        String url = skin != null ? skin.getNormal() : "";
        ImageLoader.with(getContext()).url(url).placeHolder(R.drawable.mine_bg, true).scale(1).into(topBlueBg);
    }

    /**
     * The icons match the labels chosen in applyLoginState. Teachers get the course and data
     * icons. Gaokao students get study data and the gold gif. Other products get credit on the
     * study slot and study data on the gold slot.
     */
    private void loadStudentIcons() {
        if (CoffeeUtils.isSpecialUser(getHostActivity())) {
            ImageUtil.loadImage(getHostActivity(), imgStudentStudyDataImg, R.drawable.my_icon_course, false);
            ImageUtil.loadImage(getHostActivity(), imgStudentGoldIconImg, R.drawable.mine_student_data_icon, false);
        } else {
            if (AppConfig.isGaokaoProduct()) {
                ImageUtil.loadImage(getHostActivity(), imgStudentStudyDataImg, R.drawable.mine_student_data_icon, false);
                ImageUtil.loadImage(getHostActivity(), imgStudentGoldIconImg, R.drawable.new_gold_gif_icon, false);
            } else {
                ImageUtil.loadImage(getHostActivity(), imgStudentGoldIconImg, R.drawable.mine_student_data_icon, false);
                ImageUtil.loadImage(getHostActivity(), imgStudentStudyDataImg, R.drawable.my_icon_xuefen, false);
            }

        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        // An event with no event key is ignored; otherwise a logged-in user's achievement numbers
        // are reloaded.
        if (event == null || event.getEventKey() == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadAchievement();
            }
        }
    }


    @Override
    public void showBanners(final List<AdBean> banners) {
        // An empty or null list leaves the banner area as it was, so banners shown earlier stay
        // visible.
        if (banners != null && banners.size() > 0) {
            relBanner.setVisibility(View.VISIBLE);
            // A single banner is shown as a static rounded image. If the carousel still holds
            // images from an earlier call, they are dropped and the carousel is hidden.
            if (banners.size() == 1) {
                onlyOneBannerSDV.setVisibility(View.VISIBLE);
                if (banner.hasImages()) {
                    banner.setImages(null);
                    banner.setVisibility(View.GONE);
                }

                ImageLoader.with(getActivity()).url(banners.get(0).getPicUri())
                        .placeHolder(R.drawable.bg_post_image, false)
                        .error(R.drawable.bg_post_image)
                        .loading(R.drawable.bg_post_image)
                        .rectRoundCorner(8, AppRes.getColor(R.color.white))
                        .into(onlyOneBannerSDV);
                // The listener holds on to this banners list, so a tap forwards to the first
                // banner's furi from this call.
                onlyOneBannerSDV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(banners.get(0).getFuri());
                        EntryNavigator.navigate(getActivity(), entryItem);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Two or more banners use the carousel, which switches every 3000 ms, keeps 5
                // pages off screen, and sends taps by position to
                // EntryNavigator.navigateByForward.
                onlyOneBannerSDV.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // Banners with an empty picture address are left out of the image list.
                final List<String> images = new ArrayList<>();
                for (AdBean bean : banners) {
                    if (!TextUtils.isEmpty(bean.getPicUri())) {
                        images.add(bean.getPicUri());
                    }
                }
                //设置banner样式
                banner.setBannerStyle(1);
                //设置图片加载器
                banner.bindImageLoader(new ImageLoader());
                //设置图片集合
                banner.setImages(images);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置是否支持手动轮播
                banner.setViewPagerIsScroll(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置缓存数量
                banner.setOffscreenPageLimit(5);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(7);
                //设置点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        EntryNavigator.navigateByForward(getActivity(), banners.get(position).getFuri());
                    }
                });

                //开始轮播
                banner.start();
                // start() sets up the carousel with the settings above, and startAutoPlay begins
                // the timed switching.
                banner.startAutoPlay();
            }
        }
    }

    /**
     * When the balance screen closes, a logged-in user's achievement numbers are reloaded.
     */
    @Subscribe
    public void onEvent(MyBalanceActivityCloseEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadAchievement();
            }
        }
    }


    /**
     * Decides whether the nearby-study-centre item is shown. The gaokao product reads the
     * "vip_switch" preference, which defaults to true, so a missing preference shows it; other
     * products always hide it.
     */
    @Subscribe
    public void onEvent(OnRefreshOfflineEvent event) {
        if (event == null) {
            return;
        }
        // 刷新附近学习中心栏位是否显示

        if (AppConfig.isGaokaoProduct()) {
            boolean open = (boolean) SharedPrefUtil.getValue(CourserApplication.getContext(),
                    "vip_switch", true);
            if (itemNearbyStudyCenter != null) {
                if (open) {
                    itemNearbyStudyCenter.setVisibility(View.VISIBLE);
                } else {
                    itemNearbyStudyCenter.setVisibility(View.GONE);
                }
            }
        } else {
            itemNearbyStudyCenter.setVisibility(View.GONE);
        }

    }


    /**
     * After a new decoration is chosen, only the decoration is reloaded, and showTags then draws
     * it.
     */
    @Subscribe
    public void onEvent(ChooseDecorateSuccessEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadDecoration();
            }
        }
    }


    /**
     * Closing the course-continue screen reloads the balance data.
     */
    @Subscribe
    public void onEvent(CourseContinueActivityCLoseEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadBalance();
            }
        }
    }

    /**
     * Closing the coupons list reloads the same balance data as the course-continue close.
     */
    @Subscribe
    public void onEvent(MyCouponsListActivityCloseEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadBalance();
            }
        }
    }

    /**
     * Closing statistics or credit reloads the multi-number data.
     */
    @Subscribe
    public void onEvent(StudyStatisticsAndCreditActivityCloseEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadMultiNumber();
            }
        }
    }

    /**
     * A finished playback reloads both the multi-number data and the teacher info.
     */
    @Subscribe
    public void onEvent(PlayFinishEvent event) {
        if (event == null) {
            return;
        }
        if (Session.initInstance().isLogin()) {
            if (presenter != null) {
                presenter.loadMultiNumber();
                presenter.loadTeacherInfo();
            }
        }
    }

    /**
     * 闭包处理点击回调。
     */
    DialogFactory.OnItemSelectListener dialogCallback =
            new DialogFactory.OnItemSelectListener() {
                // Handles the choice made in the help sheet; FIRST_ITEM and SECOND_ITEM match the
                // order of feedbackOptions.
                @Override
                public void onItemSelected(DialogFactory.SelectedItem selected) {

                    FeedBackTypeTagData.Rpbd rpbd = AppState.getInstance().getFeedbackTag();

                    switch (selected) {
                        case FIRST_ITEM:
                            SensorsDataHelper.trackWithKeyValue("consult_button_click", "consult_method", "");
                            CourserApplication.getStatisticsTracker().onEvent("CallService");
                            // The tap is tracked before this check, so when AppState has no
                            // feedback tag the choice is recorded but no dialog appears.
                            if (rpbd == null) {
                                return;
                            }
                            //调用客服
                            showCustomerServiceDialog(rpbd.mobile, rpbd.time);
                            break;
                        // The notes choice opens the notice agreement page in a web view, with no
                        // login or tag check.
                        case SECOND_ITEM:
                            //打开注意事项页面
                            ActivityNavigator.openWebView(getHostActivity(), "", AppConfig.getFileUrl() + "agreement/notice.html");
                            break;
                        default:
                            break;
                    }
                }
            };


    /**
     * 展示 客服 弹框
     *
     * @param message
     */
    private void showCustomerServiceDialog(final String phone, String message) {

        // An empty phone number only shows an error toast. Otherwise a dialog shows the number and
        // the message, and its right button starts an ACTION_DIAL intent built from the phone.
        final Activity activity = getHostActivity();
        if (StringUtils.isEmpty(phone)) {
            ToastManager.getInstance().showToastCenter(activity, "客服电话为空",
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        CustomDialog customDialog = DialogFactory
                .showFiveLineDialog(activity,
                        "", phone, message,
                        "", "", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                                switch (side) {
                                    case RIGHT:
                                        // Only the right button acts; the other button sides fall
                                        // through the switch and do nothing.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone + ""));
                                        startActivity(intent);
                                }
                            }
                        });

        // The dialog is made non-cancellable, so it closes only through its buttons.
        if (null != customDialog) {
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The three header and item layouts that applyLoginState switches between; bindUserInfo picks
     * one from the Session user and the teacher check.
     */
    enum LoginState {
        login_student, login_teacher, logout
    }

}
