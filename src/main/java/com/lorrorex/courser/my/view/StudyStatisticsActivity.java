/*
 * Shows a learner's study statistics: a seven-point line chart of daily study durations with a
 * total, plus a list fed by the same data object. Setup wires the views, puts the error view in
 * its loading state and calls presenter.release(), which the retry listener also calls. When the
 * presenter delivers data through showStatistics, the error view is hidden, the chart is rebuilt
 * and the adapter receives the data. Destroying the screen posts a close event on the default
 * EventBus.
 */
package com.lorrorex.courser.my.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.StudyStatisticsData;
import com.lorrorex.courser.eventbus.my.StudyStatisticsAndCreditActivityCloseEvent;
import com.lorrorex.courser.my.adapter.StudyStatisticsAdapter;
import com.lorrorex.courser.my.contract.StudyStatisticsContract;
import com.lorrorex.courser.my.presenter.StudyStatisticsPresenter;
import com.lorrorex.courser.my.view.linechartview.LineChartView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyStatisticsActivity extends BaseActivity implements StudyStatisticsContract.StatisticsView {

    LineChartView chartView;
    StudyStatisticsContract.StatisticsPresenter presenter;
    private List<LineChartView.DataPoint> dataPoints;
    private int[] shadeColors;
    private TextView totalTextView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StudyStatisticsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_statistics);
        presenter = new StudyStatisticsPresenter(this);
        initViews();
    }

    private void initViews() {
        chartView = (LineChartView) findViewById(R.id.lcvStudyOverView);
        totalTextView = (TextView) findViewById(R.id.tvTotle);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Both pull gestures are off, so the refresh layout never triggers a reload itself.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyStatisticsAdapter(this);
        recyclerView.setAdapter(adapter);


        // The error view goes into errorViewContainer with the x86 dimension in pixels. It must be
        // set up before the type and listener calls below use it.
        setupErrorView((RelativeLayout) findViewById(R.id.errorViewContainer), ((RelativeLayout) findViewById(R.id.errorViewContainer))
                .getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        initErrorListener();
        // Runs after the retry listener is attached, and a retry repeats exactly this call.
        presenter.release();
    }

    private void initErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                presenter.release();
            }
        });
    }

    private void showChart(StudyStatisticsData data) {
        // dataPoints is rebuilt on every call. If data, its payload or dailyStudyStat is null, the
        // chart gets an empty list and the total text keeps its previous value.
        dataPoints = new ArrayList<>();
        // Starts at 1 so the chart ceiling stays positive when every duration is zero or there are
        // no points.
        int max = 1;

        if (data != null && data.getData() != null && data.getData().dailyStudyStat != null) {
            totalTextView.setText(StringUtils.convertDoubleToString(data.getData().dailyStudyStat.totalStudyDuration));
            if (data.getData().dailyStudyStat.dailyStudyTimeList != null) {
                // always seven points; missing days are filled with empty entries
                for (int i = 0; i < 7; i++) {
                    // Index i uses a real entry only while it is below the list size. With three
                    // entries, points 0 to 2 come from the list and points 3 to 6 are
                    // placeholders. Entries past the seventh are ignored.
                    if (i <= data.getData().dailyStudyStat.dailyStudyTimeList.size() - 1) {
                        dataPoints.add(new LineChartView.DataPoint(data.getData().dailyStudyStat.dailyStudyTimeList.get(i).studyDate,
                                data.getData().dailyStudyStat.dailyStudyTimeList.get(i).studyDay,
                                data.getData().dailyStudyStat.dailyStudyTimeList.get(i).studyDuration));

                        if (data.getData().dailyStudyStat.dailyStudyTimeList.get(i).studyDuration > max) {
                            max = data.getData().dailyStudyStat.dailyStudyTimeList.get(i).studyDuration;
                        }
                    } else {
                        // Placeholder with a zero date, an empty day label and zero duration; it
                        // never raises max.
                        dataPoints.add(new LineChartView.DataPoint(0L, "", 0));
                    }
                }
            }
        }

        // Three stops of one blue at alpha 255, 100 and 0.
        shadeColors = new int[]{Color.argb(255, 0, 153, 255), Color.argb(100, 0, 153, 255), Color.argb(0, 0, 153, 255)};

        // The ceiling is 10% above the peak plus one. A peak of 50 gives (int)55.0 + 1 = 56, and
        // with no data max 1 gives (int)1.1 + 1 = 2.
        chartView.setMax((int) (max * 1.1) + 1);
        chartView.setItems(dataPoints);
        chartView.setShadeColors(shadeColors);
        chartView.animateChart(chartView, 0L);
    }


    @Override
    public void showStatistics(StudyStatisticsData data) {
        hideErrorView();
        showChart(data);
        adapter.setData(data);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy so subscribers learn this screen has closed.
        EventBus.getDefault().post(StudyStatisticsAndCreditActivityCloseEvent.build());
    }

}
