package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A right-click with a bow shoots an arrow at once, as old bows did, with no drawing.
 */
public class BowReplacer implements Listener {
    private final Olddaysstuff plugin;

    public BowReplacer(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBowUse(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = event.getItem();
        if (item == null || item.getType() != Material.BOW) return;

        // Cancelled so the bow is never drawn, even when there is no arrow to shoot.
        event.setCancelled(true);
        Player player = event.getPlayer();

        // Creative players shoot without arrows; others need one, and it is used up.
        if (player.getGameMode() != GameMode.CREATIVE &&
            !player.getInventory().removeItem(new ItemStack(Material.ARROW, 1)).isEmpty()) return;

        player.launchProjectile(Arrow.class);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ARROW_SHOOT, 1.0f, 1.0f);
    }
}
