/*
 * Raises each player's base attack speed to 4000 on join, respawn and world change, far above the
 * vanilla default of 4, so the attack cooldown is negligible.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class AttackSpeedRemover implements Listener {

    private final Olddaysstuff plugin;

    public AttackSpeedRemover(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        removeCooldown(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(PlayerRespawnEvent event) {

        // Deferred to the next tick so the value is set after the respawn has completed, not while
        // the event is still running.
        plugin.getServer().getScheduler().runTask(plugin, () -> removeCooldown(event.getPlayer()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWorldChange(PlayerChangedWorldEvent event) {
        removeCooldown(event.getPlayer());
    }

    private void removeCooldown(Player player) {

        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_ATTACK_SPEED);

        // Null when the entity has no attack speed attribute; nothing is changed then.
        if (attribute != null) {

            attribute.setBaseValue(4000.0D);
        }
    }
}
