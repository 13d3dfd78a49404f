/*
 * Shows a full-screen notice asking a new user to turn on notifications, with open and give-up
 * buttons that each log a click and close the screen. The picture, title and description come from
 * the NewUserNotice config entry. onStart reads that entry synchronously. If it is not there yet,
 * a change listener is registered that parses the JSON value later and binds it. System bars stay
 * hidden, through the smart-bar helpers on devices that have a smart bar and hideSystemUi
 * otherwise. On notched screens detected by Rom and NotchUtil, the content is padded below the
 * notch.
 */
package com.jalnelix.android.wdb.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.common.util.FastJsonConverUtil;
import com.jalnelix.android.wdb.business.common.util.NotchUtil;
import com.jalnelix.android.wdb.business.common.util.Rom;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.tool.MXSmartBarUtils;
import com.jalnelix.android.wdb.business.tool.NotificationsUtils;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserNoticeBean;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.configcenter.ConfigCenter;
import com.qualator.framework.bundle.PluginPresenter;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class NewUserOpenNoticeActivity extends DefaultActivity {
    private View rootView;
    private WdImageView picView;
    private TextView titleView;
    private TextView descView;
    private TextView openButton;
    private TextView giveUpButton;

    /**
     * Stays null until a config value is loaded; onStart checks for null, so a notice that is
     * already bound is not loaded again on later starts.
     */
    private NewUserNoticeBean notice;

    /**
     * Created once and reused, so a repeated setup installs the same listener instance.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener;

    /**
     * Kept so the same listener can be removed before it is added again and once more in
     * onDestroy.
     */
    private ConfigCenter.OnConfigChangedListener noticeListener;

    PluginPresenter pluginPresenter = new PluginPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter is set up before the base activity
        // initialises.
        pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdb_splash_new_user_notice);
        initViews();
        initSmartBarListener();
    }

    private void initSmartBarListener() {
        // Only devices with a smart bar get the visibility listener; the others are handled in
        // onWindowFocusChanged.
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
                        MXSmartBarUtils.hideSmartBar(NewUserOpenNoticeActivity.this);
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
        rootView = findViewById(R.id.root_view);
        picView = findViewById(R.id.notice_img);
        titleView = findViewById(R.id.notice_title);
        descView = findViewById(R.id.notice_desc);
        openButton = findViewById(R.id.btn_open_notice);
        giveUpButton = findViewById(R.id.btn_give_up);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toOpenNotification is called only when notifications are off; when they are
                // already on, the tap just logs the click and closes.
                if (!NotificationsUtils.isNotificationEnabled(AppUtil.getAppContext())) {
                    NotificationsUtils.toOpenNotification(AppUtil.getAppContext());
                }
                WDUT.trackClickEvent("open_message");
                finish();
            }
        });
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WDUT.trackClickEvent("close_message");
                finish();
            }
        });
        // Top padding equal to the notch height keeps the content below the notch; other devices
        // keep the layout's own padding.
        if (Rom.isOppo() && NotchUtil.isNotchAtOppo(this)) {
            rootView.setPadding(0, NotchUtil.getNotchSize(this), 0, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The smart bar is hidden on every start, not only after create.
        MXSmartBarUtils.hideSmartBar(this);
        // Loading runs only while nothing is bound yet, so a notice that arrived earlier survives
        // later stops and starts.
        if (notice == null) {
            loadNotice();
        }
    }

    private void loadNotice() {
        notice = (NewUserNoticeBean) ConfigCenter.getInstance().getConfigSync(AppUtil.getAppContext(), "NewUserNotice", NewUserNoticeBean.class);
        if (notice == null) {
            // Removing first keeps a single registration when onStart runs again before any value
            // has arrived.
            ConfigCenter.getInstance().removeConfigChangedListener(AppUtil.getAppContext(), "NewUserNotice", noticeListener);
            ConfigCenter.getInstance().addConfigChangedListener(AppUtil.getAppContext(), "NewUserNotice", noticeListener = new ConfigCenter.OnConfigChangedListener() {
                public void configChanged(String key, Object value) {
                    // A null value is ignored, so notice stays null and the next onStart tries
                    // again.
                    if (value == null) {
                        return;
                    }
                    try {
                        // The value is cast to String and parsed as JSON into the bean.
                        notice = FastJsonConverUtil.JsonToObject((String) value, NewUserNoticeBean.class);
                        // If the parser returns null, the views are left unbound.
                        if (notice != null) {
                            bindNotice();
                        }
                    } catch (Exception e) {
                        // Any exception, including a failed String cast, falls back to the default
                        // notice so the screen still shows content.
                        notice = NewUserNoticeBean.createDeafult();
                        bindNotice();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The value was already available synchronously, so it is bound at once and no
            // listener is registered.
            bindNotice();
        }
    }

    private void bindNotice() {
        if (notice == null) {
            return;
        }
        picView.load(notice.getPic());
        // The config stores line breaks as a backslash followed by n; a title such as Turn
        // on\nnotices is shown on two lines.
        titleView.setText(notice.getTitle().replace("\\n", "\n"));
        descView.setText(notice.getDesc());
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
        // The app task check runs after super.finish, which both buttons reach.
        ActivityStore.detectAppTask(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, Back included, so the screen closes only through the open or
        // give-up button.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the config listener, so a late value cannot bind into the views of a
        // destroyed activity.
        ConfigCenter.getInstance().removeConfigChangedListener(AppUtil.getAppContext(), "NewUserNotice", noticeListener);
        pluginPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

}
