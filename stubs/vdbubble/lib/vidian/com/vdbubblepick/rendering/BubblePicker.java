package vdbubble.lib.vidian.com.vdbubblepick.rendering;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

import java.util.ArrayList;
import java.util.List;

import vdbubble.lib.vidian.com.vdbubblepick.BubblePickerListener;
import vdbubble.lib.vidian.com.vdbubblepick.adapter.BubblePickerAdapter;
import vdbubble.lib.vidian.com.vdbubblepick.model.PickerItem;

/**
 * Stand-in for the maker's bubble picker, whose OpenGL renderer is not rebuilt: a plain view of round bubbles, each
 * with a real jbox2d body (not simulated) at the point it was added, in world units of -1..1 across the view. A tap
 * flips a bubble's state and tells the listener.
 */
public class BubblePicker extends ViewGroup {

    private final List<Item> items = new ArrayList<>();
    private World world = new World(new Vec2(0, 0));
    private BubblePickerListener listener;
    private int bubbleSize = 40;
    private float resizeStep;

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        removeAllViews();
        items.clear();
        world = new World(new Vec2(0, 0));
        int count = adapter.getTotalCount();
        int rows = (count + 2) / 3;
        for (int i = 0; i < count; i++) {
            PickerItem item = adapter.getItem(i);
            if (item != null) {
                addItem(item, new Vec2(-0.6f + 0.6f * (i % 3), -0.8f + 1.6f * (i / 3) / Math.max(1, rows - 1)));
            }
        }
    }

    public void setBubbleSize(int bubbleSize) {
        this.bubbleSize = bubbleSize;
        requestLayout();
    }

    public void setResizeStep(float resizeStep) {
        this.resizeStep = resizeStep;
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    public void addItem(PickerItem pickerItem, Vec2 position) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(pickerItem.getTitle());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickerItem.getTextSize());
        view.setTextColor(pickerItem.getTextColor());
        view.setTypeface(pickerItem.getTypeface());
        final Item item = new Item(pickerItem, new CircleBody(world, position, 0.1f), view);
        view.setOnClickListener(v -> {
            if (item.pickerItem.isSelected()) {
                item.pickerItem.setSelected(false);
                if (listener != null) {
                    listener.onBubbleDeselected(item.pickerItem);
                }
            } else {
                item.pickerItem.setSelected(true);
                if (listener != null) {
                    listener.onBubbleSelected(item.pickerItem, item);
                }
            }
            showState(item);
        });
        showState(item);
        items.add(item);
        addView(view);
    }

    private void showState(Item item) {
        item.view.setBackground(item.pickerItem.isSelected()
                ? item.pickerItem.getSelectedBgImg() : item.pickerItem.getBackgroundImage());
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) (2 * bubbleSize * getResources().getDisplayMetrics().density);
        measureChildren(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Item item : items) {
            Vec2 p = item.circleBody.getPhysicalBody().getPosition();
            int x = (int) ((p.x + 1) / 2 * (r - l)) - item.view.getMeasuredWidth() / 2;
            int y = (int) ((p.y + 1) / 2 * (b - t)) - item.view.getMeasuredHeight() / 2;
            item.view.layout(x, y, x + item.view.getMeasuredWidth(), y + item.view.getMeasuredHeight());
        }
    }
}
