/*
 * Lists the tag beans and lets the user pick any number of them. A tap flips the bean's
 * isCollected flag in place, updates the item's selected state and calls the listener.
 * getSelectedTags and hasSelectedTags then read the picks back from the same beans, so the beans
 * are the only record of the selection.
 */
package splash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserSelectTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户标签列表：点击切换选中状态并通知监听者
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    /**
     * Called once per tap with the toggled bean, for picks and unpicks alike.
     */
    public interface OnTagSelectedListener {
        void onTagSelected(NewUserSelectTagBean tagBean);
    }

    private final List<NewUserSelectTagBean> tags = new ArrayList<>();
    private final OnTagSelectedListener listener;

    public TagAdapter(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies only the appended tail, as in ShopAdapter; data must not be null.
     */
    public void addData(List<NewUserSelectTagBean> data) {
        int start = tags.size();
        tags.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    /**
     * Builds the full name list on every call and reports whether it has any entry.
     */
    public boolean hasSelectedTags() {
        return !getSelectedTags().isEmpty();
    }

    /**
     * The names of the picked tags, in list order.
     */
    public List<String> getSelectedTags() {
        List<String> names = new ArrayList<>();
        for (NewUserSelectTagBean tag : tags) {
            if (tag.isCollected()) {
                names.add(tag.getName());
            }
        }
        return names;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wdb_splash_item_new_user_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        final NewUserSelectTagBean tag = tags.get(position);
        holder.image.setImageResource(tag.getAnimationImg());
        holder.name.setText(tag.getName());
        // Reset on every bind, because holders are reused across positions.
        holder.itemView.setSelected(tag.isCollected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag.setCollected(!tag.isCollected());
                holder.itemView.setSelected(tag.isCollected());
                // The bean's flag has already flipped, so the listener reads the new state from
                // isCollected.
                listener.onTagSelected(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tag_img);
            name = itemView.findViewById(R.id.tag_name);
        }
    }
}
