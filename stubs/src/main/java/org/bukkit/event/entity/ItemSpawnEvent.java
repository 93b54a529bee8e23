// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemSpawnEvent extends EntitySpawnEvent {
    public ItemSpawnEvent(Item item) { super(item); }
    @Override public Item getEntity() { return (Item) entity; }
}
