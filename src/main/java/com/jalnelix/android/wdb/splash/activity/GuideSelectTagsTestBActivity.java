/*
 * Hosts a Weex page, traced as start_tag_choose, with a skip button and a loading/error view laid
 * over the render container. The inherited request and render flow drives the overlay: onRequest
 * shows loading and hides skip, and onRenderSuccess hides loading again. A downgrade logs a trace
 * event and routes home, while the refresh listener on the loading view calls reloadPage.
 * Lifecycle, context, theme and activity-start calls are forwarded to a PluginPresenter and
 * recorded in ActivityStore.
 */
package com.jalnelix.android.wdb.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TraceInfo;
import com.jalnelix.android.wdb.business.ui.origin.LoadingInfoView;
import com.jalnelix.android.wdb.route.WDBRoute;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.weex.base.activity.WeexInterceptorActivity;
import com.jalnelix.android.wdb.weex.extension.module.PageInfoModule;
import com.jalnelix.android.wdb.weex.instance.WDWeexInstance;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;

public class GuideSelectTagsTestBActivity extends WeexInterceptorActivity {

    /**
     * Built as a field initializer, so it exists before attachBaseContext, which runs ahead of
     * onCreate and needs it to wrap the context.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);

    private LoadingInfoView loadingView;
    private View skipButton;

    protected void onCreate() {
        // The plugin hook runs before the layout is inflated, so the views are created under the
        // presenter's context and theme.
        pluginPresenter.onCreate();
        setContentView(R.layout.wdb_splash_activity_sel_tags_test_b);
        // The view set here is the container the Weex page renders into.
        setContainer(findViewById(R.id.container));
        skipButton = findView(R.id.splash_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes home and finishes, so this screen does not stay in the back stack.
                WDBRoute.home(GuideSelectTagsTestBActivity.this, "home");
                finish();
            }
        });

        loadingView = (LoadingInfoView) findView(R.id.loading);
        loadingView.setRefreshListener(new LoadingInfoView.RefreshListener() {
            public void onRefresh() {
                reloadPage();
            }
        });

        // Caching is turned off for this instance.
        mInstance.setCacheStrategy(WDWeexInstance.WXCacheStrategy.STRATEGY_NONE);
    }

    protected void onRequest() {
        showLoading();
    }

    protected void onDowngrade() {
        TraceInfo.TraceBuilder builder = new TraceInfo.TraceBuilder();
        // The page path goes in arg2, so the trace shows which page was downgraded.
        builder.setPage("start_tag_choose").setEventId(3212).setArg1("DownGrade").setArg2(wxPath);
        WDUT.commitEvent(builder);
        // The event is logged even when the activity is closing, but the home route is then
        // skipped so no second home launch starts.
        if (isFinishing()) {
            return;
        }
        WDBRoute.home(this, "home");
        finish();
    }

    public void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Skip stays hidden after loading ends, because dismissLoading does not show it again.
        skipButton.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    public void dismissLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        loadingView.dimissLoading();
    }

    public void showError() {
        // loadingView is null until onCreate binds it, so an error reported before then is
        // ignored.
        if (loadingView == null) {
            return;
        }
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.showError(-1, "");
        // A new Weex instance is created every time the error state is shown.
        createWeexInstance();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        dismissLoading();
    }

    /**
     * These page callbacks are left empty, so any title, share info or nav-bar item sent by the
     * page has no effect on this screen.
     */
    protected void onGetPageTitle(String title) {
    }

    protected void onGetPageShareInfo(PageInfoModule.UrlShareInfo shareInfo) {
    }

    public void setNavBarTitle(String title) {
    }

    public void setNavBarRightItem(String params, JSCallback callback) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped by the presenter before anything reads resources through it.
        super.attachBaseContext(pluginPresenter.createContext(base));
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        // The start is recorded only after super has launched the intents.
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // In Android's Activity this form delegates to the three-argument override, so the plugin
        // handling happens there and only the record is added here.
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The presenter sees the intent before the framework launches it.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // Unlike the other start paths, this one records before the launch.
        ActivityStore.recordStartNext(this);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public void setTheme(int resId) {
        int themeId = pluginPresenter.getTheme(resId);
        // A theme id of 0 from the presenter means there is no override, so the requested theme is
        // applied as is.
        super.setTheme(themeId != 0 ? themeId : resId);
    }

    @Override
    public void finish() {
        super.finish();
        // The app task check runs after super.finish on every finish path here, including skip and
        // downgrade.
        ActivityStore.detectAppTask(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, Back included, so the user leaves only through skip, downgrade or
        // the home route.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown follows the activity's own teardown.
        pluginPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

}
