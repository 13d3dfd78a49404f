/*
 * Shows a guide screen where the user picks interest tags from floating bubbles, then records the
 * picks and moves on to the home screen. initData builds the tag model from the fixed tag names
 * and buildSubTags, fills tagImageMap and the model's text-to-index lookup, and passes the model
 * to setupBubblePicker. The picker listener sets isSelected or secondClickState flags on the
 * model, adds sub tag bubbles the first time a main tag is picked, and feeds the shared
 * selectedCount through updateNextButton. Confirming serializes those flags in commitSelectedTags,
 * then playExitAnimation swaps the picker for the go-home layout; the skip and go-home buttons
 * route home and finish.
 */
package com.jalnelix.android.wdb.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.qualator.buyer.util.BPluginDebugUtil;
import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.tool.MXSmartBarUtils;
import com.jalnelix.android.wdb.business.tool.NullMap;
import com.jalnelix.android.wdb.business.ui.origin.LoadingInfoView;
import com.jalnelix.android.wdb.route.WDBRoute;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.RecommendTagsBean;
import com.jalnelix.android.wdb.splash.request.RecommendRequest;
import com.jalnelix.android.wdb.splash.thor.PlutoService;
import com.qualator.framework.bundle.PluginPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jbox2d.common.Vec2;

import vdbubble.lib.vidian.com.vdbubblepick.BubblePickerListener;
import vdbubble.lib.vidian.com.vdbubblepick.adapter.BubblePickerAdapter;
import vdbubble.lib.vidian.com.vdbubblepick.model.PickerItem;
import vdbubble.lib.vidian.com.vdbubblepick.rendering.BubblePicker;
import vdbubble.lib.vidian.com.vdbubblepick.rendering.Item;

/**
 * 引导页选择分类
 */
public class GuideSelectTagsActivity extends DefaultActivity implements LoadingInfoView.RefreshListener{

    /**
     * Log tag used only for the debug dump of the selection string; its value is the simple class
     * name followed by "test", i.e. "GuideSelectTagsActivitytest".
     */
    public static final String TAG = GuideSelectTagsActivity.class.getSimpleName() + "test";

    /**
     * Main tag names; the position of each name is its index into tagBgIds and tagSelectedBgIds,
     * so all three arrays must keep the same length (11) and the same order.
     */
    private static final String[] tagNames = new String[] { "DIY手工", "全球购", "吃吃吃", "宝宝穿啥",
            "书画街", "园丁", "\"包\"治百病", "女神气质", "男票装", "宠物窝", "睡个好觉" };
    /**
     * Normal background per main tag index; sub tags reuse their parent's entry because
     * textToPosition maps them to the parent's index.
     */
    private static final int[] tagBgIds = new int[]{R.drawable.wdb_splash_bg_tag_1, R.drawable.wdb_splash_bg_tag_2, R.drawable.wdb_splash_bg_tag_3
            ,R.drawable.wdb_splash_bg_tag_4, R.drawable.wdb_splash_bg_tag_5, R.drawable.wdb_splash_bg_tag_6
            ,R.drawable.wdb_splash_bg_tag_7, R.drawable.wdb_splash_bg_tag_8, R.drawable.wdb_splash_bg_tag_9
            ,R.drawable.wdb_splash_bg_tag_10, R.drawable.wdb_splash_bg_tag_11};
    /**
     * Selected background per main tag index, used only for main tag bubbles; sub tags take their
     * selected background from tagImageMap instead.
     */
    private static final int[] tagSelectedBgIds = new int[]{R.drawable.wdb_splash_bg_tag_sel_1, R.drawable.wdb_splash_bg_tag_sel_2, R.drawable.wdb_splash_bg_tag_sel_3
            ,R.drawable.wdb_splash_bg_tag_sel_4, R.drawable.wdb_splash_bg_tag_sel_5, R.drawable.wdb_splash_bg_tag_sel_6
            ,R.drawable.wdb_splash_bg_tag_sel_7, R.drawable.wdb_splash_bg_tag_sel_8, R.drawable.wdb_splash_bg_tag_sel_9
            ,R.drawable.wdb_splash_bg_tag_sel_10, R.drawable.wdb_splash_bg_tag_sel_11};

    /**
     * Built at field initialization, so it already exists when the framework calls
     * attachBaseContext before onCreate.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);

    private BubblePicker bubblePicker;
    private TextView selectOkBtn; // 发现好物按钮
    private TextView toHomeBtn; // 到首页按钮
    private View skipView;

    private ViewGroup pickLayout;
    private ViewGroup toHomeLayout;

    private int whiteColor;

    /**
     * Running total of select events minus deselect events across both tag levels;
     * updateNextButton alone changes it.
     */
    private int selectedCount = 0; // 已选择的数量

    /**
     * Built by initData and then read by the adapter, the picker listener, createPickerItem and
     * commitSelectedTags.
     */
    private RecommendTagsBean tagData; // 数据模型

    // 二级标签对应的选中背景
    private Map<String, Integer> tagImageMap = new HashMap<>();

    /**
     * pluginPresenter.onCreate runs before super.onCreate, and requestWindowFeature must come
     * before setContentView because Android rejects window features once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pluginPresenter.onCreate();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        MXSmartBarUtils.hideSmartBar(this);
        setContentView(R.layout.wdb_splash_activity_select_tags);

        // initViews must run first, because setupBubblePicker, reached from initData, uses the
        // bubblePicker view it looks up.
        initViews();
        initData();
    }

    private void initViews(){
        // Only shown after playExitAnimation, as the last step of its animation chain.
        toHomeBtn = (TextView) findView(R.id.to_home_btn);
        toHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ut统计
                WDUT.commitClickEvent("start_home");
                goHome();
            }
        });

        // Visible only while nothing is selected; updateNextButton hides it once selectedCount
        // goes above zero.
        skipView = findView(R.id.splash_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WDUT.commitClickEvent("open_skip");
                // 跳过前先暂停气泡选择器
                if (bubblePicker != null){
                    bubblePicker.onPause();
                }
                goHome();
            }
        });

        selectOkBtn = (TextView) findView(R.id.select_ok);
        // The selection is committed before the animation starts, because playExitAnimation pauses
        // the picker and removes it from the layout.
        selectOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelectedTags();
                playExitAnimation();
            }
        });


        pickLayout = (ViewGroup) findView(R.id.pick_layout);
        toHomeLayout = (ViewGroup) findView(R.id.to_home_layout);

        bubblePicker = (BubblePicker) findView(R.id.bubble_picker);

        // Cached once, so createPickerItem sets the same white text color on every bubble.
        whiteColor = getResources().getColor(R.color.wdb_splash_white);

        // 不同机型适配
        adjustBottomMargin();
    }

    /**
     * Also reached again from onRefresh, in which case it builds a new model and sets up the
     * picker again.
     */
    private void initData() {

        // 创建模型
        tagData = new RecommendTagsBean();
        tagData.result = new ArrayList<>();

        RecommendTagsBean.TagsBean tagBean;

        // 外层，一级标签
        for (int i = 0; i < tagNames.length; i++) {
            tagBean = new RecommendTagsBean.TagsBean();
            tagBean.tag = tagNames[i];
            // Both a main tag and each of its sub tags map to the same index i; for example
            // "DIY手工" and "手账" both map to 0, which later selects tagBgIds[0] for both bubbles.
            tagData.textToPosition.put(tagBean.tag, i); // 用于模型检索
            // buildSubTags also fills tagImageMap as a side effect, so the selected images of sub
            // tags are ready before any sub bubble is created.
            tagBean.secondLevel = buildSubTags(tagBean.tag);

            // 内层，二级标签
            for (String subTag : tagBean.secondLevel) {
                tagData.textToPosition.put(subTag, i); // 用于模型检索
            }

            tagData.result.add(tagBean);
        }

        // 初始化气泡选择器
        setupBubblePicker(tagData);
    }

    /**
     * 调整部分机型下select ok按钮的位置
     */
    private void adjustBottomMargin(){
        // When the SmartBar check passes, the confirm button sits 30dp (converted to pixels) above
        // the bottom edge; otherwise the layout's own margin stays.
        if (MXSmartBarUtils.hasSmartBar(this)){
            // 如果存在SmartBar
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectOkBtn.getLayoutParams();
            // Modifies the existing params object in place, so the new margin comes from the
            // button's current layout params with no further setLayoutParams call.
            params.setMargins(0, 0, 0, AppUtil.DensityUtil.dip2px(this, 30.0f));
        }
    }

    /**
     * 构建二级标签
     * @param tag 一级标签
     */
    private List<String> buildSubTags(String tag){
        // Each case both lists a sub tag and stores its selected drawable under the same string,
        // which is how createPickerItem later finds a sub bubble's selected image by title.
        List<String> subTags = new ArrayList<>();

        switch (tag){
            // This main tag has no sub tags, so an empty list comes back and picking it adds no
            // sub bubbles.
            case "宠物窝":
                break;

            case "DIY手工":
                subTags.add("手账");
                tagImageMap.put("手账", R.drawable.wdb_splash_bg_tag_sel_sz);
                subTags.add("手作艺品");
                tagImageMap.put("手作艺品", R.drawable.wdb_splash_bg_tag_sel_syzp);
                subTags.add("小饰品");
                tagImageMap.put("小饰品", R.drawable.wdb_splash_bg_tag_sel_xsp);
                break;
            case "全球购":
                subTags.add("澳代");
                tagImageMap.put("澳代", R.drawable.wdb_splash_bg_tag_sel_ad);
                subTags.add("日代");
                tagImageMap.put("日代", R.drawable.wdb_splash_bg_tag_sel_rbdg);
                subTags.add("韩代");
                tagImageMap.put("韩代", R.drawable.wdb_splash_bg_tag_sel_hgdg);
                break;
            case "吃吃吃":
                subTags.add("一方特产");
                tagImageMap.put("一方特产", R.drawable.wdb_splash_bg_tag_sel_yftc);
                subTags.add("烘焙");
                tagImageMap.put("烘焙", R.drawable.wdb_splash_bg_tag_sel_hp);
                subTags.add("私房菜");
                tagImageMap.put("私房菜", R.drawable.wdb_splash_bg_tag_sel_sfc);
                break;
            case "宝宝穿啥":
                subTags.add("益智玩具");
                tagImageMap.put("益智玩具", R.drawable.wdb_splash_bg_tag_sel_yzwj);
                subTags.add("绘本馆");
                tagImageMap.put("绘本馆", R.drawable.wdb_splash_bg_tag_sel_hbg);
                subTags.add("辅食");
                tagImageMap.put("辅食", R.drawable.wdb_splash_bg_tag_sel_fs);
                break;
            case "书画街":
                subTags.add("集邮");
                tagImageMap.put("集邮", R.drawable.wdb_splash_bg_tag_sel_jy);
                subTags.add("文房四宝");
                tagImageMap.put("文房四宝", R.drawable.wdb_splash_bg_tag_sel_wfsb);
                break;
            case "园丁":
                subTags.add("多肉");
                tagImageMap.put("多肉", R.drawable.wdb_splash_bg_tag_sel_dr);
                subTags.add("鲜花");
                tagImageMap.put("鲜花", R.drawable.wdb_splash_bg_tag_sel_xh);
                break;
            case "\"包\"治百病":
                subTags.add("鞋帽");
                tagImageMap.put("鞋帽", R.drawable.wdb_splash_bg_tag_sel_xm);
                subTags.add("香水口红");
                tagImageMap.put("香水口红", R.drawable.wdb_splash_bg_tag_sel_xskh);
                break;
            case "女神气质":
                subTags.add("网红风");
                tagImageMap.put("网红风", R.drawable.wdb_splash_bg_tag_sel_whf);
                subTags.add("小众高端");
                tagImageMap.put("小众高端", R.drawable.wdb_splash_bg_tag_sel_xzgd);
                subTags.add("原单");
                tagImageMap.put("原单", R.drawable.wdb_splash_bg_tag_sel_yd);
                break;
            case "男票装":
                subTags.add("潮男");
                tagImageMap.put("潮男", R.drawable.wdb_splash_bg_tag_sel_cn);
                subTags.add("大牌");
                tagImageMap.put("大牌", R.drawable.wdb_splash_bg_tag_sel_dp);
                break;
            case "睡个好觉":
                subTags.add("幸福小物");
                tagImageMap.put("幸福小物", R.drawable.wdb_splash_bg_tag_sel_xfxw);
                subTags.add("收纳艺术");
                tagImageMap.put("收纳艺术", R.drawable.wdb_splash_bg_tag_sel_sn);
                subTags.add("家居");
                tagImageMap.put("家居", R.drawable.wdb_splash_bg_tag_sel_jj);
                break;
        }

        return subTags;
    }

    /**
     * finish removes this screen after routing, so returning from home does not show the guide
     * again.
     */
    private void goHome(){
        WDBRoute.home(this, "home");
        finish();
    }

    /**
     * Builds one string in main-tag order, with main tags joined by ';' and sub tags joined to
     * their main tag by ':'. For example, "DIY手工" selected with "手账" and "小饰品", plus "园丁" selected
     * alone, gives "DIY手工:手账:小饰品;园丁". A sub tag picked under an unselected main tag marks the main
     * tag with '_', as in "全球购_:日代".
     */
    private void commitSelectedTags(){
        Character subTagSeparator = ':';
        Character tagSeparator = ';';

        // With no model there is nothing to serialize, so the method returns without sending any
        // statistics event or request.
        if (tagData == null || tagData.result == null || tagData.result.isEmpty()){
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagData.result.size(); i++){
            RecommendTagsBean.TagsBean tag = tagData.result.get(i);
            boolean isSubSelected = false; // 是否子标签被选择
            final StringBuilder subSB = new StringBuilder();
            // secondClickState stays null until a sub bubble of this tag is first selected or
            // deselected, so tags whose sub bubbles were never touched skip this block.
            if (tag.secondLevel != null && tag.secondLevel.size() != 0 && tag.secondClickState != null &&
                    tag.secondClickState.length != 0){ // 存在二级标签
                // secondClickState follows the same order as secondLevel, so slot j refers to the sub
                // tag at position j.
                for (int j = 0; j < tag.secondClickState.length; j++){
                    if (tag.secondClickState[j]){
                        subSB.append(tag.secondLevel.get(j)).append(subTagSeparator);
                        isSubSelected = true;
                    }
                }

                if (subSB.length() > 0){
                    subSB.deleteCharAt(subSB.length() - 1); // 去除最后的冒号
                }
            }
            final StringBuilder tagSb = new StringBuilder();
            // A selected main tag with no selected sub tags yields just its name; a tag with
            // neither selected leaves both builders empty and is skipped below.
            if (isSubSelected){
                // 如果子标签被选定
                tagSb.append(tag.tag);
                if (!tag.isSelected){
                    // 如果主标签没被选定，添加'_'
                    tagSb.append("_");
                }
            }else{
                // 主标签被选定，子标签没被选定
                if (tag.isSelected){
                    tagSb.append(tag.tag);
                }
            }

            if (tagSb.length() == 0 && subSB.length() == 0){
                continue;
            }

            if (subSB.length() > 0){
                // Adds the sub tag list after the main part, so the result reads main, then ':',
                // then the sub tags.
                tagSb.append(subTagSeparator).append(subSB);
            }

            if (tagSb.length() != 0){
                sb.append(tagSb).append(tagSeparator);
            }
        }

        // Drops the trailing ';' added after the last entry, so "A;B;" becomes "A;B".
        if (sb != null && sb.length() > 0){
            // 删除最后的分号
            sb.deleteCharAt(sb.length() - 1);
        }

        // An empty result is sent as the same click event the skip button sends, so confirming
        // with nothing serialized is counted as a skip.
        if (TextUtils.isEmpty(sb)) { // 无数据，按“跳过”统计
            WDUT.commitClickEvent("open_skip");
        } else { // 存在数据，即用户点击了“发现好货”
            if (BPluginDebugUtil.isDebug()){
                Log.i(TAG, sb.toString());
            }
            // 保存到本地，首页据此显示引导提示
            FileUtil.saveBoolean(this, "show_guide_home_toast", true);

            Map<String, String> data = new HashMap<>();
            data.put("userSelectStr", sb.toString());
            WDUT.commitClickEvent("recommend_tag_selected", data);
            RecommendRequest.RequestParams param = new RecommendRequest.RequestParams();
            param.setSelectedTags(sb.toString());
            RecommendRequest guideRequest = new RecommendRequest();
            guideRequest.setRequestParams(param);

            // Sends the same selection string to the recommend request through the PlutoService
            // obtained from ThorManager.
            ThorManager.getInstance().getService(PlutoService.class).getRecommendTags(guideRequest);
        }
    }

    /**
     * An empty or missing model leaves the picker without an adapter, so no bubbles appear.
     */
    private void setupBubblePicker(final RecommendTagsBean model) {
        if (model == null || model.result == null || model.result.size() == 0){
            return;
        }

        BubblePickerAdapter adapter = new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return model.result.size();
            }

            @Override
            public PickerItem getItem(int position) {
                // Reads the tagData field rather than model, which is the same object when called
                // from initData; only main tags come from the adapter, and sub tags are added
                // later with addItem.
                RecommendTagsBean.TagsBean tagBean = tagData.result.get(position);
                return createPickerItem(tagBean.tag, 1);
            }
        };

        bubblePicker.setAdapter(adapter);

        float density = getResources().getDisplayMetrics().density;
        // Screens with density above 3 get the smaller bubble size; for example 3.5 gives 30,
        // while exactly 3.0 still gives 40.
        if (density > 3){
            bubblePicker.setBubbleSize(30);
        }else{
            bubblePicker.setBubbleSize(40);
        }

        bubblePicker.setResizeStep(0.03f);
        bubblePicker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(final PickerItem item, Item pickItem) {
                final String tag = item.getTitle();
                // The item is marked selected before any early return below, so its visual state
                // changes even when the model lookup fails.
                item.setSelected(true); // 先设置为选中状态
                // ut统计
                NullMap data = new NullMap();
                data.put("tagName", tag);
                WDUT.commitClickEvent("choose_tag", data);

                if (GuideSelectTagsActivity.this.tagData.isOneLevelTag(tag)){ // 选择了一级标签

                    RecommendTagsBean.TagsBean mainTag = GuideSelectTagsActivity.this.tagData.getBeanByTag(tag);
                    if (mainTag == null){
                        return;
                    }

                    mainTag.isSelected = true; // 标记一级标签被选中

                    // hasAddSecondView keeps sub bubbles from being added twice when a main tag is
                    // deselected and then selected again.
                    if (!mainTag.hasAddSecondView){ // 没有加入二级标签
                        mainTag.hasAddSecondView = true; // 表示已加入二级标签
                        // 生成二级标签
                        List<String> subTags = mainTag.secondLevel;
                        Vec2 center;
                        for (int i = 0; i < subTags.size(); i++){
                            String subTag = subTags.get(i);
                            // The parent's position is read again on each pass, and every sub
                            // bubble gets its own random diagonal offset from it.
                            center = pickItem.getCircleBody().getPhysicalBody().getPosition();
                            center = center.add(randomOffset());
                            GuideSelectTagsActivity.this.bubblePicker.addItem(createPickerItem(subTag, 2), center);
                        }
                    }

                }else{ // 选择了二级标签
                    RecommendTagsBean.TagsBean mainTag = GuideSelectTagsActivity.this.tagData.getBeanByTag(tag);
                    if (mainTag == null){
                        return;
                    }

                    // An index of -1 means the title was not found among the parent's sub tags, so
                    // the model is left untouched and updateNextButton is skipped.
                    int index = mainTag.findPositionByText(tag);
                    if (index == -1){
                        return;
                    }

                    if (mainTag.secondClickState == null){
                        // Allocated on first use and sized to secondLevel, so the first sub tag picked
                        // under a main tag still has a slot.
                        mainTag.secondClickState = new boolean[mainTag.secondLevel.size()];
                    }

                    mainTag.secondClickState[index] = true;
                }

                // Reached only when the model was updated, so an early return above also leaves
                // selectedCount unchanged.
                updateNextButton(true);
            }

            @Override
            public void onBubbleDeselected(PickerItem item) {
                item.setSelected(false);
                String tag = item.getTitle();

                if (GuideSelectTagsActivity.this.tagData.isOneLevelTag(tag)){ // 移除一级标签

                    RecommendTagsBean.TagsBean mainTag = GuideSelectTagsActivity.this.tagData.getBeanByTag(tag);
                    if (mainTag == null){
                        return;
                    }

                    mainTag.isSelected = false;

                }else{ // 移除二级标签
                    RecommendTagsBean.TagsBean mainTag = GuideSelectTagsActivity.this.tagData.getBeanByTag(tag);
                    if (mainTag == null){
                        return;
                    }

                    int index = mainTag.findPositionByText(tag);
                    if (index == -1){
                        return;
                    }

                    if (mainTag.secondClickState == null){
                        // Allocated here too, so deselecting before any select still has a slot to
                        // clear.
                        mainTag.secondClickState = new boolean[mainTag.secondLevel.size()];
                    }

                    mainTag.secondClickState[index] = false;
                }

                // Lowers selectedCount by one; together with the select path this keeps the count
                // equal to the number of currently selected bubbles at both levels.
                updateNextButton(false);
            }
        });
    }

    /**
     * 创建一个pickeritem
     * @param title 标签名
     * @param typeOfTag 1为一级标签，其他为二级标签
     */
    private PickerItem createPickerItem(String title, int typeOfTag){
        // Returns null for an empty title, so the caller receives null in place of an item.
        if (TextUtils.isEmpty(title)){
            return null;
        }

        PickerItem item = new PickerItem();
        item.setTitle(title);
        item.setAlwaysShowImage(true);
        item.setOverlayAlpha(0);

        // Uses the same density threshold as the bubble size, giving 14dp text above density 3 and
        // 16dp otherwise, both converted to pixels.
        float density = getResources().getDisplayMetrics().density;
        if (density > 3){
            item.setTextSize(AppUtil.DensityUtil.dip2px(this, 14.0f));
        }else{
            item.setTextSize(AppUtil.DensityUtil.dip2px(this, 16.0f));
        }

        item.setTextColor(whiteColor);
        item.setTypeface(Typeface.DEFAULT_BOLD);
        // title must already be a key in textToPosition, because unboxing a missing entry throws. A
        // sub tag title must also be a key in tagImageMap.
        item.setBackgroundImage(ContextCompat.getDrawable(this, tagBgIds[tagData.textToPosition.get(title)])); // 设置背景图标
        // For a main tag the index comes from textToPosition, e.g. "园丁" maps to 5 and uses
        // tagSelectedBgIds[5]; a sub tag such as "鲜花" uses its own entry in tagImageMap.
        if (typeOfTag == 1) { // 当前是一级标签，需要设置选中标签图标
            item.setSelectedBgImg(ContextCompat.getDrawable(this, tagSelectedBgIds[tagData.textToPosition.get(title)])); // 设置选择状态的背景
        }else{ // 二级标签，需要设置不同的选中图片
            item.setSelectedBgImg(ContextCompat.getDrawable(this, tagImageMap.get(title)));
        }

        return item;
    }

    /**
     * Each axis is independently +0.05 or -0.05, so the result is one of four diagonal offsets in
     * the picker's physics units.
     */
    private Vec2 randomOffset(){
        Random random = new Random();
        float xoffset = 0;
        float yoffset = 0;
        if (random.nextBoolean()){
            xoffset = 0.05f;
        }else{
            xoffset = -0.05f;
        }

        if (!random.nextBoolean()){
            yoffset = 0.05f;
        }else{
            yoffset = -0.05f;
        }

        return new Vec2(xoffset, yoffset);
    }

    /**
     * 根据点选状态更新“下一步”按钮
     */
    private void updateNextButton(boolean isSelect){
        // Every select call adds one and every deselect call subtracts one; for example two
        // selects and one deselect leave 1, so the button stays enabled.
        if (isSelect){
            selectedCount++;
        }else{
            selectedCount--;
        }

        if (selectedCount > 0){ // 只有至少选中一个分类时，下一步才可用
            selectOkBtn.setEnabled(true);
            selectOkBtn.setAlpha(1);
            skipView.setVisibility(View.GONE);
        }else{
            // The half alpha value is the only visual sign that the button is disabled.
            selectOkBtn.setEnabled(false);
            selectOkBtn.setAlpha(0.5f);
            skipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出动画
     */
    private void playExitAnimation(){
        // 资源释放最重要
        bubblePicker.onPause();
        // Removing the view from pickLayout means it is no longer in that layout when later
        // lifecycle calls such as onResume reach it.
        pickLayout.removeView(bubblePicker);
        // 文字动画
        final Animation enterAnim = AnimationUtils.loadAnimation(GuideSelectTagsActivity.this, R.anim.wdb_splash_pop_enter_anim);
        // Both text animations are given a 500 ms duration here, overriding the duration defined
        // in the animation resource.
        enterAnim.setDuration(500);

        final Animation alphaAnim = AnimationUtils.loadAnimation(GuideSelectTagsActivity.this, R.anim.wdb_splash_wdb_fade_in);
        alphaAnim.setDuration(500);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Last step of the chain: the go-home button appears only after the layout has
                // faded in.
                toHomeBtn.setVisibility(View.VISIBLE);
                toHomeBtn.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 发现好物动画
        final Animation anim = AnimationUtils.loadAnimation(GuideSelectTagsActivity.this, R.anim.wdb_splash_push_down_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second step: once the title has moved out, the picker layout is hidden and the
                // go-home layout is shown and faded in.
                toHomeLayout.setVisibility(View.VISIBLE);
                pickLayout.setVisibility(View.GONE);
                toHomeLayout.startAnimation(alphaAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the chain: the title moves out first, and each following step starts from the
        // previous animation's end callback.
        findView(R.id.title_layout).startAnimation(anim);

    }

    /**
     * 拦截所有按键，包括返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports every key, including back, as handled, so leaving this screen
        // happens only through the skip, confirm or go-home flow.
        return true;
    }

    @Override
    public void onRefresh() {
        // Callback from LoadingInfoView; rebuilds the model and picker from the fixed tag lists.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the picker after the activity itself has resumed.
        bubblePicker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the picker together with the activity, so it does not keep running while the
        // screen is in the background.
        bubblePicker.onPause();
        pluginPresenter.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework receives the context returned by pluginPresenter.createContext rather than
        // newBase itself.
        super.attachBaseContext(pluginPresenter.createContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    public void setTheme(int resid) {
        // A non-zero theme id from the presenter takes priority; zero falls back to the requested
        // resid.
        int themeId = this.pluginPresenter.getTheme(resid);
        super.setTheme(themeId != 0 ? themeId : resid);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The presenter is given the intent before the normal launch, which always follows.
        this.pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
