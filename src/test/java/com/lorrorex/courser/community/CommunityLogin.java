/*
 * Test helper that puts the app into a logged-in state. login marks the first start as done,
 * starts the statistics tracker, loads the user from the login JSON under BackendServer.DATA_DIR
 * into the Session, and clears recorded requests. Tests call login in @Before and logout in @After
 * so that each starts from the same user.
 */
package com.lorrorex.courser.community;

import com.google.gson.Gson;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A user who agreed at the first start (SplashActivity then starts the statistics tracker) and
 * logged in as LoginRequest does, with the user of the backend stand-in's login answer.
 */
public final class CommunityLogin {

    private CommunityLogin() {
    }

    public static void login() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        SharedPrefUtil.putValue(app, "is_first_start", false);
        app.initStatisticsTracker();
        // The file is read as UTF-8 and parsed with Gson into LoginData, the same shape the login
        // answer has.
        String json = new String(Files.readAllBytes(Paths.get(BackendServer.DATA_DIR,
                "applogin/appmem/v1/login/mobile_with_code.json")), StandardCharsets.UTF_8);
        // Only the rpbd part of the parsed LoginData is saved, as the session's user.
        Session.initInstance().saveUserInfo(new Gson().fromJson(json, LoginData.class).rpbd);
        // Requests are cleared last, so nothing sent during setup counts as a request of the test.
        BackendServer.clearRequests();
    }

    /** logs out again, so that the session (a process-wide singleton) does not reach the next test */
    public static void logout() {
        Session.initInstance().clearUserInfo();
    }
}
