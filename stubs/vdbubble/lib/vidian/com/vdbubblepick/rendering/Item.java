package vdbubble.lib.vidian.com.vdbubblepick.rendering;

import android.widget.TextView;

import vdbubble.lib.vidian.com.vdbubblepick.model.PickerItem;

/**
 * Stand-in for the maker's bubble picker: one shown bubble, its body and its view.
 */
public class Item {

    final PickerItem pickerItem;
    final CircleBody circleBody;
    final TextView view;

    Item(PickerItem pickerItem, CircleBody circleBody, TextView view) {
        this.pickerItem = pickerItem;
        this.circleBody = circleBody;
        this.view = view;
    }

    public CircleBody getCircleBody() {
        return circleBody;
    }
}
