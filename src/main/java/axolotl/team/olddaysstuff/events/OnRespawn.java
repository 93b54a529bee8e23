package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class OnRespawn implements Listener {
    private final Olddaysstuff plugin;

    public OnRespawn(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    /**
     * A respawn resets the view distances, so the fog is given back one tick later, once the
     * respawn has been applied, instead of waiting for the next FogManager run.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        if (!plugin.getConfig().getBoolean("fog-enable", true)) return;
        Player player = event.getPlayer();
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            player.setViewDistance(2);
            player.setSimulationDistance(2);
        });
    }
}
