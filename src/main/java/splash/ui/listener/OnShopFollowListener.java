/*
 * Implemented by whoever handles ShopAdapter's follow taps.
 */
package splash.ui.listener;

/**
 * 店铺关注状态变化
 */
public interface OnShopFollowListener {
    /**
     * Gets the tapped shop's id and its state after the toggle.
     */
    void onFollowChanged(String shopId, boolean isFollowed);
}
