package vdbubble.lib.vidian.com.vdbubblepick.adapter;

import vdbubble.lib.vidian.com.vdbubblepick.model.PickerItem;

/**
 * Stand-in for the maker's bubble picker: the bubbles to show.
 */
public interface BubblePickerAdapter {
    int getTotalCount();

    PickerItem getItem(int position);
}
