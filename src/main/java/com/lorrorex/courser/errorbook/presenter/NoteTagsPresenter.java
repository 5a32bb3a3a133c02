/*
 * Loads the subject, source and type tag lists for an error note and saves the user's choice,
 * either as a new note or as an edit of an existing one. The note to act on arrives through sticky
 * EventBus events, as either a create request or existing detail data. selectTag sets the mode
 * before onTagSelected reads it: mode 1 creates and any other value updates. resetTags must have
 * loaded the lists before a choice is saved, because the view's selected indexes are looked up in
 * them. After a save it posts EventBus events so other screens refresh, and load() clears the
 * sticky events and unregisters.
 */
package com.lorrorex.courser.errorbook.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.Tag;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract.EditDataPresenter;
import com.lorrorex.courser.errorbook.contract.TopicTagContract.TagHost;
import com.lorrorex.courser.errorbook.contract.TopicTagContract.TagPresenter;
import com.lorrorex.courser.errorbook.contract.TopicTagContract.TagView;
import com.lorrorex.courser.errorbook.model.ErrorNoteEditModel;
import com.lorrorex.courser.errorbook.model.ErrorNoteTopicModel;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteCreateSucceedEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailCreateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailEditEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditSucceedEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteNeedUpdateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteTagsPresenter implements TagHost {
    /**
     * Raw tag lists from the last successful resetTags; the view reports selections as indexes
     * into these.
     */
    private List<WrongTopicTagsBean.Subject> subjects;
    private List<WrongTopicTagsBean.Source> sources;
    private List<WrongTopicTagsBean.Types> types;
    private ErrorNoteCreateRequestBean createRequest;
    private ErrorNoteDetailData detailData;
    private TagView view;
    private TagPresenter model;
    private EditDataPresenter detailModel;
    /**
     * 1 takes the create path, 2 also preselects the note's tags when the lists load, and any
     * value other than 1 saves through the edit path.
     */
    private int mode;
    /**
     * Subject id before the last edit, compared with the saved one to choose which update event to
     * post.
     */
    private String originalSubjectId = null;

    public NoteTagsPresenter(TagView tv) {
        view = tv;
        model = new ErrorNoteTopicModel();
        detailModel = new ErrorNoteEditModel();
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so a request posted before this presenter registered is still received; a null
     * payload keeps the previous request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteDetailCreateEvent event) {
        if(null != event && null != event.data){
            createRequest = event.data;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteDetailEditEvent event) {
        if(null != event && null != event.data){
            detailData = event.data;
        }
    }

    @Override
    public void selectTag(int mode){
        this.mode = mode;
    }

    @Override
    public void resetTags(){
        view.openTopicPicker();
        // Each list is mapped to id/name Tags in its original order, so view positions match the
        // indexes used later; a null list is passed on as null.
        model.loadTopicTags(new Callback<WrongTopicTagsBean>() {
            @Override
            public void onAccept(WrongTopicTagsBean result) {
                if(result.rpbd != null) {
                    subjects = result.rpbd.subjects;
                    sources = result.rpbd.resources;
                    types = result.rpbd.types;
                    List<Tag> subs = null;
                    List<Tag> srcs = null;
                    List<Tag> tpcs = null;
                    if(null != subjects){
                        subs = new ArrayList<>();
                        for(WrongTopicTagsBean.Subject sub : subjects){
                            Tag tag = new Tag(sub.subjectId, sub.subjectName);
                            subs.add(tag);
                        }
                    }
                    if(null != sources){
                        srcs = new ArrayList<>();
                        for(WrongTopicTagsBean.Source src : sources){
                            Tag tag = new Tag(src.tagId, src.tagName);
                            srcs.add(tag);
                        }
                    }
                    if(null != types){
                        tpcs = new ArrayList<>();
                        for(WrongTopicTagsBean.Types tpc : types){
                            Tag tag = new Tag(tpc.tagId, tpc.tagName);
                            tpcs.add(tag);
                        }
                    }
                    view.showTagLists(subs, srcs, tpcs);
                    // mode 2: editing an existing note, preselect its tags
                    if(mode == 2 && null != detailData){
                        // Only the note's first type is preselected; a missing source or type
                        // passes null.
                        String subjectId = detailData.getSubjectId();
                        String sourceId = null;
                        String typeId = null;
                        WrongTopicTagsBean.Source source = detailData.getSource();
                        if(null != source){
                            sourceId = source.tagId;
                        }
                        List<WrongTopicTagsBean.Types> topics = detailData.getTypes();
                        if(null != topics && topics.size() > 0){
                            typeId = topics.get(0).tagId;
                        }
                        view.showTagSelection(subjectId, sourceId, typeId);
                    }
                    // saveTopic is called for every response that has a body, in any mode, after
                    // the lists are shown.
                    view.saveTopic();
                }else{
                    // A response without rpbd shows the empty page.
                    view.showTopicEmpty();
                }
            }

            @Override
            public void onReject(WrongTopicTagsBean errorBean) {
                // A failed load calls the view's submitTags rather than showing an error.
                view.submitTags();
            }
        });
    }

    @Override
    public void onTagSelected() {
        // mode 1: creating a new note
        if(mode == 1){
            createDetail();
        }else{
            updateDetail();
        }
    }

    private void updateDetail(){
        // getTagCount returns the selected subject index, negative when nothing is chosen; a
        // subject is required, while source and type are optional.
        int subs = view.getTagCount();
        if (subs < 0){
            view.showToast("请选择科目", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        WrongTopicTagsBean.Subject subject = subjects.get(subs);
        WrongTopicTagsBean.Source source = null;
        // A negative source or type index, or an unloaded list, leaves that tag null.
        if(null != sources && view.getSelectedTagCount() >= 0){
            source = sources.get(view.getSelectedTagCount());
        }

        WrongTopicTagsBean.Types type = null;
        if(null != types && view.getTopicCount() >= 0){
            type = types.get(view.getTopicCount());
        }
        if(null != detailData){
            view.clearTags();
            // Captured before the subject is overwritten, so the comparison after saving sees the
            // old value.
            originalSubjectId = detailData.getSubjectId();
            detailData.setSubjectId(subject.subjectId);
            detailData.setSubjectName(subject.subjectName);
            if(null != type){
                // Unlike createDetail, the edit path clears types and source when none is chosen,
                // so the saved note drops them.
                detailData.setTypes(Collections.singletonList(type));
            }else{
                detailData.setTypes(null);
            }
            detailData.setSource(source);
            detailModel.saveNoteDetail(detailData, new Callback<ErrorNoteDetailResponseData>() {
                @Override
                public void onAccept(ErrorNoteDetailResponseData result) {
                    view.refreshTags();
                    view.showToast("保存成功", ToastManager.TOAST_TYPE.DONE);
                    // The same subject posts update code 0, and a changed or unknown old subject
                    // posts code 1; for example, old "3" saved as "5" posts 1.
                    if(originalSubjectId != null && originalSubjectId.equals(result.getRpbd().getSubjectId())){
                        EventBus.getDefault().post(ErrorNoteNeedUpdateEvent.build(0,
                                result.getRpbd()));
                    }else{
                        EventBus.getDefault().post(ErrorNoteNeedUpdateEvent.build(1,
                                result.getRpbd()));
                    }
                    // The edit success event is posted before the picker closes.
                    EventBus.getDefault().post(ErrorNoteEditSucceedEvent.build());
                    view.closeTagPicker();
                }

                @Override
                public void onReject(ErrorNoteDetailResponseData errorBean) {
                    view.refreshTags();
                    // A null error bean passes a null message to the toast.
                    String msg = null;
                    if(null != errorBean){
                        msg = errorBean.msg;
                    }
                    view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                }
            });
        }
    }

    private void createDetail(){
        int subs = view.getTagCount();
        if (subs < 0){
            view.showToast("请选择科目", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        WrongTopicTagsBean.Subject subject = subjects.get(subs);
        WrongTopicTagsBean.Source source = null;
        if(null != sources && view.getSelectedTagCount() >= 0){
            source = sources.get(view.getSelectedTagCount());
        }

        WrongTopicTagsBean.Types type = null;
        if(null != types && view.getTopicCount() >= 0){
            type = types.get(view.getTopicCount());
        }
        // Without a create request, the method ends after the tag lookups.
        if(null != createRequest){
            view.clearTags();
            createRequest.setSubjectId(subject.subjectId);
            createRequest.setSubjectName(subject.subjectName);
            // Stamps the request with the logged-in user's leid from Session and the fixed play
            // type "IMAGE".
            createRequest.setLorrorexId(Session.initInstance().getUserInfo().leid);
            // Type and source are set only when chosen, so any values already in the request are
            // kept otherwise.
            if(null != type) {
                createRequest.setTypes(Collections.singletonList(type));
            }
            if(null != source){
                createRequest.setSource(source);
            }
            createRequest.setPlayType("IMAGE");
            model.submitNoteTags(createRequest, new Callback<ErrorNoteDetailResponseData>() {
                @Override
                public void onAccept(ErrorNoteDetailResponseData result) {
                    view.refreshTags();
                    view.showToast("保存成功", ToastManager.TOAST_TYPE.DONE);
                    // Code 2 marks a created note, next to codes 0 and 1 from the edit path.
                    EventBus.getDefault().post(ErrorNoteNeedUpdateEvent.build(2,
                            result.getRpbd()));

                    view.closeTagPicker();

                    // Posted after the picker closes; NoteCreatePresenter reacts to it by calling
                    // its view's submitNote.
                    EventBus.getDefault().post(ErrorNoteCreateSucceedEvent.build());
                }

                @Override
                public void onReject(ErrorNoteDetailResponseData errorBean) {
                    view.refreshTags();
                    String msg = null;
                    if(null != errorBean){
                        msg = errorBean.msg;
                    }
                    view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                }
            });
        }
    }

    @Override
    public void load() {
        model.loadTagOptions();
        detailModel.loadInitialData();
        // Drops both stored note events so a later tag screen does not act on this note, then
        // stops event delivery.
        EventBus.getDefault().removeStickyEvent(ErrorNoteDetailEditEvent.class);
        EventBus.getDefault().removeStickyEvent(ErrorNoteDetailCreateEvent.class);
        EventBus.getDefault().unregister(this);
    }

}
