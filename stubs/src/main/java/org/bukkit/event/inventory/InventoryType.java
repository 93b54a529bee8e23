// Stand-in for the server API.
package org.bukkit.event.inventory;

public enum InventoryType { CHEST, PLAYER, CRAFTING, WORKBENCH, FURNACE, SMOKER, BLAST_FURNACE }
