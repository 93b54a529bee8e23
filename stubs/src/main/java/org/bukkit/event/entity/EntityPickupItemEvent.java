// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityPickupItemEvent extends EntityEvent {
    /**
     * Carries no item, unlike Bukkit's event, whose getItem gives the picked-up item.
     */
    public EntityPickupItemEvent(LivingEntity entity) { super(entity); }
    @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
}
