// Stand-in for the server API.
package org.bukkit.entity;

public class Arrow extends Entity {
    public Arrow() { super(EntityType.ARROW); }
}
