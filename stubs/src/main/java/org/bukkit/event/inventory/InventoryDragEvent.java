// Stand-in for the server API: a drag that puts new items into raw slots of the player's open view.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event {
    private final Player whoClicked;
    private final Inventory topInventory;
    private final Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(Player whoClicked, Inventory topInventory, Map<Integer, ItemStack> newItems) { this.whoClicked = whoClicked; this.topInventory = topInventory; this.newItems = newItems; }
    public Player getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return topInventory; }
    public Map<Integer, ItemStack> getNewItems() { return newItems; }
    public Set<Integer> getRawSlots() { return newItems.keySet(); }
}
