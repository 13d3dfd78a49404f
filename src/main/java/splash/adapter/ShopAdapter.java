/*
 * Shows recommended shops, each with a logo, name, note, feed count and follow button. The adapter
 * owns its list: addData appends and notifies only the new range. A follow tap flips the collected
 * flag on the shop object itself, redraws the button through showFollow, and reports the shop id
 * and new state to the listener given at construction.
 */
package splash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserShopInfo;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.List;

import splash.ui.listener.OnShopFollowListener;

/**
 * 新用户推荐店铺列表：点击关注按钮切换关注状态并通知监听者
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {

    /**
     * Only ever appended to and never cleared, so pages of shops add up.
     */
    private final List<NewUserShopInfo> shops = new ArrayList<>();
    private final OnShopFollowListener listener;

    public ShopAdapter(OnShopFollowListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null. start is read before addAll, so the notified range is the new tail;
     * for example, 20 shops plus 5 more notifies positions 20 to 24.
     */
    public void addData(List<NewUserShopInfo> data) {
        int start = shops.size();
        shops.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public boolean isEmpty() {
        return shops.isEmpty();
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wdb_splash_item_new_user_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShopHolder holder, int position) {
        final NewUserShopInfo shop = shops.get(position);
        holder.logo.load(shop.getShopLogo());
        holder.name.setText(shop.getShopName());
        holder.note.setText(shop.getShopNote());
        holder.feedCount.setText(shop.getFeedCount());
        // Set on every bind, so a reused holder never keeps the previous shop's button state.
        holder.showFollow(shop.isCollected());
        // A new listener replaces the old one on each bind. It holds this position's shop, so the
        // flag it flips lives in the model and survives rebinding.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop.setCollected(!shop.isCollected());
                holder.showFollow(shop.isCollected());
                // Called after both the model and the button have changed, so the listener gets
                // the new state; listener must not be null.
                listener.onFollowChanged(shop.getShopId(), shop.isCollected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        final WdImageView logo;
        final TextView name;
        final TextView note;
        final TextView feedCount;
        final TextView follow;

        ShopHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.shop_logo);
            name = itemView.findViewById(R.id.shop_name);
            note = itemView.findViewById(R.id.shop_note);
            feedCount = itemView.findViewById(R.id.shop_feed_count);
            follow = itemView.findViewById(R.id.shop_follow);
        }

        /**
         * Selected state, label and text colour all come from this one flag: followed shows the
         * followed label in the light colour, otherwise the follow label in white.
         */
        void showFollow(boolean followed) {
            follow.setSelected(followed);
            follow.setText(followed ? R.string.wdb_splash_shop_followed : R.string.wdb_splash_shop_follow);
            follow.setTextColor(itemView.getResources().getColor(followed ? R.color.wdb_splash_text_light : R.color.wdb_splash_white));
        }
    }
}
