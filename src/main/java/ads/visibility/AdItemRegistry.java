package ads.visibility;

import sdk.measurement.library.internal.core.session.AdItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 广告观察Item的注册表
 */
public class AdItemRegistry {

    /**
     * One shared registry for the process; the constructor is private, so every caller works on
     * these same two lists.
     */
    private static AdItemRegistry instance = new AdItemRegistry();

    public static AdItemRegistry getInstance() {
        return instance;
    }


    private final ArrayList<AdItem> allItems = new ArrayList<>();

    /**
     * Items that have been shown. When this list goes from empty to non-empty, tracking starts.
     * When it goes back to empty, tracking stops.
     */
    private final ArrayList<AdItem> visibleItems = new ArrayList<>();

    private AdItemRegistry() {
        // no-op
    }

    /**
     * Returns all visible items in a read only way. It means that the user cannot change the collection
     * of items.
     *
     * @return a read-only collection of items.
     */
    public Collection<AdItem> getVisibleItems() {
        return Collections.unmodifiableCollection(visibleItems);
    }

    /**
     * 添加Item到全部队列中
     *
     * @param item AdItem
     */
    public void addItem(AdItem item) {
        allItems.add(item);
    }

    /**
     * Returns all items in a read only way. It means that the user cannot change the collection of items.
     *
     * @return 返回全部广告观察Item
     */
    public Collection<AdItem> getAllItems() {
        return Collections.unmodifiableCollection(allItems);
    }

    /**
     * 从全部和可见列表中删除AdItem
     *
     * @param item AdItem
     */
    public void removeItem(AdItem item) {

        // Read before removal so that tracking stops only when the last visible item goes.
        // Removing an item that was never shown changes nothing.
        boolean hadVisibleItems = hasVisibleItems();
        allItems.remove(item);
        visibleItems.remove(item);

        // 之前有显示,现在不显示时,关闭观察者
        if (hadVisibleItems && !hasVisibleItems()) {
            AdVisibilityTracker.getInstance().stopTracking();
        }
    }

    public void showItem(AdItem item) {

        // 先保存当前是否有可见Item
        boolean hadVisibleItems = hasVisibleItems();
        // The list keeps duplicates. An item shown twice stays visible after one removeItem,
        // because remove drops only the first match.
        visibleItems.add(item);

        // 之前不显示,现在显示,启动可见性监听
        if (!hadVisibleItems) {
            AdVisibilityTracker.getInstance().startTracking();
        }
    }

    public boolean hasVisibleItems() {
        return visibleItems.size() > 0;
    }


}
