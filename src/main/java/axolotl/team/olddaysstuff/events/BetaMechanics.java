/*
 * Removes experience, replaces mob death drops with a fixed table, and blocks use of the off-hand.
 * Experience is wiped for online players at construction, then on join, on world change and on
 * every experience gain, and orb spawns are cancelled. Drops are rewritten on each non-player
 * death while beta-drops.enabled is true, a value read anew for every death. The off-hand is
 * blocked in four ways: the swap key, the SWAP_OFFHAND click, clicks on player slot 40 and drags
 * onto raw slot 45 of the crafting view are all cancelled.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public class BetaMechanics implements Listener {

    private final Olddaysstuff plugin;

    public BetaMechanics(Olddaysstuff main) {
        this.plugin = main;
        // The listener registers itself, so constructing it is enough to activate its handlers.
        Bukkit.getPluginManager().registerEvents(this, main);

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Players already online when the plugin starts would otherwise keep their experience
            // until their next join, world change or experience gain.
            wipeLevels(player);
        }
    }

    private void wipeLevels(Player player) {
        player.setLevel(0);
        player.setExp(0.0f);
        // Level, bar progress and total experience are stored separately, so all three must be
        // reset.
        player.setTotalExperience(0);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        wipeLevels(event.getPlayer());
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        wipeLevels(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onExpChange(PlayerExpChangeEvent event) {
        // Zeroing the amount stops the gain from being applied, and the wipe then clears anything
        // already present.
        event.setAmount(0);
        wipeLevels(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onXpOrbSpawn(EntitySpawnEvent event) {
        if (event.getEntityType() == EntityType.EXPERIENCE_ORB) {
            // Cancels orbs from any source that spawns them through this event, not only from mob
            // deaths.
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDeath(EntityDeathEvent event) {
        // Defaults to enabled. When disabled, the vanilla drops and experience are left untouched.
        // Players always keep their own death drops.
        if (!plugin.getConfig().getBoolean("beta-drops.enabled", true) || event.getEntity() instanceof Player) return;

        LivingEntity entity = event.getEntity();
        List<ItemStack> drops = event.getDrops();

        // Every other entity type loses its normal drops. Types not listed below drop nothing at all.
        drops.clear();
        event.setDroppedExp(0);

        ThreadLocalRandom random = ThreadLocalRandom.current();

        // nextInt(0, 3) yields 0 to 2 and nextInt(0, 2) yields 0 or 1, so these can drop nothing,
        // because addDrop skips a 0. Sheep and squid use nextInt(1, 4), which yields 1 to 3, so
        // they always drop at least one.
        switch (event.getEntityType()) {
            case ZOMBIE:
                addDrop(drops, Material.FEATHER, random.nextInt(0, 3));
                break;

            case SKELETON:
                addDrop(drops, Material.BONE, random.nextInt(0, 3));
                addDrop(drops, Material.ARROW, random.nextInt(0, 3));
                break;

            case SPIDER:
                addDrop(drops, Material.STRING, random.nextInt(0, 3));
                break;

            case CREEPER:
                addDrop(drops, Material.GUNPOWDER, random.nextInt(0, 3));
                break;


            case SLIME:

                addDrop(drops, Material.SLIME_BALL, random.nextInt(0, 3));
                break;

            case GHAST:
                addDrop(drops, Material.GUNPOWDER, random.nextInt(0, 3));
                break;

            case ZOMBIFIED_PIGLIN:
                addDrop(drops, Material.COOKED_PORKCHOP, random.nextInt(0, 2));
                break;

            case PIG:
                // Pigs killed while burning drop cooked meat
                Material porkType = entity.getFireTicks() > 0 ? Material.COOKED_PORKCHOP : Material.PORKCHOP;
                addDrop(drops, porkType, random.nextInt(0, 3));
                break;

            case COW:
                addDrop(drops, Material.LEATHER, random.nextInt(0, 3));
                break;

            case CHICKEN:
                addDrop(drops, Material.FEATHER, random.nextInt(0, 3));
                break;

            case SHEEP:

                // A sheared sheep drops nothing, since the cleared list is left empty.
                if (entity instanceof Sheep sheep && !sheep.isSheared()) {
                    addDrop(drops, getWoolMaterial(sheep.getColor()), random.nextInt(1, 4));
                }
                break;


            case SQUID:

                addDrop(drops, Material.INK_SAC, random.nextInt(1, 4));
                break;
        }
    }

    private void addDrop(List<ItemStack> drops, Material material, int amount) {
        // An amount of 0 is skipped rather than added as an empty stack.
        if (amount > 0) {
            drops.add(new ItemStack(material, amount));
        }
    }

    private Material getWoolMaterial(DyeColor color) {
        if (color == null) return Material.WHITE_WOOL;
        try {
            // Dye names match the wool material prefixes; for example LIGHT_BLUE gives
            // LIGHT_BLUE_WOOL. Any name without a matching material falls back to white wool.
            return Material.valueOf(color.name() + "_WOOL");
        } catch (IllegalArgumentException e) {
            return Material.WHITE_WOOL;
        }
    }

    @EventHandler
    public void onSwapHand(PlayerSwapHandItemsEvent event) {
        event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        // SWAP_OFFHAND is the swap key pressed while hovering over a slot in an open inventory.
        if (event.getClick() == ClickType.SWAP_OFFHAND) {
            event.setCancelled(true);
            return;
        }

        // Slot 40 is the off-hand slot of the player inventory
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() == InventoryType.PLAYER) {

            if (event.getSlot() == 40) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {

        // In the crafting view of the player inventory, raw slot 45 is the off-hand. A drag that
        // touches it is cancelled as a whole.
        if (event.getInventory().getType() == InventoryType.CRAFTING && event.getRawSlots().contains(45)) {
            event.setCancelled(true);
        }
    }
}
