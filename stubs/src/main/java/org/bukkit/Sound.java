// Stand-in for the server API.
package org.bukkit;

public enum Sound { ENTITY_ARROW_SHOOT, ENTITY_GENERIC_EAT, ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR, ITEM_CROP_PLANT }
