// Stand-in for the server API: slots of item stacks, filled as the server fills them.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.event.inventory.InventoryType;

/**
 * Bukkit declares Inventory as an interface; here it is a concrete class that can be built
 * directly.
 */
public class Inventory {
    private final InventoryType type;
    protected final ItemStack[] items;
    private final int storageSize;

    public Inventory(InventoryType type, int size) { this(type, size, size); }
    protected Inventory(InventoryType type, int size, int storageSize) { this.type = type; items = new ItemStack[size]; this.storageSize = storageSize; }
    public InventoryType getType() { return type; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents() { return items.clone(); }

    // Tops up similar stacks first, then fills empty storage slots; what does not fit comes back by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        // A null stack fails here with NullPointerException, whereas Bukkit rejects null elements
        // with IllegalArgumentException.
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            int amount = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < storageSize && amount > 0; slot++) {
                    if (pass == 1 && items[slot] == null) {
                        items[slot] = stack.clone();
                        items[slot].setAmount(0);
                    }
                    if (items[slot] == null || !items[slot].isSimilar(stack)) continue;
                    int moved = Math.min(amount, stack.getMaxStackSize() - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) leftover.put(i, withAmount(stack, amount));
        }
        return leftover;
    }

    // Takes similar items from any slot; what could not be taken comes back by argument index.
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        // A null stack fails here with NullPointerException, whereas Bukkit rejects null elements
        // with IllegalArgumentException.
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null || !items[slot].isSimilar(stacks[i])) continue;
                int taken = Math.min(amount, items[slot].getAmount());
                items[slot].setAmount(items[slot].getAmount() - taken);
                if (items[slot].getAmount() == 0) items[slot] = null;
                amount -= taken;
            }
            if (amount > 0) leftover.put(i, withAmount(stacks[i], amount));
        }
        return leftover;
    }

    private static ItemStack withAmount(ItemStack stack, int amount) {
        ItemStack copy = stack.clone();
        copy.setAmount(amount);
        return copy;
    }
}
