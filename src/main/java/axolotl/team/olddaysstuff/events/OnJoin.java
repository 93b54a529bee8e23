/*
 * This sends the configured server resource pack to each joining player and, when forcing is
 * enabled, kicks players who decline the pack or fail to download it. The join handler reads
 * resourcepack.enable and resourcepack.type to choose between the alpha and beta URLs. The status
 * handler reads resourcepackForce and resourcepackKickMessage.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;

public class OnJoin implements Listener {
    private final Olddaysstuff plugin;

    public OnJoin(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (!plugin.getConfig().getBoolean("resourcepack.enable", false)) {
            return;
        }

        // Only "alpha", in any letter case, selects the alpha URL; every other value falls back to
        // the beta URL.
        String packType = plugin.getConfig().getString("resourcepack.type", "beta").toLowerCase();
        String url = "";

        if (packType.equals("alpha")) {
            url = plugin.getConfig().getString("resourcepack.alpha-url", "");
        } else {
            url = plugin.getConfig().getString("resourcepack.beta-url", "");
        }

        // An empty URL, which is the default when the key is absent, sends no pack.
        if (!url.isEmpty()) {
            player.setResourcePack(url);
        }
    }

    @EventHandler
    public void onResourcePackStatus(PlayerResourcePackStatusEvent event) {
        if (!plugin.getConfig().getBoolean("resourcepackForce", false)) {
            return;
        }

        if (event.getStatus() == PlayerResourcePackStatusEvent.Status.DECLINED ||
            event.getStatus() == PlayerResourcePackStatusEvent.Status.FAILED_DOWNLOAD) {
            String kickMessage = plugin.getConfig().getString("resourcepackKickMessage", "You must accept the resource pack!");
            // Ampersand codes in the configured message are turned into colour codes before the
            // kick.
            event.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickMessage));
        }
    }
}
