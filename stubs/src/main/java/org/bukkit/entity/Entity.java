// Stand-in for the server API: an entity in a world's entity list.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final List<Entity> passengers = new ArrayList<>();
    protected Location location;
    private int fireTicks;

    public Entity(EntityType type) { this.type = type; }
    public EntityType getType() { return type; }
    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }
    public boolean addPassenger(Entity passenger) { return passengers.add(passenger); }
    public boolean removePassenger(Entity passenger) { return passengers.remove(passenger); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public void remove() { getWorld().getEntities().remove(this); }

    /**
     * Always succeeds, even with passengers, where Bukkit's teleport refuses a vehicle; passengers
     * are not moved along.
     */
    public boolean teleport(Location to) {
        if (location != null) remove();
        location = to.clone();
        to.getWorld().getEntities().add(this);
        return true;
    }
}
