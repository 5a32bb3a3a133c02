/*
 * Serves one of two callers, a CourseScreenActivity or an ErrorNoteListFragment, depending on
 * which constructor built it. The other reference stays null, so each callback checks both
 * references and notifies whichever one is set. The presenter loads a page of screen entries,
 * deletes a list of entries and creates a live record, passing success or a server message back to
 * the caller. load clears both caller references and the model.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.screen.LiveBean;
import com.lorrorex.courser.bean.screen.ScreenDelBean;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.errorbook.view.ErrorNoteListFragment;
import com.lorrorex.courser.studycenter.contract.ScreenContract;
import com.lorrorex.courser.studycenter.impl.ScreenModel;
import com.lorrorex.courser.studycenter.view.CourseScreenActivity;

import java.util.List;

public class CourseScreenPresenter implements ScreenContract.ScreenModel {
    private ScreenModel model;
    private CourseScreenActivity activity;
    private ErrorNoteListFragment errorNoteFragment;

    public CourseScreenPresenter(CourseScreenActivity activity) {
        this.activity = activity;
        model = new ScreenModel();
    }

    /**
     * In error-note mode, loadScreenList results are never delivered, because those callbacks
     * notify only the activity.
     */
    public CourseScreenPresenter(ErrorNoteListFragment errorNoteFragment) {
        this.errorNoteFragment = errorNoteFragment;
        model = new ScreenModel();
    }

    @Override
    public void loadScreenList(int pageIndex, long courseId) {

        model.loadScreenList(pageIndex, courseId, new Callback<ScreenListBean>() {
            @Override
            public void onAccept(ScreenListBean screenListBean) {
                // A null list is ignored, and only the activity receives the list.
                if (screenListBean != null) {
                    if (activity != null) {
                        activity.onScreenListLoaded(screenListBean);
                    }
                }
            }

            @Override
            public void onReject(ScreenListBean screenListBean) {
                // On rejection the activity shows its empty view, whatever the rejected bean
                // contains.
                if (activity != null) {
                    activity.showEmptyView();
                }
            }
        });
    }

    @Override
    public void deleteScreens(List<String> list) {
        model.deleteScreens(list, new Callback<ScreenDelBean>() {
            @Override
            public void onAccept(ScreenDelBean screenDelBean) {
                if (screenDelBean != null) {
                    // A true boolean result means the delete succeeded: the activity reloads its
                    // data and the fragment removes its selected items. Otherwise a non-empty
                    // server message is shown to whichever caller is set, and an empty message
                    // shows nothing.
                    if (screenDelBean.getRpbd().isBoolResX()) {
                        if (activity != null) {
                            activity.reloadData();
                        }
                        if (errorNoteFragment != null) {
                            errorNoteFragment.deleteSelected();
                        }
                    } else {
                        if (!StringUtils.isEmpty(screenDelBean.msg)) {
                            if (activity != null) {
                                activity.showToast3(screenDelBean.msg);
                            }
                            if (errorNoteFragment != null) {
                                errorNoteFragment.showMessage(screenDelBean.msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReject(ScreenDelBean screenDelBean) {
                // A rejection shows only a non-empty message from the rejected bean. A null bean
                // or an empty message shows nothing.
                if (screenDelBean != null && !StringUtils.isEmpty(screenDelBean.msg)) {
                    if (activity != null) {
                        activity.showToast3(screenDelBean.msg);
                    }
                    if (errorNoteFragment != null) {
                        errorNoteFragment.showMessage(screenDelBean.msg);
                    }
                }
            }
        });
    }

    @Override
    public void createLive(String timeStamp, long timelong, String remoteUrl, String width) {
        model.loadLive(timeStamp, timelong, remoteUrl, width, new Callback<LiveBean>() {
            @Override
            public void onAccept(LiveBean liveBean) {

                if (activity != null) {
                    activity.onVideoIdResolved(0L, "");
                }
                if (errorNoteFragment != null) {
                    errorNoteFragment.showNoteItem(0L, "");
                }

            }

            @Override
            public void onReject(LiveBean liveBean) {
                // Only a non-empty message from the rejected bean is shown, to whichever caller is
                // set.
                if (liveBean != null && !StringUtils.isEmpty(liveBean.msg)) {
                    if (liveBean != null && !StringUtils.isEmpty(liveBean.msg)) {
                        if (activity != null) {
                            activity.showToast3(liveBean.msg);
                        }
                        if (errorNoteFragment != null) {
                            errorNoteFragment.showMessage(liveBean.msg);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void load() {
        // Clearing the references lets the activity or fragment be released after it goes away.
        // Callbacks that arrive later find both references null and notify no one.
        if (activity != null) {
            activity = null;
        }
        if (errorNoteFragment != null) {
            errorNoteFragment = null;
        }
        if (model != null) {
            model = null;
        }
    }
}
