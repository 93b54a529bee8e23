// Stand-in for the server API.
package org.bukkit.entity;

public class Boat extends Entity {
    public Boat() { super(EntityType.BOAT); }
}
