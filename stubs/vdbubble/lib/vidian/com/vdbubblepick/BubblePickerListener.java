package vdbubble.lib.vidian.com.vdbubblepick;

import vdbubble.lib.vidian.com.vdbubblepick.model.PickerItem;
import vdbubble.lib.vidian.com.vdbubblepick.rendering.Item;

/**
 * Stand-in for the maker's bubble picker: a bubble tapped into or out of the selection.
 */
public interface BubblePickerListener {
    void onBubbleSelected(PickerItem item, Item pickItem);

    void onBubbleDeselected(PickerItem item);
}
