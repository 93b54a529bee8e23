// Stand-in for the server API: a click on one slot of an inventory, with the player's cursor item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Has no raw slot, slot type or view, which Bukkit's click event provides.
 */
public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot, ClickType click) { this.whoClicked = whoClicked; this.clickedInventory = clickedInventory; this.slot = slot; this.click = click; }
    public Player getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public int getSlot() { return slot; }
    public ClickType getClick() { return click; }
    public ItemStack getCurrentItem() { return clickedInventory.getItem(slot); }
    public void setCurrentItem(ItemStack item) { clickedInventory.setItem(slot, item); }
    public ItemStack getCursor() { return whoClicked.itemOnCursor; }
    public void setCursor(ItemStack item) { whoClicked.itemOnCursor = item; }
}
