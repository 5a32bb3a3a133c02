package com.lorrorex.courser.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.VideoData;
import com.lorrorex.courser.experience.adapter.VideoListAdapter;
import com.lorrorex.courser.experience.view.ExperienceActivity;
import com.lorrorex.courser.experience.view.ExperienceVideoPlayActivity;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The experience lessons: one page per subject of the stand-in's subject list, each page lists
 * that subject's free lessons, and a lesson opens the experience player.
 */
@RunWith(AppTestRunner.class)
public class ExperienceActivityTest {

    @Before
    public void setUp() {
        // Each test starts logged in through the shared study center helper.
        StudyCenterTests.login();
    }

    @Test
    public void listsLessonsOfFirstSubjectAndOpensOne() throws Exception {
        // No navigator opens this screen: it is started by its manifest entry.
        final ExperienceActivity page = Robolectric.buildActivity(ExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExperienceActivity.class)).setup().get();
        // A one-element array lets the anonymous Callable hand back the list it finds, since a
        // captured local must be effectively final.
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = page.findViewById(R.id.experience_recyclerView);
                return list[0] != null && StudyCenterTests.count(list[0]) == 3;
            }
        }));
        // The first request to the goods path is the one the screen made for its opening page. Its
        // parameters are decoded into a map.
        Map<String, String> sent = BackendServer.paramsOf(StudyCenterTests.firstRequest("goods/v1/experience/getGoodsList"));
        assertEquals("1", sent.get("sbid"));
        assertEquals("0", sent.get("gid"));
        assertEquals("20", sent.get("pinz"));

        // Drops every activity start queued so far, so the intent read after the click can only
        // come from the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Robolectric gives the list no size. Measuring at 720 by 1200 and laying it out makes the
        // RecyclerView create child rows, so getChildAt(0) has a view to click.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 720, 1200);
        // The click goes to the row's inner item layout, not to the row root.
        list[0].getChildAt(0).findViewById(R.id.experience_item_layout).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ExperienceVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v-e101", started.getStringExtra(ExperienceVideoPlayActivity.EXTRA_RSTURD_KEY));
        assertEquals(8101L, started.getLongExtra(ExperienceVideoPlayActivity.EXTRA_PRID_KEY, 0));
    }

    @Test
    public void reusedRowDropsTeachersOfTheLessonBoundBefore() {
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication());
        VideoData data = new VideoData();
        // Cot is an inner class, so each lesson is created through a VideoData instance.
        VideoData.Cot taught = data.new Cot();
        taught.title = "taught";
        taught.teachers = Arrays.asList("Wang", "Li");
        VideoData.Cot untaught = data.new Cot();
        untaught.title = "untaught";
        untaught.teachers = new ArrayList<>();
        // The lessons are copied into a mutable ArrayList before they reach the adapter.
        List<VideoData.Cot> videos = new ArrayList<>(Arrays.asList(taught, untaught));
        adapter.setVideos(videos);

        // A FrameLayout parent is passed so the row can be inflated with layout params; view type
        // 0.
        VideoListAdapter.VideoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The same LinearLayout is kept across both binds, as it would be in a recycled holder.
        LinearLayout teachers = holder.itemView.findViewById(R.id.teacherLayout);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(2, teachers.getChildCount());
        // Binding the lesson with an empty teacher list to the same holder must leave zero
        // children. The first lesson's two teacher views are removed rather than kept.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(0, teachers.getChildCount());
    }
}
