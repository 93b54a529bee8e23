// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends LivingEntity {
    private boolean sheared;
    private DyeColor color = DyeColor.WHITE;

    public Sheep() { super(EntityType.SHEEP); }
    public boolean isSheared() { return sheared; }
    public void setSheared(boolean sheared) { this.sheared = sheared; }
    public DyeColor getColor() { return color; }
    public void setColor(DyeColor color) { this.color = color; }
}
