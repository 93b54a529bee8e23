// Stand-in for the server API.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CREEPER, SLIME, GHAST, ZOMBIFIED_PIGLIN, PIG, COW, CHICKEN, SHEEP, SQUID, ENDERMAN,
    EXPERIENCE_ORB, ITEM, BOAT, ARROW
}
