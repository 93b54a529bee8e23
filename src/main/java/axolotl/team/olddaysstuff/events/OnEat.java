/*
 * This turns warped fungus on a stick items that carry custom model data into food that restores
 * health directly, and it stops hunger changes for players. onPlayerInteract looks up the item's
 * custom model data in healAmounts, which the constructor fills with the health each value
 * restores. On a right click it heals the player, plays the eating sound and takes one item from
 * the main hand. onFoodLevelChange cancels food level events for players, so the hunger bar is not
 * the food mechanic. Both handlers run at highest priority.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class OnEat implements Listener {
    private final Olddaysstuff main;
    /**
     * Maps custom model data to health points restored; one point is half a heart, so a value of 8
     * restores four hearts.
     */
    private final Map<Integer, Integer> healAmounts = new HashMap<>();

    public OnEat(Olddaysstuff main) {
        this.main = main;
        healAmounts.put(1730004, 8);
        healAmounts.put(1730009, 3);
        healAmounts.put(1730014, 8);
        healAmounts.put(1730013, 3);
        healAmounts.put(1730016, 6);
        healAmounts.put(1730015, 2);
        healAmounts.put(1730018, 6);
        healAmounts.put(1730017, 2);
        healAmounts.put(1730020, 5);
        healAmounts.put(1730019, 3);
        healAmounts.put(1730003, 5);
        healAmounts.put(1730008, 2);
        healAmounts.put(1730024, 1);
        healAmounts.put(1730001, 4);
        healAmounts.put(1730006, 4);
        healAmounts.put(1730025, 2);
        healAmounts.put(1730026, 2);
        healAmounts.put(1730027, 2);
        healAmounts.put(1730028, 3);
        healAmounts.put(1730040, 6);
        healAmounts.put(1730011, 2);
        healAmounts.put(1730012, 5);
        healAmounts.put(1730029, 2);
        healAmounts.put(1730034, 1);
        healAmounts.put(1730002, 5);
        healAmounts.put(1730005, 2);
        healAmounts.put(1730030, 8);
        healAmounts.put(1730010, 4);
        healAmounts.put(1730007, 6);
        healAmounts.put(1730035, 6);
        healAmounts.put(1730036, 10);
        healAmounts.put(1730037, 6);
        healAmounts.put(1730038, 4);
        healAmounts.put(1730031, 4);
        healAmounts.put(1730032, 2);
        healAmounts.put(1730033, 1);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (event.getEntityType() == EntityType.PLAYER) {
            event.setFoodLevel(1);
            // Cancelling stops the hunger change, so neither vanilla eating nor starving alters
            // the player's food level through this event.
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // Only the main-hand event eats, so one click uses up one item.
        if (event.getHand() != EquipmentSlot.HAND || item == null || item.getType() != Material.WARPED_FUNGUS_ON_A_STICK) return;

        // Items without custom model data fall through untouched and keep their normal use.
        if (item.hasItemMeta() && item.getItemMeta().hasCustomModelData()) {
            int modelData = item.getItemMeta().getCustomModelData();

            // Left clicks and physical actions are ignored, even for known items.
            if (healAmounts.containsKey(modelData) && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null) {
                    Material type = event.getClickedBlock().getType();
                    // Clicking farmland or a block that opens a menu returns without cancelling,
                    // so the block's own interaction happens and nothing is eaten. The name check
                    // matches shulker boxes of every colour.
                    if (type == Material.FARMLAND || type == Material.CRAFTING_TABLE ||
                        type == Material.FURNACE || type == Material.BLAST_FURNACE ||
                        type == Material.SMOKER || type == Material.CHEST || type == Material.TRAPPED_CHEST ||
                        type == Material.BARREL || type == Material.ANVIL || type == Material.ENCHANTING_TABLE ||
                        type.name().contains("SHULKER_BOX")) {
                        return;
                    }
                }

                double maxHealth = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
                // At full health the click is cancelled and nothing is consumed.
                if (player.getHealth() >= maxHealth) {
                    event.setCancelled(true);
                    return;
                }

                event.setCancelled(true);
                // Healing is capped at maximum health: at 15 of 20, an item worth 8 gives 20, not
                // 23.
                player.setHealth(Math.min(player.getHealth() + healAmounts.get(modelData), maxHealth));
                player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EAT, 1.0f, 1.0f);

                // One item is taken from the stack, and the slot is cleared when it was the last
                // one.
                if (item.getAmount() > 1) {
                    item.setAmount(item.getAmount() - 1);
                } else {
                    player.getInventory().setItemInMainHand(null);
                }
            }
        }
    }
}
