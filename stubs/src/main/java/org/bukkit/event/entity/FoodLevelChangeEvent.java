// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {
    private int foodLevel;

    public FoodLevelChangeEvent(Entity entity, int foodLevel) { super(entity); this.foodLevel = foodLevel; }
    /**
     * Bukkit's event also has getFoodLevel, which this stub leaves out.
     */
    public void setFoodLevel(int level) { foodLevel = level; }
}
