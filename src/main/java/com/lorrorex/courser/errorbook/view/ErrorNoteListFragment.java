/*
 * Shows one tab of a subject's error notes as a paged list filtered by a time range, and lets the
 * user delete notes and open the linked video. Tabs and a two-step date picker set startTime and
 * endTime, loadNotes asks ErrorNoteListPresenter for a page of 20, and showErrorNotes either
 * replaces or extends noteList, depending on refreshing, before handing it to the adapter.
 * Deleting maps the selected adapter positions to topic ids in submitDelete, and deleteSelected
 * later drops the notes with those ids locally. A play click stores the row in currentIndex, which
 * showNoteItem and onAuthResult read to request play authorization and open the recorded video.
 * Totals and the empty or non-empty state are reported to the host through CountListener and
 * StateListener.
 */
package com.lorrorex.courser.errorbook.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.picker.builder.TimePickerDialogBuilder;
import com.lorrorex.courser.common.view.picker.listener.TimeSelectChangeListener;
import com.lorrorex.courser.common.view.picker.listener.TimeSelectListener;
import com.lorrorex.courser.common.view.picker.view.TimePickerPopup;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteListAdapter;
import com.lorrorex.courser.errorbook.contract.ErrorNoteListContract;
import com.lorrorex.courser.errorbook.presenter.ErrorNoteListPresenter;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.ScreenshotAdapter;
import com.lorrorex.courser.studycenter.bean.ErrorNoteParam;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.presenter.CourseScreenPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the time tabs, as view for the note list presenter and as callback
 * for play authorization.
 */
public class ErrorNoteListFragment extends BaseFragment implements View.OnClickListener, ErrorNoteListContract.ErrorNoteListView, AuthUserContract.AuthUserCallback {

    private static final String KEY_SUBJECT_ID = "error_note_subject_id";
    private static final String KEY_SUBJECT_CODE = "eooro_note_subject_code";
    private static final String KEY_TYPE = "error_note_type";

    private View rootView;
    private LinearLayout timeLayout;
    /**
     * Tab labels. Index 3 starts as the custom placeholder and is overwritten with the chosen
     * range; onTimeSelect compares the old label with the placeholder to decide whether to scroll.
     */
    private String[] timeOptions;
    private RelativeLayout listContainer;
    private RecyclerView recyclerView;
    private ConstraintLayout doneLayout;
    private TextView deleteText;
    private LinearLayoutManager layoutManager;
    private ErrorNoteListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    HorizontalScrollView timeScrollView;
    private NestedScrollView scrollView;
    /**
     * Adapter positions that are currently ticked. This list is passed to the adapter in every
     * setData call and is rebuilt by the selection listener.
     */
    private List<Integer> selectedPositions;
    /**
     * Topic ids of the last delete request. submitDelete fills it and deleteSelected reads it.
     */
    private List<String> selectedTopicIds;
    /**
     * While true, onClick refuses tab changes. showEmptyState turns it off.
     */
    private boolean editMode = false;
    /**
     * Page number for loadNotes, counted from 1. Load-more increments it, and filter changes and
     * refreshList reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Set when a page returns fewer than 20 notes or none. It stops load-more from requesting
     * further pages.
     */
    private boolean noMoreData = false;

    ErrorNoteListPresenter notePresenter;
    CourseScreenPresenter studyPresenter;
    AuthUserContract.AuthUserView authPresenter;

    private TimePickerPopup timePicker;
    /**
     * Range bounds in epoch milliseconds from Date.getTime(). 0 means unset: the all tab sends
     * both as 0, and the week and month tabs send only a start.
     */
    private long endTime = 0;
    private long startTime = 0;
    /**
     * True while the picker waits for the start date, false while it waits for the end date.
     */
    private boolean pickingStart = true;
    private List<ErrorNoteListBean.DataBean.ContentBean> noteList;
    private String subjectId;
    private String subjectCode;
    /**
     * Row of the last play click. showNoteItem and onAuthResult read it to find the note.
     */
    private int currentIndex;
    /**
     * When false, the next showErrorNotes result replaces noteList. When true, the result is
     * appended, as for load-more.
     */
    private boolean refreshing = true;
    /**
     * Which list this fragment shows. Types 0, 1 and 2 pair with the all, week and month totals in
     * showPage; the value is also passed to the request and to the adapter.
     */
    private int errorType2;
    private int totalAll;
    private int totalWeek;
    private int totalMonth;
    private CountListener countListener;
    private StateListener stateListener;

    /**
     * The values are stored in the argument Bundle so they survive fragment recreation, and
     * onCreate reads them back from there.
     */
    public static ErrorNoteListFragment newInstance(int type, String subjectId, String subjectCode) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_SUBJECT_ID, subjectId);
        args.putString(KEY_SUBJECT_CODE, subjectCode);
        ErrorNoteListFragment fragment = new ErrorNoteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance. Missing strings default to empty.
        errorType2 = getArguments().getInt(KEY_TYPE, 0);
        subjectId = getArguments().getString(KEY_SUBJECT_ID, "");
        subjectCode = getArguments().getString(KEY_SUBJECT_CODE, "");
        timeOptions = new String[]{"全部", "一周内", "一月内", "自定义"};
        noteList = new ArrayList<>();
        selectedTopicIds = new ArrayList<>();
        notePresenter = new ErrorNoteListPresenter(this);
        studyPresenter = new CourseScreenPresenter(this);
        authPresenter = new AuthUserPresenter(this);
        // The picker is built once per fragment instance, before any view exists. The tab views it
        // later styles are created in bindViews.
        buildTimePicker();
        adapter = new ErrorNoteListAdapter(getActivity());
        adapter.setPageIndex(errorType2);
        selectedPositions = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so binding, the first load and the
        // refresh setup run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_note_list, null);
            bindViews(rootView);
            loadNotes();
            setupRefresh();
        }
        // A reused root may still be attached to its old container. Android refuses to add a view
        // that already has a parent, so the root is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindViews(View rootView) {
        timeLayout = rootView.findViewById(R.id.timeLL);
        timeScrollView = rootView.findViewById(R.id.timeFHS);
        recyclerView = rootView.findViewById(R.id.listRV);
        doneLayout = rootView.findViewById(R.id.doneCL);
        deleteText = rootView.findViewById(R.id.delTV);
        scrollView = rootView.findViewById(R.id.nestedSV);
        refreshLayout = rootView.findViewById(R.id.errorSRL);
        listContainer = rootView.findViewById(R.id.listRL);
        // The error view overlays the list container and stays in the loading state until the
        // first result or a network error replaces it.
        addErrorView(listContainer);
        showErrorView(BaseErrorView.ErrorType.Loading);
        scrollView.setNestedScrollingEnabled(false);
        // The RecyclerView cannot scroll vertically and has nested scrolling disabled, which
        // leaves the outer NestedScrollView to scroll the whole page. restoreFromCache scrolls
        // that outer view to a row's top.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        buildTimeTabs();
        // The delete button starts disabled until the selection listener reports at least one
        // ticked row.
        deleteText.setEnabled(false);
        deleteText.setPressed(false);
        adapter.setSelectionListener(new ScreenshotAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(List<Boolean> selectedList) {
                // Rebuilds selectedPositions from the adapter's flags. For [true, false, true] it
                // holds positions 0 and 2, and the button reads 删除(2).
                int selectedCount = 0;
                selectedPositions.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    if (selectedList.get(i)) {
                        selectedCount++;
                        selectedPositions.add(i);
                    }
                }
                if (selectedCount > 0) {
                    deleteText.setEnabled(true);
                    deleteText.setPressed(false);
                    deleteText.setText("删除(" + selectedCount + ")");
                } else {
                    deleteText.setEnabled(false);
                    deleteText.setPressed(false);
                    deleteText.setText(getResources().getText(R.string.del_count));
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setDeleteListener(new ScreenshotAdapter.DeleteClickListener() {

            @Override
            public void onDeleteClick(int position) {
                // A row's own delete button replaces any multi-selection with that single position
                // before sending it.
                selectedPositions.clear();
                selectedPositions.add(position);
                submitDelete(selectedPositions);
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent and the button reset only when the device is online.
                // Offline, the selection stays so the user can retry.
                if (NetworkUtils.isConnected(getActivity())) {
                    submitDelete(selectedPositions);
                    deleteText.setEnabled(false);
                    deleteText.setPressed(false);
                    deleteText.setText(getResources().getText(R.string.del_count));
                } else {
                    ToastManager.getInstance().showToastCenter(getActivity(), R.string.checknetwork, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
        adapter.setPlayListener(new ScreenshotAdapter.PlayClickListener() {

            @Override
            public void onPlayClick(boolean showLess, int position) {
                // Saved so that the later showNoteItem and onAuthResult calls work on the same
                // note.
                currentIndex = position;
                String playerId = "";
                if (!StringUtils.isEmpty(noteList.get(currentIndex).getPlayerId())) {
                    playerId = noteList.get(currentIndex).getPlayerId();
                }
                // Both branches issue the same createLive call; only the tracked event name
                // differs.
                if (showLess) {
                    if(!StringUtils.isEmpty(noteList.get(currentIndex).getCourseId())
                            && !StringUtils.isEmpty(String.valueOf(noteList.get(currentIndex).getTopicId()))) {
                        // An empty or non-numeric goodsId is sent as 0, the same fallback that
                        // onAuthResult uses for this field.
                        studyPresenter.createLive(noteList.get(currentIndex).getCourseId(), decodeGoodsId(noteList.get(currentIndex).getGoodsId()),
                                playerId, String.valueOf(noteList.get(currentIndex).getTopicId()));
                    }
                    SensorsDataHelper.track2("subjectrecordlist_timestamp_live");
                } else {
                    if(!StringUtils.isEmpty(noteList.get(currentIndex).getCourseId())
                            && !StringUtils.isEmpty(String.valueOf(noteList.get(currentIndex).getTopicId()))) {
                        studyPresenter.createLive(noteList.get(currentIndex).getCourseId(), decodeGoodsId(noteList.get(currentIndex).getGoodsId()),
                                playerId, String.valueOf(noteList.get(currentIndex).getTopicId()));
                    }
                    SensorsDataHelper.track2("subjectrecordlist_timestamp_video");
                }
            }
        });
    }

    @Override
    public void showNoteItem(long videoId, String vidStr) {
        if (noteList != null && noteList.size() > 0) {
            String vidString = StringUtils.isEmpty(vidStr) ? noteList.get(currentIndex).getVideoId() : vidStr;
            noteList.get(currentIndex).setVideoId(vidString);
            authPresenter.showPlayAuthLegacy(videoId, noteList.get(currentIndex).getCourseId(),
                    noteList.get(currentIndex).getVideoId(), "1", noteList.get(currentIndex).getCourseTitle());
        }
    }

    @Override
    public void showPage(int totalAllVal, int totalWeekVal, int totalMonthVal) {
        totalAll = totalAllVal;
        totalWeek = totalWeekVal;
        totalMonth = totalMonthVal;
        if (countListener != null) {
            countListener.onCountsChanged(totalAll, totalWeek, totalMonth);
        }
        if(errorType2 == 0 && totalAll == 0){
            showEmptyState(0);
        }
        if(errorType2 == 1 && totalWeek == 0){
            showEmptyState(1);
        }
        if(errorType2 == 2 && totalMonth == 0){
            showEmptyState(2);
        }
    }

    private void setupRefresh() {
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The load-more indicator closes after 1000 ms regardless of the response. Once
                // noMoreData is set, pulling up only closes it.
                layout.finishLoadMore(1000);
                if (!noMoreData) {
                    pageNo++;
                    // With refreshing true, showErrorNotes appends the next page instead of
                    // replacing the list.
                    refreshing = true;
                    loadNotes();
                }
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh indicator closes after 2000 ms. The delete label is reset here
                // because refreshList clears the selection.
                refreshLayout.finishRefresh(2000);
                if (selectedPositions != null) {
                    if(selectedPositions.size() > 0) {
                        deleteText.setEnabled(false);
                        deleteText.setPressed(false);
                        deleteText.setText(getResources().getText(R.string.del_count));
                    }
                }
                refreshList();
            }
        });
    }

    /**
     * Adds four tab views followed by a spacer. Tab 0 starts highlighted, which matches the
     * initial startTime and endTime of 0.
     */
    private void buildTimeTabs() {
        for (int i = 0; i < 4; i++) {
            TextView text = new TextView(getActivity());
            LinearLayout.LayoutParams params;
            // The last tab wraps its content with side padding because its text grows into a date
            // range. The other tabs get a fixed width.
            if (i == (timeOptions.length - 1)) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.x52));
                text.setPadding((int) getResources().getDimension(R.dimen.x24), 0, (int) getResources().getDimension(R.dimen.x24), 0);
            } else {
                params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x128), (int) getResources().getDimension(R.dimen.x52));
            }
            params.setMarginEnd((int) getResources().getDimension(R.dimen.x30));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(14);
            text.setText(timeOptions[i]);
            if (i == 0) {
                text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_select));
                text.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
            } else {
                text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_normal));
                text.setTextColor(getResources().getColor(R.color.cl_3A3A3A));
            }
            text.setLayoutParams(params);
            timeLayout.addView(text);
            text.setOnClickListener(this);
        }
        // Transparent spacer after the tabs
        TextView text2 = new TextView(getActivity());
        LinearLayout.LayoutParams params2;
        params2 = new LinearLayout.LayoutParams(350, (int) getResources().getDimension(R.dimen.x52));
        text2.setLayoutParams(params2);
        // The spacer becomes the fifth child. The loops in onClick and onTimeSelect stop at
        // getChildCount() - 2, so it is never treated as a tab.
        timeLayout.addView(text2);
        text2.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        text2.setTextColor(getActivity().getResources().getColor(R.color.transparent));
    }

    /**
     * Builds one reusable picker that collects a range in two confirms. The first confirm stores
     * startTime and reopens the picker for the end date; the second validates the range and
     * applies it.
     */
    private void buildTimePicker() {
        timePicker = new TimePickerDialogBuilder(getActivity(), new TimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                MyLogger.e("errorNoteTimePicker", "onTimeSelect" + formatDate(date));
                // First confirm: switches the title and button to the end-date step and shows the
                // picker again on the same view.
                if (pickingStart) {
                    timePicker.setTitleText("请选择结束时间");
                    timePicker.setSubmitText("完成");
                    timePicker.show(v);
                    startTime = date.getTime();
                    pickingStart = false;
                } else {
                    endTime = date.getTime();
                    // An end earlier than the start is rejected with a toast. pickingStart stays
                    // false, so the next confirm is read as a new end date. Equal dates are
                    // accepted.
                    if (endTime < startTime) {
                        ToastManager.getInstance().showToastCenter(getActivity(), "结束时间不能早于开始时间");
                    } else {
                        String prev = timeOptions[3];
                        // The label becomes the two days in yyyy-MM-dd form joined by a hyphen. It
                        // is kept in timeOptions so the next selection can see that it is no
                        // longer the placeholder.
                        timeOptions[3] = formatDate(new Date(startTime)) + "-" + formatDate(new Date(endTime));
                        pickingStart = true;
                        TextView selectTab = (TextView) timeLayout.getChildAt(3);
                        selectTab.setText(timeOptions[3]);
                        timePicker.setTitleText("请选择开始时间");
                        timePicker.setSubmitText("下一步");
                        timePicker.dismiss();
                        loadFirstPage();
                        refreshing = false;
                        pickingStart = true;
                        // The strip is scrolled to its right end, where the wider tab now sits,
                        // only when the placeholder is first replaced by a range.
                        if (prev.equals("自定义")) {
                            timeScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                        // Resets tabs 0 to 2, since five children minus two leaves three, then
                        // highlights v, the view passed with the selection.
                        for (int i = 0; i < timeLayout.getChildCount() - 2; i++) {
                            TextView text = (TextView) timeLayout.getChildAt(i);
                            text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_normal));
                            text.setTextColor(getResources().getColor(R.color.cl_3A3A3A));
                        }
                        TextView textClicked = (TextView) v;
                        textClicked.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_select));
                        textClicked.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                    }
                }
            }
            @Override
            public void onSelectionReset() {
                // Clears both bounds and returns the picker to its start-date step.
                startTime = 0;
                endTime = 0;
                pickingStart = true;
                timePicker.setTitleText("请选择开始时间");
                timePicker.setSubmitText("下一步");
            }
        }).setTimeSelectChangeListener(new TimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                MyLogger.e("errorNoteTimePicker", "onTimeSelectChanged");
            }})
                .setVisibleFields(new boolean[]{true, true, true, false, false, false})
                .setDialogMode(true)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLogger.e("errorNoteTimePicker", "onCancelClickListener");
                    }
                })
                .build();
        // Docks the dialog at the bottom at full width, with a slide animation and a light dim.
        // This is skipped when the picker has no dialog.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainer().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        // The picker's first step is always the start date.
        timePicker.setTitleText("请选择开始时间");
        timePicker.setSubmitText("下一步");
    }

    private String formatDate(Date date) {
        // Creates a new SimpleDateFormat on each call, using the default time zone, and yields
        // yyyy-MM-dd day strings for the tab label.
        MyLogger.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private long decodeGoodsId(String goodsId) {
        // Long.decode also accepts a sign and hex or octal prefixes, so "0x10" gives 16 and "010"
        // gives 8, while the digit check in onAuthResult reads "010" as 10. Empty or unparsable
        // input gives 0.
        if (TextUtils.isEmpty(goodsId)) {
            return 0;
        }
        try {
            return Long.decode(goodsId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new filter starts again from page 1, with more pages to come. */
    private void loadFirstPage() {
        // Resetting noMoreData lets load-more work again after an earlier filter reached its last
        // page.
        pageNo = 1;
        noMoreData = false;
        loadNotes();
    }

    private void loadNotes() {
        // Requests page pageNo of 20 notes for the current range, subject code and type. The
        // results come back through the view callbacks such as showErrorNotes.
        if (NetworkUtils.isConnected(getActivity())) {
            notePresenter.requestErrorNotes(endTime, pageNo, 20, startTime, subjectCode, errorType2);
        } else {
            // Offline: shows the network error. On retry it shows the loading state and calls
            // loadNotes again after 1000 ms, which repeats this branch if the device is still
            // offline.
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            errorView.setErrorListener(new BaseErrorView.ErrorListener() {
                @Override
                public void onRetry() {
                    showErrorView(BaseErrorView.ErrorType.Loading);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNotes();
                        }
                    }, 1000);
                }
            });
        }
    }

    public void deleteSelected() {
        // Removes the notes whose topic id is in selectedTopicIds, so submitDelete must have
        // filled that list first. Matches are collected before removal because removing from
        // noteList inside a for-each over it would throw ConcurrentModificationException.
        List<ErrorNoteListBean.DataBean.ContentBean> selectedNotes = new ArrayList<>();
        for (ErrorNoteListBean.DataBean.ContentBean note : noteList) {
            for (String id : selectedTopicIds) {
                if (id.equals(note.getTopicId())) {
                    selectedNotes.add(note);
                }
            }
        }
        for (ErrorNoteListBean.DataBean.ContentBean note : selectedNotes) {
            noteList.remove(note);
        }
        selectedPositions.clear();
        // With refreshing false, a following result replaces the trimmed list instead of extending
        // it.
        refreshing = false;
        adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
        if (noteList.size() == 0) {
            showEmptyState(-1);
        }
        notePresenter.setKeyword(subjectCode);
    }

    @Override
    public void onClick(View v) {
        // While editing, tab changes are refused. Otherwise the loop walks the tabs from index 3
        // down to 0, styles the clicked one as selected and the rest as normal.
        if(editMode) {
            ToastManager.getInstance().showToastSingleLine(getActivity(), "请完成当前操作");
        } else {
            for (int i = timeLayout.getChildCount() - 2; i >= 0; i--) {
                TextView text = (TextView) timeLayout.getChildAt(i);
                if (v == text) {
                    // The custom tab opens the picker with a cleared range and breaks out. No
                    // tracking is sent, and the other tabs keep their styles until a range is
                    // accepted.
                    if (i == (timeOptions.length - 1)) {
                        startTime = 0;
                        endTime = 0;
                        pickingStart = true;
                        timePicker.setTitleText("请选择开始时间");
                        timePicker.setSubmitText("下一步");
                        timePicker.show(v);
                        break;
                    } else if (i == 0) {
                        text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_select));
                        text.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                        refreshing = false;
                        startTime = 0;
                        endTime = 0;
                        loadFirstPage();
                    } else if (i == 1) {
                        text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_select));
                        text.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                        refreshing = false;
                        endTime = 0;
                        // The week start is now minus 604,800,000 ms, a product that fits in an
                        // int.
                        startTime = Long.decode(DateTimeUtils.getCurrentTime13()) - 7 * 24 * 3600 * 1000;
                        loadFirstPage();
                    } else if (i == 2) {
                        text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_select));
                        text.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                        refreshing = false;
                        endTime = 0;
                        // Thirty days is 2,592,000,000 ms, above the int maximum, so the 1000L
                        // keeps the product a long.
                        startTime = Long.decode(DateTimeUtils.getCurrentTime13()) - 30 * 24 * 3600 * 1000L;
                        loadFirstPage();
                    }
                    // Tracks the chosen tab index, 0 to 2, as the dimension property.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("dimension", i);
                        SensorsDataHelper.trackWithProperties("subjectrecordlist_timeinterval", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    text.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_time_normal));
                    text.setTextColor(getResources().getColor(R.color.cl_3A3A3A));
                }
            }
        }
    }

    public void setEditMode(boolean editMode, int errorType) {
        this.editMode = editMode;
        // Toggles the adapter's edit mode and shows the delete bar only while editing.
        adapter.setEditMode(editMode);
        if (editMode) {
            doneLayout.setVisibility(View.VISIBLE);
        } else {
            doneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorNotes(ErrorNoteListBean result) {
        // Updates the three totals, then merges the page. A non-empty page replaces or extends
        // noteList depending on refreshing, and sets noMoreData when it holds fewer than 20 rows;
        // for example, 45 notes arrive as 20, 20 and 5, and the third page ends paging.
        if (result.getData() != null) {
            totalAll = result.getData().getTotal0();
            totalWeek = result.getData().getTotal1();
            totalMonth = result.getData().getTotal2();
            if (countListener != null) {
                countListener.onCountsChanged(totalAll, totalWeek, totalMonth);
            }
            if (result.getData().getCot() != null) {
                if (result.getData().getCot().size() > 0) {
                    if (!refreshing) {
                        MyLogger.e("aaaaaaa", "没有数据======");
                        noteList.clear();
                    }
                    noteList.addAll(result.getData().getCot());
                    if (result.getData().getCot().size() < 20) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    hideErrorView();
                    if (stateListener != null) {
                        stateListener.onStateChanged(false, errorType2);
                    }
                    adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
                } else {
                    noMoreData = true;
                    // An empty page during load-more, with refreshing true, keeps the rows already
                    // shown and only ends paging. Otherwise the list is cleared and the empty
                    // state is shown.
                    if (noteList != null && noteList.size() > 0) {
                        if (!refreshing) {
                            noteList.clear();
                            adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
                            showEmptyState(-1);
                        }
                    } else {
                        noteList.clear();
                        adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
                        showEmptyState(-1);
                    }
                }
            } else {
                // A null page list is handled the same way as an empty one.
                noMoreData = true;
                if (noteList != null && noteList.size() > 0) {
                    if (!refreshing) {
                        noteList.clear();
                        adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
                        showEmptyState(-1);
                    }
                } else {
                    noteList.clear();
                    adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
                    showEmptyState(-1);
                }
            }
        }
    }

    public void showEmptyState(int errorType2) {
        int type = errorType2;
        // -1 means this fragment's own type is reported to stateListener. The method also leaves
        // edit mode and hides the delete bar, since there is nothing to select.
        if (errorType2 == -1) {
            type = this.errorType2;
        }
        doneLayout.setVisibility(View.GONE);
        setEmptyDataResources(0, R.string.view_shared_errorview_no_data);
        showErrorView(BaseErrorView.ErrorType.NoData);
        if (stateListener != null) {
            stateListener.onStateChanged(true, type);
        }
        adapter.setEditMode(false);
        editMode = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void submitDelete(List<Integer> selectedPositions) {
        // Maps adapter positions to topic ids in selectedTopicIds, which deleteSelected later uses
        // to drop the same notes locally.
        selectedTopicIds.clear();
        for (int position : selectedPositions) {
            selectedTopicIds.add(noteList.get(position).getTopicId());
        }
        studyPresenter.deleteScreens(selectedTopicIds);
    }

    public void showMessage(String msg) {
        ToastManager.getInstance().showToastCenter(getActivity(), msg);
    }

    public void resetSelection() {
        // Clears the ticked positions, resets the delete label and pushes the empty selection to
        // the adapter.
        selectedPositions.clear();
        deleteText.setEnabled(false);
        deleteText.setPressed(false);
        deleteText.setText(getResources().getText(R.string.del_count));
        adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
    }

    public void restoreFromCache(int page, int pos) {
        // Replaces noteList with the list held by AppState and restores the page number, so
        // load-more continues from there. Nothing happens when the fragment is not attached.
        if(isAdded()) {
            noteList = AppState.getInstance().getErrorNotes();
            adapter.setData(startTime, endTime, subjectId, subjectCode, noteList, selectedPositions);
            pageNo = page;
            notePresenter.setKeyword(subjectCode);
            if (pos >= 0 && pos < adapter.getItemCount()) {
                final int target = pos;
                // The scroll is posted so it runs after the RecyclerView has laid out its rows.
                // Child index target is taken as the row at that adapter position.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = recyclerView.getChildAt(target);
                        if (child != null) {
                            scrollView.scrollTo(0, child.getTop());
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the all, week and month totals whenever showPage or showErrorNotes updates them.
     */
    interface CountListener {

        void onCountsChanged(int total, int week, int month);
    }

    public void setIndexListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Told whether this list is empty, along with the type it belongs to.
     */
    interface StateListener {

        void onStateChanged(boolean isEmpty, int pageIndex);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void refreshList() {
        // Clears the list and the selection at once, then reloads page 1 with refreshing false, so
        // the result replaces the list.
        noteList.clear();
        selectedPositions.clear();
        pageNo = 1;
        refreshing = false;
        loadNotes();
    }

    public void reloadAll() {
        refreshList();
        notePresenter.setKeyword(subjectCode);
    }

    @Override
    public void onAuthResult(AuthUserData data, String userId, String classId, String matVid) {
        if (data == null || data.rpbd == null || !data.rpbd.pass) {
            String msg = null;
            if (data != null) {
                if (data.rpbd != null && !TextUtils.isEmpty(data.rpbd.msg)) {
                    msg = data.rpbd.msg;
                } else if (!TextUtils.isEmpty(data.msg)) {
                    msg = data.msg;
                } else {
                    msg = AppRes.getString(R.string.no_internet_available);
                }
            }
            ToastManager.getInstance().showToastCenter(getActivity(), msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            if(noteList != null && noteList.size() > currentIndex) {
                ErrorNoteListBean.DataBean.ContentBean bean = noteList.get(currentIndex);
                if(bean == null) {
                    return;
                }
                // Numeric fields are parsed only when they are non-empty and all digits, otherwise
                // they are 0: "123" gives 123 and "12a" gives 0.
                long goodsIdL = !TextUtils.isEmpty(bean.getGoodsId()) && TextUtils.isDigitsOnly(bean.getGoodsId())
                        ? Long.parseLong(bean.getGoodsId()) : 0;
                long cardIdL = !TextUtils.isEmpty(bean.getCardId()) && TextUtils.isDigitsOnly(bean.getCardId())
                        ? Long.parseLong(bean.getCardId()) : 0;
                long cidL = !TextUtils.isEmpty(bean.getCourseId()) && TextUtils.isDigitsOnly(bean.getCourseId())
                        ? Long.parseLong(bean.getCourseId()) : 0;
                int subjectId = !TextUtils.isEmpty(bean.getSubjectId()) && TextUtils.isDigitsOnly(bean.getSubjectId())
                        ? Integer.parseInt(bean.getSubjectId()) : 0;
                // The authorized resource id takes precedence over the note's stored video id.
                String vid = !TextUtils.isEmpty(data.rpbd.resourceSid) ? data.rpbd.resourceSid : bean.getVideoId();
                ErrorNoteParam errorNoteParam = new ErrorNoteParam();
                // Marks the note as coming from live only when playType equals "LIVE", and passes
                // its topic id and shot time to the player.
                errorNoteParam.setFromLive(bean.getPlayType().equals("LIVE"));
                errorNoteParam.setTopicid(bean.getTopicId());
                errorNoteParam.setTopicPosition(bean.getShotTime());
                TapedVideoParam item = new TapedVideoParam.Builder()
                        .setAuthData(data.rpbd)
                        .setProductId(goodsIdL)
                        .setClassId(cardIdL)
                        .setLessonId(cidL)
                        .setSubjectId(subjectId)
                        .setRsturd(vid)
                        .setTitle(bean.getCourseTitle())
                        .setLiveMode(data.rpbd.liveMode)
                        .setLiveVideoReplaced(false)
                        .setErrorNote(errorNoteParam)
                        .build();
                ActivityNavigator.openRecordedVideo(getContext(), item);
            }
        }
    }
}
