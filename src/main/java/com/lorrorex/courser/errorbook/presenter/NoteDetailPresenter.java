/*
 * Holds the detail of one saved error note and drives the actions on its detail screen: fetching
 * that detail by topic id, checking whether the user may ask about the note's subject, and opening
 * either a new question or the existing answer. setDraftTitle stores the topic id that clearDraft
 * later fetches with. The fetched ErrorNoteDetailData is then shared by the event handlers,
 * persistDraft and submitQuestion, which skip their work while it is null. Main-thread EventBus
 * handlers update that detail after a question is posted or the tags change. The constructor
 * registers with the default EventBus, and load() unregisters.
 */
package com.lorrorex.courser.errorbook.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.user.CommunityUserAuthorityBean;
import com.lorrorex.base.user.CommunityUserAuthorityResult;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.bean.community.ImageBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.community.data.UserAuthorityPresenter;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.DraftView;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.EditView;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.ImagePresenter;
import com.lorrorex.courser.errorbook.model.ErrorNoteDetailModel;
import com.lorrorex.courser.eventbus.community.QuestionSuccessEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailUpdateEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteDetailPresenter implements DraftView {
    private ErrorNoteDetailData detailData;
    private UserAuthorityPresenter authorityModel;
    private EditView view;
    private ImagePresenter model;
    /**
     * True only after submitQuestion opened the ask-question flow, false after it showed an
     * existing answer; hasDraft reports it.
     */
    private boolean questionSubmitted;

    /**
     * Set by setDraftTitle and used as the id for fetchDetail.
     */
    private String topicId;

    public NoteDetailPresenter(EditView ev){
        view = ev;
        model = new ErrorNoteDetailModel();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionSuccessEvent event) {
        if(null != event && null != detailData && !TextUtils.isEmpty(event.getEventKey())){
            // The event key carries the new question id; it is linked to the note's topic on the
            // server before being stored locally.
            final String questionId = event.getEventKey();
            model.updateDetail(detailData.getTopicId(), event.getEventKey(), new Callback<ErrorNoteDetailResponseData>() {
                @Override
                public void onAccept(ErrorNoteDetailResponseData result) {
                    detailData.setQuestionId(questionId);
                    // A non-empty question id was just stored, so this always passes false and
                    // disables submit.
                    view.setSubmitEnabled(TextUtils.isEmpty(detailData.getQuestionId()), 0);
                    // With no detail in the response, clearDraft re-fetches it by the stored topic
                    // id.
                    if(null != result.getRpbd()){
                        view.showDetailInfo(result.getRpbd());
                    }else{
                        clearDraft();
                    }
                }

                @Override
                public void onReject(ErrorNoteDetailResponseData errorBean) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteDetailUpdateEvent event) {
        // Only key "0" is handled here; the key-point flag comes from the first screenshot kept in
        // AppState, and a null or empty list leaves it unchanged.
        if(null != event && null != detailData && String.valueOf(0).equals(event.getEventKey())){
            List<ScreenShotInNoteDetail> shots = AppState.getInstance().getNoteScreenshots();
            if(null != shots && !shots.isEmpty()){
                detailData.setKeyPoint(shots.get(0).isPoint());
            }
            view.showTagInfo(detailData);
        }
    }

    @Override
    public void setDraftTitle(String s) {
        topicId = s;
    }

    @Override
    public void clearDraft() {
        view.setLoading(false);
        // Fetches with the current topicId, so setDraftTitle must have been called first; a null
        // body opens the topic picker, and a failed request opens the image picker.
        this.model.fetchDetail(topicId, new Callback<ErrorNoteDetailResponseData>() {
            @Override
            public void onAccept(ErrorNoteDetailResponseData result) {
                // The field is replaced even with null, so later calls that need detailData will
                // return early.
                detailData = result.getRpbd();
                if (null != detailData) {
                    view.showDetailInfo(detailData);
                }else{
                    view.openTopicPicker();
                }
            }

            @Override
            public void onReject(ErrorNoteDetailResponseData errorBean) {
                view.openImagePicker();
            }
        });
    }

    @Override
    public void persistDraft() {
        // The authority presenter is created lazily and dropped again in load().
        if(null == authorityModel){
            authorityModel = new UserAuthorityPresenter();
        }
        if(detailData == null){
            return;
        }
        // Logged-out users only get the view's saveDraft; no authority request is made.
        if (!Session.initInstance().isLogin()) {
            view.saveDraft();
            return;
        }

        int subId = 0;
        // Only an all-digit subject id is parsed, so "12" gives 12 while "" or "a1" stays 0; the
        // value is copied to a final local so the callback can read it.
        if (!TextUtils.isEmpty(detailData.getSubjectId()) && TextUtils.isDigitsOnly(detailData.getSubjectId())) {
            subId = Integer.parseInt(detailData.getSubjectId());
        }
        final int subjectId = subId;
        view.dismissLoading();
        authorityModel.loadUserAuthority(new Callback<CommunityUserAuthorityResult>() {
            @Override
            public void onAccept(CommunityUserAuthorityResult result) {
                // A null or empty authority list is handled as a rejection, which shows the
                // subject instead of submitting.
                if (null != result && null != result.rpbd && result.rpbd.size()>0) {
                    view.clearInput();
                    boolean hasAuth = false;
                    for(CommunityUserAuthorityBean b : result.rpbd){
                        // Permission needs an entry for exactly this subject with
                        // subjectJurisdiction set; an entry for another subject does not count.
                        if(subjectId == b.subjectId && b.subjectJurisdiction){
                            hasAuth = true;
                            break;
                        }
                    }
                    if(hasAuth){
                        submitQuestion();
                    }else{
                        view.showTopic(detailData.getSubjectName());
                    }
                } else {
                    onReject(result);
                }
            }

            @Override
            public void onReject(CommunityUserAuthorityResult errorBean) {
                view.clearInput();
                view.showTopic(detailData.getSubjectName());
            }
        });
    }

    private void submitQuestion(){
        // Without a question id, the ask flow opens with the note's annotation and screenshot
        // URLs; with one, the existing question is shown instead.
        if(TextUtils.isEmpty(detailData.getQuestionId())){
            String id = detailData.getSubjectId();
            // A non-numeric subject id does nothing here: no bean is built, the flag does not
            // change and no tracking event is sent.
            if(!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)){
                EditQuestionAndAnswerBean bean = new EditQuestionAndAnswerBean();
                bean.subjectId = Integer.parseInt(id);
                bean.questionTextContent = detailData.getAnnotation();
                List<ImageBean> images = new ArrayList<>();
                if(null != detailData.getScreenshots() && detailData.getScreenshots().size() > 0){
                    for(ScreenShotInNoteDetail shot : detailData.getScreenshots()){
                        ImageBean image = new ImageBean();
                        image.url = shot.getImgUrl();
                        image.thumbnailUrl = shot.getThumbnailUrl();
                        images.add(image);
                    }
                }
                bean.questionImageContent = images;
                questionSubmitted = true;
                view.showQuestionAnswer(bean);
                // Each branch sends its own tracking event name through SensorsDataHelper.
                SensorsDataHelper.track2("recorddetails_default_quiz");
            }
        }else{
            questionSubmitted = false;
            view.showTag(detailData.getQuestionId());
            SensorsDataHelper.track2("recorddetails_default_seeanswer");
        }
    }

    @Override
    public ErrorNoteDetailData getDraft() {
        return detailData;
    }

    @Override
    public void restoreDraft(ErrorNoteDetailData data) {
        detailData = data;
    }

    @Override
    public boolean hasDraft() {
        return questionSubmitted;
    }

    @Override
    public void load(){
        // Clears the lazily made authority presenter, asks the model to reload, and stops EventBus
        // delivery to this instance.
        authorityModel = null;
        model.reloadDetail();
        EventBus.getDefault().unregister(this);
    }
}
