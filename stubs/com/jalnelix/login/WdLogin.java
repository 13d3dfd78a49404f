package com.jalnelix.login;

import android.content.Context;

import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.login.model.response.LoginResponse;
import com.jalnelix.login.processor.PostProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's sign-in service. The user is logged out until login(LoginResponse), the app's login
 * screen's part, called by tests and tries; it runs each registered processor once.
 */
public class WdLogin {

    private static WdLogin instance;

    private final Context app;
    private boolean login;
    private final List<PostProcessor> processors = new ArrayList<>();

    private WdLogin(Context app) {
        this.app = app;
    }

    /** The sign-in of the running app: a new app (as each test starts one) starts logged out. */
    public static synchronized WdLogin getInstance() {
        Context app = AppUtil.getAppContext();
        if (instance == null || instance.app != app) {
            instance = new WdLogin(app);
        }
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void login(LoginResponse response) {
        login = true;
        // A copy: a processor may unregister itself while it runs.
        for (PostProcessor processor : new ArrayList<>(processors)) {
            processor.postSuccessProcess(response);
        }
    }

    public void registerPostProcessor(PostProcessor processor) {
        processors.add(processor);
    }

    public void unRegisterPostProcessor(PostProcessor processor) {
        processors.remove(processor);
    }
}
