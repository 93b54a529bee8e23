/*
 * Every two ticks this scans each boat in every loaded world and compares a ridden boat's position
 * with the one stored on the previous pass, using that horizontal step as its speed. Boats moving
 * fast enough leave splash particles and sometimes a bubble. When the "break-boats" setting is on
 * (default true), a fast boat whose path runs into a solid block other than a lily pad is broken
 * apart by destroyBoat. The lastLocations map is the only state kept between passes, and an entry
 * is dropped when its boat is empty or destroyed.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class OldBoats extends BukkitRunnable implements Listener {
    private final Olddaysstuff plugin;
    /**
     * Last seen position for each boat UUID, written only by run.
     */
    private final HashMap<UUID, Location> lastLocations = new HashMap<>();

    public OldBoats(Olddaysstuff plugin) {
        this.plugin = plugin;
        // Scanning starts at once and repeats every 2 ticks, so every speed below is measured in
        // blocks per 2 ticks.
        runTaskTimer(plugin, 0, 2L);
    }

    @Override
    public void run() {
        for (World world : Bukkit.getWorlds()) {
            for (Boat boat : world.getEntitiesByClass(Boat.class)) {
                if (boat.getPassengers().isEmpty()) {
                    // Forgetting an empty boat means the first pass after someone boards only
                    // records a position, so an old gap is never read as speed.
                    lastLocations.remove(boat.getUniqueId());
                    continue;
                }

                UUID boatId = boat.getUniqueId();
                Location currentLoc = boat.getLocation();
                Location lastLoc = lastLocations.get(boatId);

                // A missing entry or a world change gives no usable previous point, since a
                // distance between coordinates in two worlds means nothing.
                if (lastLoc == null || lastLoc.getWorld() != currentLoc.getWorld()) {
                    lastLocations.put(boatId, currentLoc);
                    continue;
                }

                double deltaX = currentLoc.getX() - lastLoc.getX();
                double deltaZ = currentLoc.getZ() - lastLoc.getZ();
                // Only X and Z count, so rising or falling adds no speed; a step of 0.3 and 0.4
                // gives 0.5.
                double realSpeed = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

                // Besides gating the effect, this threshold keeps the vector non-zero, because
                // normalizing a zero vector yields NaN components.
                if (realSpeed > 0.03) {
                    Vector direction = new Vector(deltaX, 0, deltaZ).normalize();
                    // For the 0.3/0.4 step the direction is (0.6, 0, 0.8), so the splash appears
                    // 0.3 and 0.4 blocks behind the boat.
                    Location particleLoc = currentLoc.clone().subtract(direction.multiply(0.5));
                    particleLoc.setY(particleLoc.getY() + 0.45);

                    currentLoc.getWorld().spawnParticle(
                        Particle.SPLASH, particleLoc.getX(), particleLoc.getY(), particleLoc.getZ(),
                        30, 0.4, 0.1, 0.4, 0.05);

                    if (Math.random() < 0.2) {
                        currentLoc.getWorld().spawnParticle(
                            Particle.BUBBLE, particleLoc.getX(), particleLoc.getY(), particleLoc.getZ(),
                            1, 0.1, 0, 0.1, 0);
                    }
                }

                // The config is read again for every boat on every pass, so a change to
                // break-boats takes effect without a restart.
                if (plugin.getConfig().getBoolean("break-boats", true) && realSpeed > 0.1) {
                    Vector lookAhead = new Vector(deltaX, 0, deltaZ).normalize().multiply(0.7);
                    // The probe stays at the boat's own height, 0.7 blocks ahead along its
                    // direction of travel.
                    Location blockCheck = currentLoc.clone().add(lookAhead);

                    if (blockCheck.getBlock().getType().isSolid() &&
                        blockCheck.getBlock().getType() != Material.LILY_PAD) {
                        destroyBoat(boat);
                        // Removing the entry and skipping the final put keeps a destroyed boat
                        // from being stored again.
                        lastLocations.remove(boatId);
                        continue;
                    }
                }

                lastLocations.put(boatId, currentLoc);
            }
        }
    }

    private void destroyBoat(Boat boat) {
        Location loc = boat.getLocation().add(0, 0.3, 0);

        loc.getWorld().playSound(loc, Sound.ENTITY_ZOMBIE_ATTACK_WOODEN_DOOR, 1.0f, 1.1f);
        loc.getWorld().spawnParticle(Particle.SMOKE, loc, 15, 0.3, 0.2, 0.3, 0.05);
        try {
            // Block particles need block data, and any exception here is swallowed so the drops
            // and removal below still run.
            loc.getWorld().spawnParticle(Particle.BLOCK, loc, 30, 0.4, 0.3, 0.4, 0.1, Material.OAK_PLANKS.createBlockData());
        } catch (Exception ignored) {
        }

        loc.getWorld().dropItemNaturally(loc, new ItemStack(Material.OAK_PLANKS, 3));
        loc.getWorld().dropItemNaturally(loc, new ItemStack(Material.STICK, 2));

        // Riders are dismounted before the boat entity is removed.
        boat.getPassengers().forEach(boat::removePassenger);
        boat.remove();
    }
}
