/*
 * Stores three downloaded videos in the local database, two under course 2001 and one under course
 * 2002. It then opens the single-course cache for course 2001 and checks that only that course's
 * two lessons are listed and that the empty view is hidden. tearDown deletes the same objects it
 * inserted, so the shared database holds none of these downloads afterwards.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.view.SingleCourseActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** A course's video cache lists the lessons the student downloaded for that course only. */
@RunWith(AppTestRunner.class)
public class SingleCourseActivityTest {

    private VideoV2[] videos;

    @Before
    public void setUp() {
        StudyCenterTests.login();
        videos = new VideoV2[]{cached(2001L, 9002L, "导数的综合应用"), cached(2001L, 9001L, "函数的单调性"),
                cached(2002L, 9003L, "电磁感应综合题")};
        // Inserted before the navigator runs, so the rows are already present when the page reads
        // them.
        for (VideoV2 video : videos) DaoUtil.getDbVideoV2Instance().insert(video);
    }

    /** the database manager outlives the test: leave no downloads behind for the other cache tests */
    @After
    public void tearDown() {
        for (VideoV2 video : videos) DaoUtil.getDbVideoV2Instance().delete(video);
    }

    @Test
    public void listsCachedLessonsOfTheCourse() throws Exception {
        ActivityNavigator.openSingleCourse(RuntimeEnvironment.getApplication(), 2001L, "高三数学冲刺班");
        final SingleCourseActivity page = StudyCenterTests.startNext(SingleCourseActivity.class);
        final RecyclerView list = page.findViewById(R.id.recyclerView);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 2;
            }
        }));
        List<String> shown = StudyCenterTests.texts(list);
        assertTrue(shown.contains("导数的综合应用") && shown.contains("函数的单调性"));
        // The 2002 lesson has the same goods name and class as the others, so its absence shows
        // the list is filtered by goods id.
        assertFalse(shown.contains("电磁感应综合题"));
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
    }

    /**
     * Builds a complete downloaded-video row in which only goodsId, lessonId and lessonName vary.
     * The lesson id also makes the URL and the rsturd value distinct for each row.
     */
    private static VideoV2 cached(long goodsId, long lessonId, String lessonName) {
        VideoV2 video = new VideoV2();
        video.setLeid("10001");
        video.setUrl("http://localhost/videos/" + lessonId + ".mp4");
        video.setGoodsId(goodsId);
        video.setGoodsName("高三数学冲刺班");
        video.setGoodsType("1");
        video.setClassId(501L);
        video.setClassName("一班");
        video.setLessonId(lessonId);
        video.setLessonName(lessonName);
        video.setRid(1L);
        video.setRsturd("v-" + lessonId);
        video.setFileDuration(2700L);
        // A fixed epoch-millisecond value keeps the rows identical from run to run.
        video.setDownloadTime(1546428600000L);
        video.setPosition(0L);
        return video;
    }
}
