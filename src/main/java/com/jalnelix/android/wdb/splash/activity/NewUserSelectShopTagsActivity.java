/*
 * Lets a new user pick tags from a three-column grid, then saves the picks and moves on to the
 * follow page. The follow button stays disabled and skip stays visible until at least one tag is
 * selected; the adapter's selection callback toggles both, along with the notice view. Tapping
 * follow sends the save request and, one second later, opens the follow URI and finishes without
 * waiting for any response. Skip opens the same URI without saving. Tags are loaded from
 * NewUserTagProvider when the adapter is empty on start. System bars, notch padding and plugin
 * forwarding are handled in onWindowFocusChanged, onStart and the overrides below.
 */
package com.jalnelix.android.wdb.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.nav.Nav;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.lib.protocol.thor.ThorException;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.protocol.thor.ThorStatus;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.common.util.NotchUtil;
import com.jalnelix.android.wdb.business.common.util.Rom;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.tool.MXSmartBarUtils;
import com.jalnelix.android.wdb.business.tool.NullMap;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserSelectTagBean;
import com.jalnelix.android.wdb.splash.model.SplashBaseSuccessModel;
import com.jalnelix.android.wdb.splash.request.SaveNewUserTagRequest;
import com.jalnelix.android.wdb.splash.util.NewUserTagProvider;
import com.jalnelix.android.wdb.splash.view.TagGridSpacingDecoration;
import com.jalnelix.lib.pulltorefresh.recyclerview.layoutmanager.WdGridLayoutManager;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;

import splash.adapter.TagAdapter;
import splash.service.SaveNewUserTagService;

public class NewUserSelectShopTagsActivity extends DefaultActivity {

    private RecyclerView recyclerView;
    private TagAdapter tagAdapter;
    private View noticeView;
    private TextView followButtonText;
    private ProgressBar loadingBar;
    private View followLayout;

    private View rootView;
    private View skipButton;

    /**
     * Created once and reused, so a repeated setup installs the same listener instance.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener;

    /**
     * Built as a field initializer, so it exists before attachBaseContext wraps the context.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter is set up before the base activity
        // initialises.
        pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdb_splash_activity_sel_shop_tags);
        initViews();
        initSmartBarListener();
    }

    private void initSmartBarListener() {
        // Only devices with a smart bar get the visibility listener; the others re-hide the system
        // UI when the window gains focus.
        if (!MXSmartBarUtils.hasSmartBar(this)) {
            return;
        }
        if (systemUiListener == null) {
            systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared HIDE_NAVIGATION bit means the navigation is showing again, so the
                    // smart bar is hidden each time this happens.
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        MXSmartBarUtils.hideSmartBar(NewUserSelectShopTagsActivity.this);
                    }
                }
            };
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus on a device without a smart bar, the system UI is
        // hidden again.
        if (hasFocus && !MXSmartBarUtils.hasSmartBar(this)) {
            MXSmartBarUtils.hideSystemUi(this);
        }
    }

    private void initViews() {
        rootView = findView(R.id.root_view);
        followLayout = findViewById(R.id.follow_layout);
        // This listener uses followButtonText, noticeView and loadingBar, which are assigned
        // further down in initViews but before any click can happen.
        followLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * 保存选择的标签，稍后进入关注页面
             */
            @Override
            public void onClick(View view) {
                // Disabling the button first stops a second tap from sending another save and
                // scheduling another navigation.
                followLayout.setEnabled(false);
                followButtonText.setText("正在开启你的专属微店");
                noticeView.setVisibility(View.GONE);

                // 显示菊花
                loadingBar.setVisibility(View.VISIBLE);

                // 发送请求保存选择的标签
                saveTags();

                // The fixed 1000 ms delay is not tied to the save request, so the app navigates
                // the same way whether saving succeeds, fails or is still pending.
                followLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                        Nav.from(AppUtil.getAppContext()).toUri("weidianbuyer://wdb/follow?groupId=1&is_auto=1&is_new=1");
                        finish();
                    }
                }, 1000);
            }
        });
        // The button starts disabled; only a tag selection can enable it.
        followLayout.setEnabled(false);
        followButtonText = findViewById(R.id.follow_btn);
        noticeView = findView(R.id.notice);
        loadingBar = findViewById(R.id.finish_loading);
        recyclerView = findViewById(R.id.recycler_view);
        skipButton = findViewById(R.id.jump);
        tagAdapter = new TagAdapter(new TagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(NewUserSelectTagBean tagBean) {
                // isCollected is true when the tag has just been selected. The click is logged
                // with tagType set to position plus one, so the first tag at position 0 is logged
                // as tagType 1.
                if (tagBean.isCollected()) {
                    followLayout.setEnabled(true);
                    skipButton.setVisibility(View.GONE);
                    noticeView.setVisibility(View.VISIBLE);
                    NullMap params = new NullMap(1);
                    params.put("tagType", tagBean.getPosition() + 1);
                    WDUT.trackClickEvent("star_tag", params);
                } else {
                    // On deselection the state depends on whether any tag is still selected;
                    // clearing the last one disables follow and brings skip back.
                    if (tagAdapter.hasSelectedTags()) {
                        followLayout.setEnabled(true);
                        skipButton.setVisibility(View.GONE);
                        noticeView.setVisibility(View.VISIBLE);
                    } else {
                        followLayout.setEnabled(false);
                        skipButton.setVisibility(View.VISIBLE);
                        noticeView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The grid has 3 columns, matching the span count of 3 given to the spacing decoration
        // below.
        WdGridLayoutManager layoutManager = new WdGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tagAdapter);
        TagGridSpacingDecoration spacingDecoration = new TagGridSpacingDecoration(3);
        // The dp spacings are converted to pixels for the device density; at a density of 2, 7.5
        // dp and 6 dp become about 15 and 12 pixels.
        spacingDecoration.setSpacing(
                AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f),
                AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f),
                AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 6),
                AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 6));
        recyclerView.addItemDecoration(spacingDecoration);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sends no save request and goes straight to the follow URI.
                WDUT.commitClickEvent("start_skip");
                Nav.from(AppUtil.getAppContext()).toUri("weidianbuyer://wdb/follow?groupId=1&is_auto=1&is_new=1");
                finish();
            }
        });
        if (Rom.isOppo() && NotchUtil.isNotchAtOppo(this)) {
            rootView.setPadding(0, NotchUtil.getNotchSize(this), 0, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MXSmartBarUtils.hideSmartBar(this);
        // The adapter is filled only while empty, so a later start does not append the tags a
        // second time.
        if (tagAdapter.isEmpty()) {
            addTagData();
        }
    }

    private void addTagData() {
        tagAdapter.addData(NewUserTagProvider.getInstance().getTags());
    }

    private void saveTags() {
        // 拿到选中的标签数据
        SaveNewUserTagRequest.NewUserTagList tagList = new SaveNewUserTagRequest.NewUserTagList();
        // The selection is read at tap time, after follow has been disabled, so it cannot change
        // before the request is built.
        tagList.setTagList(tagAdapter.getSelectedTags());

        // 保存标签
        SaveNewUserTagRequest tagRequest = new SaveNewUserTagRequest();
        tagRequest.setPayload(tagList);
        SaveNewUserTagService saveNewUserTagService = ThorManager.getInstance().getService(SaveNewUserTagService.class);
        // Both callbacks are empty, so the result of the save is ignored; the timer set in the
        // click handler does the navigation.
        saveNewUserTagService.save(tagRequest, new ThorCallback<SplashBaseSuccessModel>() {
            public void onSuccess(ThorStatus thorStatus, SplashBaseSuccessModel splashBaseSuccessModel) {
            }

            public void onFailure(ThorException e) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped by the presenter before anything reads resources through it.
        super.attachBaseContext(pluginPresenter.createContext(base));
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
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
        // used.
        super.setTheme(themeId != 0 ? themeId : resId);
    }

    @Override
    public void finish() {
        super.finish();
        // The app task check runs after super.finish, which both the delayed follow navigation and
        // skip reach.
        ActivityStore.detectAppTask(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, Back included, so the screen closes only through follow or skip.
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
