package com.jalnelix.android.wdb.weex.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;

import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.weex.instance.WDWeexInstance;
import com.taobao.weex.WXSDKInstance;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's Weex base screen; the Weex renderer is not rebuilt. The page path (wxPath) is the starting
 * intent's "url" extra. The "render" shows the page file's text in the container: no path downgrades, a file that
 * cannot be read is an error.
 */
public class WeexInterceptorActivity extends DefaultActivity {

    protected String wxPath;
    protected WDWeexInstance mInstance;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxPath = getIntent().getStringExtra("url");
        createWeexInstance();
        onCreate();
        reloadPage();
    }

    /** The subclass's set-up, after mInstance exists. */
    protected void onCreate() {
    }

    protected void onRequest() {
    }

    protected void onDowngrade() {
    }

    public void showError() {
    }

    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    protected void createWeexInstance() {
        mInstance = new WDWeexInstance(this);
    }

    protected void setContainer(ViewGroup container) {
        this.container = container;
    }

    protected void reloadPage() {
        onRequest();
        new Handler(Looper.getMainLooper()).post(this::render);
    }

    private void render() {
        if (wxPath == null || wxPath.isEmpty()) {
            onDowngrade();
            return;
        }
        String page;
        try {
            page = new String(Files.readAllBytes(Paths.get(wxPath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            showError();
            return;
        }
        TextView view = new TextView(this);
        view.setText(page);
        container.removeAllViews();
        container.addView(view);
        onRenderSuccess(mInstance, container.getWidth(), container.getHeight());
    }
}
