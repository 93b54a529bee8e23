// Stand-in for the server API: slots 0-35 storage (0-8 the hotbar), 36-39 armor, 40 the off hand.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    public int heldItemSlot;

    public PlayerInventory() { super(InventoryType.PLAYER, 41, 36); }
    public ItemStack getItemInMainHand() { return items[heldItemSlot]; }
    public void setItemInMainHand(ItemStack item) { items[heldItemSlot] = item; }
    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }
}
