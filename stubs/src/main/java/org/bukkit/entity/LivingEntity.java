// Stand-in for the server API.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health = 20;

    public LivingEntity(EntityType type) { super(type); }
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    public double getHealth() { return health; }
    /**
     * Accepts any value, where Bukkit throws for health below zero or above max health.
     */
    public void setHealth(double health) { this.health = health; }
}
