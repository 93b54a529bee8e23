/*
 * Repeating task that sets every online player's view and simulation distance to 2 chunks. It
 * checks fog-enable on each run, so turning the flag off stops further updates without restarting
 * the task.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FogManager extends BukkitRunnable {
    private final Olddaysstuff plugin;

    public FogManager(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (!plugin.getConfig().getBoolean("fog-enable", true)) return;
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.setViewDistance(2);
            p.setSimulationDistance(2);
        }
    }
}
