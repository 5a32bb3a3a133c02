/*
 * Drives PlayerPresenter without a view to check how watched ranges reach the report service. The
 * first test fails the token request with 503, so the ranges land in a greenDAO record. It then
 * clears the failure and runs StartupPresenter.loadNotice, which must upload that record and
 * delete it. The second test adds a range while a report is in flight. Each test starts and ends
 * with an empty record table and no forced failures.
 */
package com.lorrorex.courser.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.main.presenter.StartupPresenter;
import com.lorrorex.courser.player.presenter.PlayerPresenter;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ranges a student watched are kept in greenDAO while the report service is down, and the next
 * start of the main page sends them in one upload and then forgets them.
 */
@RunWith(AppTestRunner.class)
public class VideoPlayRecordTest {

    private static final String TOKEN = "edulearn/learning/center/watch/report/getToken";
    private static final String UPLOAD = "edulearn/learning/center/watch/report/vodCacheProgressReport";

    @Before
    public void setUp() {
        StudyCenterTests.login();
        DaoUtil.getDBVideoPlayRecordInstance().deleteAll();
    }

    @After
    public void tearDown() {
        BackendServer.clearFailures();
        DaoUtil.getDBVideoPlayRecordInstance().deleteAll();
    }

    @Test
    public void keepsRangesOfflineThenUploadsThem() throws Exception {
        // The rest of the test relies on this failure: the ranges end up in one database row
        // instead of being sent.
        BackendServer.failPath(TOKEN, 503);
        final PlayerPresenter player = new PlayerPresenter(null);
        player.updatePlayRate(0, 30000);
        // The two ranges, 0–30000 and 60000–90000, leave a gap between them, and the record's prgs
        // keeps them as two entries.
        player.updatePlayRate(60000, 90000);
        player.reportWatchRange(9002L, 2001L, 501L);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DaoUtil.getDBVideoPlayRecordInstance().queryAll().size() == 1;
            }
        }));
        // The record is looked up with the presenter's own playSerialNum, so the same presenter
        // instance is needed to find it.
        VideoPlayRecord record = DaoUtil.getDBVideoPlayRecordInstance().queryTargetVideo(9002L, 2001L, 501L, player.playSerialNum);
        assertNotNull(record);
        assertEquals(2, new JsonParser().parse(record.getPrgs()).getAsJsonArray().size());
        // The presenter's buffer is empty once the ranges are stored.
        assertEquals(0, player.progressBlocks.size());

        BackendServer.clearFailures();
        new StartupPresenter(null).loadNotice();
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DaoUtil.getDBVideoPlayRecordInstance().queryAll().isEmpty();
            }
        }));
        RecordedRequest sent = BackendServer.lastRequest(UPLOAD);
        // clone reads a copy of the recorded body, so the buffer the server keeps stays readable
        // for later reads.
        JsonObject progress = new JsonParser().parse(sent.getBody().clone().readUtf8()).getAsJsonObject()
                .getAsJsonArray("reportProgressRecords").get(0).getAsJsonObject();
        assertEquals(9002L, progress.get("lessonId").getAsLong());
        assertEquals(501L, progress.get("classId").getAsLong());
        JsonArray ranges = progress.getAsJsonArray("learnRangeSet");
        // Index 1 is the second range, and its end of 90000 shows that both ranges came through in
        // order.
        assertEquals(90000L, ranges.get(1).getAsJsonObject().get("playRangeEnd").getAsLong());
    }

    /** A range watched while a report is on its way stays buffered for the next report. */
    @Test
    public void keepsARangeWatchedWhileReporting() throws Exception {
        final PlayerPresenter player = new PlayerPresenter(null);
        player.token = "report-token-10001";
        player.updatePlayRate(0, 30000);
        // This report covers the 0–30000 block buffered so far. The 30000–60000 block is added
        // after the report starts and before its answer arrives.
        player.reportWatchRangeWithToken(9002L, 2001L, "30", 501L);
        player.updatePlayRate(30000, 60000);
        // The token changing to report-token-10002 marks that the report's answer has been
        // handled.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "report-token-10002".equals(player.token);
            }
        }));
        assertEquals(1, player.progressBlocks.size());
        // The one block left ends at 60000, the end of the range added while the report was in
        // flight.
        assertEquals(60000L, player.progressBlocks.get(0).playRangeEnd);
    }
}
