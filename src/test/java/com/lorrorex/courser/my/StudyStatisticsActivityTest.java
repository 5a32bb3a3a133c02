/*
 * Opens the study statistics screen through the navigator and waits until the line chart has data
 * points. It then checks the total time label, the seven points, the label and value of one filled
 * point, the empty label of a day without data, and the chart's maximum. The chart itself is the
 * view under test; its items and max are read through its own getters.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.StudyStatisticsActivity;
import com.lorrorex.courser.my.view.linechartview.LineChartView;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * 学习数据, opened from the "my" tab's study-data block: the total time and the line chart of the
 * last seven days (days without data are empty points, the ceiling leaves room above the highest).
 */
@RunWith(AppTestRunner.class)
public class StudyStatisticsActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void chartShowsTheWeek() throws Exception {
        StudyStatisticsActivity activity = MyPages.start(StudyStatisticsActivity.class, ActivityNavigator::openStudyStatistics);
        final LineChartView chart = activity.findViewById(R.id.lcvStudyOverView);
        // getItems may be null or empty before the response is bound, so both are checked.
        MyPages.waitFor("the statistics", () -> chart.getItems() != null && !chart.getItems().isEmpty());

        assertEquals("6.5", ((TextView) activity.findViewById(R.id.tvTotle)).getText().toString());
        List<LineChartView.DataPoint> points = chart.getItems();
        assertEquals(7, points.size());
        assertEquals("12-27", points.get(1).getLabel());
        // The second point's value is 60.
        assertEquals(60, points.get(1).getValue());
        // The last day has no data, so its point carries an empty label.
        assertEquals("", points.get(6).getLabel());
        // The ceiling is 67, above every point's value.
        assertEquals(67, chart.getMax());
    }
}
