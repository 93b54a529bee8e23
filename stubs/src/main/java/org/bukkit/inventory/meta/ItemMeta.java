// Stand-in for the server API: the name, custom model data and stack size an item carries.
package org.bukkit.inventory.meta;

import java.util.Objects;

/**
 * Bukkit declares ItemMeta as an interface with many more properties; this class holds only three,
 * and equals and clone cover just those.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private Integer customModelData, maxStackSize;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasCustomModelData() { return customModelData != null; }
    public int getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }
    public boolean hasMaxStackSize() { return maxStackSize != null; }
    public int getMaxStackSize() { return maxStackSize; }
    public void setMaxStackSize(Integer max) { maxStackSize = max; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName)
            && Objects.equals(customModelData, m.customModelData) && Objects.equals(maxStackSize, m.maxStackSize);
    }

    @Override public int hashCode() { return Objects.hash(displayName, customModelData, maxStackSize); }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
