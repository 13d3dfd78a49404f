/*
 * Holds recommended first-level tags, each with optional second-level texts. Lookups by tag text
 * go through textToPosition, which maps a text to an index in result.
 */
package com.jalnelix.android.wdb.splash.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendTagsBean {


    public List<TagsBean> result;

    /**
     * Starts empty and nothing shown here fills it, so both lookups return false or null until it
     * is populated; each stored index must be within result.
     */
    public Map<String, Integer> textToPosition = new HashMap<>();

    public static class TagsBean {
        public String tag;
        public boolean isSelected;
        public boolean hasAddSecondView;
        public String spoor;
        public boolean[] secondClickState;
        public List<String> secondLevel;

        /**
         * @return 二级标签的位置，找不到时为 -1
         */
        public int findPositionByText(String twoLevelText) {
            // Returns the first match, so "b" in ["a","b","b"] gives 1; empty text or no
            // second-level list gives -1.
            if (TextUtils.isEmpty(twoLevelText) || secondLevel == null || secondLevel.isEmpty()) {
                return -1;
            }
            for (int i = 0 ; i < secondLevel.size() ; i++) {
                if (twoLevelText.equals(secondLevel.get(i))) {
                    return i;
                }
            }
            return -1;
        }
    }

    public boolean isOneLevelTag(String text) {

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (result == null || result.isEmpty()) {
            return false;
        }

        Integer oneLevelPosition = textToPosition.get(text);
        if (oneLevelPosition == null) {
            return false;
        }

        TagsBean oneTagBean = result.get(oneLevelPosition);
        if (oneTagBean == null) {
            return false;
        }
        // Rechecks the text, so a stale map entry pointing at a different tag yields false.
        return oneTagBean.tag.equals(text);

    }

    public TagsBean getBeanByTag(String text) {

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        if (result == null || result.isEmpty()) {
            return null;
        }

        Integer oneLevelPosition = textToPosition.get(text);
        if (oneLevelPosition == null) {
            return null;
        }

        // Unlike isOneLevelTag, the tag text is not rechecked here.
        return result.get(oneLevelPosition);


    }
}
