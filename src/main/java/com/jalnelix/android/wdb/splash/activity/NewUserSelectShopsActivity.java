/*
 * Runs the new-user step that lists recommended shops for the user to follow. requestShops asks
 * SaveNewUserTagService for pages of shops. Its callback fills ShopAdapter, advances pageIndex and
 * pre-selects shops the server already marks as followed. Taps in the adapter and those
 * pre-selections both pass through onShopFollowChanged, which keeps selectedShopIds and swaps the
 * follow and skip buttons. Either button ends the guide through NewUserUtils.finishNewUser, but
 * only the follow button first caches the chosen ids and registers a login callback. Lifecycle,
 * theme, context and activity-start calls are also passed to PluginPresenter or ActivityStore.
 */
package com.jalnelix.android.wdb.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvolin.qualator.buyer.util.BPluginDebugUtil;
import com.jalnelix.androd.lib.toast.ToastManager;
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
import com.jalnelix.android.wdb.business.ui.WDLoadingLayout;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserShopBean;
import com.jalnelix.android.wdb.splash.model.NewUserShopInfo;
import com.jalnelix.android.wdb.splash.request.SplashPageRequest;
import com.jalnelix.android.wdb.splash.util.NewUserUtils;
import com.jalnelix.android.wdb.splash.util.ShopIdUtils;
import com.jalnelix.android.wdb.splash.util.SplashStartUtil;
import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;
import com.jalnelix.lib.pulltorefresh.base.listener.OnRefreshListener;
import com.jalnelix.lib.pulltorefresh.recyclerview.WdRecyclerView;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;

import java.util.ArrayList;
import java.util.List;

import splash.adapter.ShopAdapter;
import splash.service.SaveNewUserTagService;
import splash.ui.listener.OnShopFollowListener;

/**
 * 选择新用户关注的店铺
 * <pre>
 * shop_unfollow    	取消关注店铺点击
 * ext：{"shopId":"店铺ID"}
 *
 * follow_done    	   完成关注按钮点击
 *
 * start_skip    	    启动开屏点击（跳过）
 * ext:null
 * </pre>
 */
public class NewUserSelectShopsActivity extends DefaultActivity implements OnRefreshListener {
    /**
     * Receives top padding equal to the notch height when the ROM and notch checks in initViews
     * match.
     */
    private View rootView;
    /**
     * 店铺流列表
     */
    private WdRecyclerView recyclerView;
    /**
     * 完成关注按钮
     */
    private View followLayout;
    /**
     * 跳过（启动开屏点击）
     */
    private View skipButton;

    /**
     * 用户选择的shopIds
     */
    private ArrayList<String> selectedShopIds = new ArrayList<>();

    //请求参数，页码
    private int pageIndex = 1;
    /**
     * Holds every loaded page, appended through addData; onStart checks isEmpty to decide whether
     * the first load is still needed.
     */
    private ShopAdapter shopAdapter;
    /**
     * One overlay shows the loading, empty and error states; its retry reloads the page pageIndex
     * currently points at.
     */
    private WDLoadingLayout loadingLayout;
    /**
     * Built in the constructor rather than onCreate because attachBaseContext, which runs before
     * onCreate, already calls createContext on it.
     */
    PluginPresenter pluginPresenter;
    /**
     * Inflated on first use, then added or removed as later pages run out or arrive.
     */
    private View footerView;
    private AppBarLayout appBarLayout;
    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * Created lazily and kept, so setup reuses the same listener instance.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener;

    public NewUserSelectShopsActivity(){
        pluginPresenter = new PluginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, otherwise its findViewById lookups have nothing
        // to find.
        setContentView(R.layout.wdb_splash_activity_sel_shop);
        initViews();
        setupSmartBarListener();
    }

    /**
     * Applies only to devices that report a smart bar. Whenever the navigation-hide flag is clear
     * in a visibility change, the smart bar is hidden again. For example, visibility 0 has that
     * bit clear, so hideSmartBar runs; a value with the bit set is ignored.
     */
    private void setupSmartBarListener() {
        if (!MXSmartBarUtils.hasSmartBar(this)) {
            return;
        }
        if (systemUiListener == null) {
            systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        MXSmartBarUtils.hideSmartBar(NewUserSelectShopsActivity.this);
                    }
                }
            };
        }
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(systemUiListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This is the opposite case to setupSmartBarListener: without a smart bar, the system UI
        // is hidden again each time the window regains focus.
        if (hasFocus && !MXSmartBarUtils.hasSmartBar(this)) {
            MXSmartBarUtils.hideSystemUi(this);
        }
    }

    private void initViews() {
        rootView = findView(R.id.root_view);
        followLayout = findViewById(R.id.follow_layout);
        // The follow button always ends the guide and closes the screen; only a non-empty
        // selection is logged as follow_done and cached first.
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BPluginDebugUtil.isDebug()) {
                    Log.i("newUser", getSelectedShopIds());
                }
                // getSelectedShopIds returns the list's toString form, so ids "12" and "34" give
                // "[12, 34]". An empty selection gives "" and skips the logging and caching.
                String shopIds = getSelectedShopIds();
                if (!TextUtils.isEmpty(shopIds)) {
                    NullMap map = new NullMap();
                    // The analytics value is built from the raw list by ShopIdUtils.joinIds,
                    // separately from the bracketed string that is cached below.
                    map.put("shopId", ShopIdUtils.joinIds(selectedShopIds, null));
                    WDUT.commitClickEvent("follow_done", map);

                    //冷启动时，缓存选择的shopIds
                    SplashStartUtil.getInstance().saveColdStartString(shopIds);
                    SplashStartUtil.getInstance().registerLoginCallBack();
                }
                // 结束新用户引导
                NewUserUtils.finishNewUser();
                NewUserSelectShopsActivity.this.finish();
            }
        });
        appBarLayout = findViewById(R.id.bar_layout);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar = findViewById(R.id.title_bar);
        skipButton = findViewById(R.id.jump);
        loadingLayout = findViewById(R.id.loading_layout);
        // Retry requests whatever page pageIndex points at, since a failure never advances it.
        loadingLayout.setOnRetryListener(new WDLoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(Object model) {
                showLoading();
                requestShops(false);
            }
        });
        initAppBarListener();
        // Empty shop ids from the adapter are dropped here, so they never reach selectedShopIds.
        shopAdapter = new ShopAdapter(new OnShopFollowListener() {
            @Override
            public void onFollowChanged(String shopId, boolean isFollowed) {
                if (TextUtils.isEmpty(shopId)) {
                    return;
                }
                onShopFollowChanged(shopId, isFollowed);
            }
        });
        recyclerView.setAdapter(shopAdapter);
        // Only pull-up from the end is enabled, so the list itself only triggers
        // onPullUpToRefresh; the first page is started from onStart and from retry.
        recyclerView.setMode(WdPullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnRefreshListener(this);
        recyclerView.openPreLoading(10);
        // Skipping ends the guide like the follow button, but it caches nothing and registers no
        // login callback.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WDUT.commitClickEvent("start_skip");
                skipToMain();
            }
        });
        //解决OPPO挖孔屏与状态栏上下重叠
        if (Rom.isOppo() && NotchUtil.isNotchAtOppo(this)) {
            // Shifts all content down by the notch height that NotchUtil reports.
            rootView.setPadding(0, NotchUtil.getNotchSize(this), 0, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MXSmartBarUtils.hideSmartBar(this);

        // Loads only while nothing has been shown, so returning to the screen after a successful
        // load does not fetch again. After an empty first page, pageIndex stays 1 and each onStart
        // tries again.
        if (pageIndex == 1 && shopAdapter.isEmpty()) {
            showLoading();
            onPullDownToRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests page pageIndex, 20 shops at a time. pageIndex changes only on a non-empty success,
     * so a failure or an empty page leaves it on the same page.
     */
    private void requestShops(boolean isLoadingMore) {
        SplashPageRequest request = new SplashPageRequest();
        request.page = pageIndex;
        request.limit = 20;

        SaveNewUserTagService newUserTagService = ThorManager.getInstance().getService(SaveNewUserTagService.class);
        newUserTagService.getNewUserShops(request, new ThorCallback<NewUserShopBean>() {
            @Override
            public void onSuccess(ThorStatus status, NewUserShopBean model) {
                handleResult(status, model);
            }

            // Runs for every successful reply. It stops the refresh and loading indicators first,
            // then treats a null bean, a null list and an empty list alike. Example: after pages 1
            // and 2 arrive, pageIndex is 3; an empty page 3 pauses auto loading and shows the end
            // footer, while an empty page 1 shows the empty state.
            public void handleResult(ThorStatus status, NewUserShopBean newUserShopBean) {
                recyclerView.onRefreshComplete();
                hideLoading();
                if (newUserShopBean == null || newUserShopBean.shopList == null
                        || newUserShopBean.shopList.isEmpty()) {
                    //加载第一页时就为空
                    if (pageIndex == 1) {
                        showEmpty();
                    } else {//加载下一页时，为空，不再支持自动加载下一页
                        recyclerView.pauseAutoLoading();//停止自动加载
                        showFooter();
                    }
                } else {
                    hideLoadingLayout();
                    hideFooter();
                    shopAdapter.addData(newUserShopBean.shopList);
                    pageIndex++;
                    // Runs after addData, so shops the server marks as followed are both displayed
                    // and selected, which also switches the bottom button to follow.
                    followCollectedShops(newUserShopBean.shopList);
                }
            }

            @Override
            public void onFailure(ThorException e) {
                recyclerView.onRefreshComplete();
                // The loading overlay is not hidden on failure. A first-page error turns the
                // overlay into the error view with retry, while later pages keep the list and only
                // show a toast.
                if (pageIndex == 1) {//第一页出错，显示页面错误
                    showError(e);
                } else {//加载下一页时，出错，显示toast
                    ToastManager.appDefaultToast(AppUtil.getAppContext(), e);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // Resets paging so the next request asks for page 1.
        pageIndex = 1;
        requestShops(false);
    }

    @Override
    public void onPullUpToRefresh() {
        requestShops(true);
    }

    private void showFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.wdb_splash_new_user_footview, null);
        }
        // At most one footer is added; a second empty page finds the count already at 1 and
        // returns.
        if (recyclerView.getFootLayoutCount() == 1) {
            return;
        }
        recyclerView.addFooterView(footerView);
    }

    private void hideFooter() {
        // With no footer present there is nothing to remove, which is the usual case while pages
        // keep arriving.
        if (recyclerView.getFootLayoutCount() == 0) {
            return;
        }
        recyclerView.removeFooterView(footerView);
    }

    private void showLoading() {
        loadingLayout.showLoading();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Stops the loading animation before hiding, whereas hideLoadingLayout only hides the
        // overlay.
        loadingLayout.endLoadingAnim();
        loadingLayout.setVisibility(View.GONE);
    }

    private void showError(ThorException e) {
        loadingLayout.showError(e.getDescription());
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        loadingLayout.showEmpty();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void skipToMain() {
        // 结束新用户引导
        NewUserUtils.finishNewUser();
        finish();
    }

    /**
     * Returns "" for no selection, otherwise ArrayList.toString, for example "[12, 34]"; callers
     * test emptiness on this string.
     */
    private String getSelectedShopIds() {
        if (selectedShopIds.isEmpty()) {
            return "";
        }
        return selectedShopIds.toString();
    }

    /**
     * Pre-selects, in list order, every shop in the page whose followShop flag is true; ids
     * already selected are not added twice.
     */
    private void followCollectedShops(List<NewUserShopInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            NewUserShopInfo info = data.get(i);
            if (info.isCollected()) {
                onShopFollowChanged(info.getShopId(), true);
            }
        }
    }

    /**
     * The only place that edits selectedShopIds. A follow adds the id only if it is absent; an
     * unfollow removes it and logs shop_unfollow with that id. Afterwards an empty list shows skip
     * and hides follow, otherwise the reverse. For example, following "12" and then unfollowing it
     * returns the screen to skip.
     */
    private void onShopFollowChanged(String shopId, boolean isFollowed) {
        if (isFollowed) {
            if (!selectedShopIds.contains(shopId)) {
                selectedShopIds.add(shopId);
            }
        } else {
            // remove(Object) drops the first match; the contains check above keeps at most one
            // copy of each id.
            selectedShopIds.remove(shopId);
            NullMap map = new NullMap();
            map.put("shopId", shopId);
            WDUT.commitClickEvent("shop_unfollow", map);
        }
        if (selectedShopIds.isEmpty()) {
            showSkipButton();
        } else {
            showFollowButton();
        }
    }

    private void showFollowButton() {
        followLayout.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
    }

    private void showSkipButton() {
        followLayout.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the title bar in as the app bar collapses. maxBottom keeps the largest bottom edge
     * seen, and alpha is the absolute offset divided by it. With maxBottom 400, an offset of -100
     * gives alpha 0.25 and -400 gives 1.0. The MutableLiveData is a final holder that both
     * anonymous listeners share.
     */
    private void initAppBarListener() {
        final MutableLiveData<Integer> maxBottom = new MutableLiveData<>();
        appBarLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout sets the value to the new bottom, and later layouts can only
                // raise it.
                if (maxBottom.getValue() == null) {
                    maxBottom.setValue(bottom);
                } else {
                    maxBottom.setValue(Math.max(bottom, maxBottom.getValue()));
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The recycler view also gets the raw offset on each change.
                recyclerView.setVerticalOffset(verticalOffset);
                float alpha = Math.abs(verticalOffset) / (float) maxBottom.getValue();
                titleBar.setAlpha(alpha);
            }
        });
    }

    //========= 插件相关代码 ========= @{
    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped by the plugin presenter; this happens before onCreate.
        super.attachBaseContext(pluginPresenter.createContext(base));
    }

    @Override
    public void finish() {
        super.finish();
        // ActivityStore is notified after the superclass has handled the finish.
        ActivityStore.detectAppTask(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, so default handling such as back-to-finish
        // never runs; the screen closes through follow, skip or an explicit finish call.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

    @Override
    public void setTheme(int resid) {
        int themeID = pluginPresenter.getTheme(resid);
        // A theme id of 0 from the presenter means it supplies none, so the requested theme is
        // kept.
        super.setTheme((0 != themeID) ? themeID : resid);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        // Start paths notify ActivityStore through recordStartNext: after the start here, and
        // before it in startActivityIfNeeded.
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // This overload passes the intent to the presenter before launching.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        ActivityStore.recordStartNext(this);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }
    //@}
}
