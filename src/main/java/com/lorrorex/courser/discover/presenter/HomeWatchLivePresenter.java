/*
 * Connects the live schedule view to HomeWatchLiveRemoteModel, which it builds itself, and turns
 * model callbacks into view calls. loadSchedule sorts a reply into schedule, no-data or error.
 * loadCourse passes the course reply through together with the request's own arguments so the view
 * can place it.
 */
package com.lorrorex.courser.discover.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.discover.HomeWatchLiveTimeCourse;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.discover.contract.HomeWatchLiveContract;
import com.lorrorex.courser.discover.model.HomeWatchLiveRemoteModel;

public class HomeWatchLivePresenter implements HomeWatchLiveContract.HomeWatchLivePresenterContract {
    private HomeWatchLiveContract.HomeWatchLiveModel model;
    private HomeWatchLiveContract.HomeWatchLiveView view;

    public HomeWatchLivePresenter(HomeWatchLiveContract.HomeWatchLiveView view) {
        model = new HomeWatchLiveRemoteModel();
        this.view = view;
    }

    @Override
    public void loadSchedule() {
        model.loadSchedule(new Callback<LiveSchedule>() {
            @Override
            public void onAccept(LiveSchedule liveSchedule) {
                // A reply counts only if it is non-null with rpco 200. For example, rpco 200 with
                // zero entries gives showNoData, and rpco 500 gives showError with its msg.
                if(liveSchedule!=null&&liveSchedule.rpco==200){
                    if(liveSchedule.rpbd!=null&&liveSchedule.rpbd.size()>0){
                        if(view!=null) {
                            view.showSchedule(liveSchedule);
                        }
                    }else{
                        if(view!=null){
                            view.showNoData();
                        }
                    }
                }else{
                    if(view!=null) {
                        // msg may be null; the activity then shows no toast.
                        view.showError(liveSchedule != null ? liveSchedule.msg : null);
                    }
                }
            }

            @Override
            public void onReject(LiveSchedule liveSchedule) {
                if (view!=null) {
                    view.showError(liveSchedule != null ? liveSchedule.msg : null);
                }
            }
        });
    }

    @Override
    public void loadCourse(final String scheduleId,final int index,final int status, final String title,final int pagePosition) {
        model.loadCourse(scheduleId, new Callback<HomeWatchLiveTimeCourse>() {
            @Override
            public void onAccept(HomeWatchLiveTimeCourse courseTab) {
                if (view!=null) {
                    view.showCourse(courseTab,scheduleId,index,status,title,pagePosition);
                }
            }

            @Override
            public void onReject(HomeWatchLiveTimeCourse courseTab) {
                if (view!=null) {
                    view.showCourse(courseTab,scheduleId,index,status,title,pagePosition);
                }
            }
        });
    }

    @Override
    public void load(){

    }
}
