// Stand-in for the server API: a world of blocks (AIR by default) and entities that records effects.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
    public record Effect<T>(T what, Location where) { }

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<Effect<Particle>> particles = new ArrayList<>();
    public final List<Effect<Sound>> sounds = new ArrayList<>();

    World(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Returns the live list that teleport and remove change, unlike Bukkit, which hands back a new
     * list.
     */
    public List<Entity> getEntities() { return entities; }
    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) { return entities.stream().filter(type::isInstance).map(type::cast).toList(); }
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z)); }
    /**
     * Only records the sound and a copy of the place, ignoring volume and pitch; Bukkit plays it
     * to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(new Effect<>(sound, location.clone())); }
    public void spawnParticle(Particle particle, Location l, int count, double dx, double dy, double dz, double extra) { particles.add(new Effect<>(particle, l.clone())); }
    public <T> void spawnParticle(Particle particle, Location l, int count, double dx, double dy, double dz, double extra, T data) { spawnParticle(particle, l, count, dx, dy, dz, extra); }
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double dx, double dy, double dz, double extra) { spawnParticle(particle, new Location(this, x, y, z), count, dx, dy, dz, extra); }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case SHEEP -> new Sheep();
            case BOAT -> new Boat();
            case ARROW -> new Arrow();
            case EXPERIENCE_ORB -> new Entity(type);
            default -> new LivingEntity(type);
        };
        return spawn(entity, location, new EntitySpawnEvent(entity));
    }

    /**
     * Drops at exactly the given place, without Bukkit's small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack stack) {
        Item item = new Item(stack);
        return spawn(item, location, new ItemSpawnEvent(item));
    }

    // The spawn event sees the entity in place; a cancelled spawn takes it out again.
    private <T extends Entity> T spawn(T entity, Location location, EntitySpawnEvent event) {
        entity.teleport(location);
        if (Bukkit.getPluginManager().callEvent(event).isCancelled()) entity.remove();
        return entity;
    }
}
