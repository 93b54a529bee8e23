/*
 * Turns vanilla food into a display item: a warped fungus on a stick that carries the food's
 * custom model data and a translated name, with a maximum stack size of 1. Items are converted
 * when dropped items spawn and during clicks and drags. A next-tick sweep after each pickup, click
 * and drag, and a sweep on join, splits every vanilla food stack into single display items.
 * modelToMaterial turns a display item back into vanilla food when it is placed in a furnace input
 * slot or a crafting grid, or moved by a hopper into any furnace type. Right-clicking farmland
 * with a potato or carrot display item plants the crop. The three maps are filled in the
 * constructor and only read afterwards.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FoodReplacer implements Listener {

    private final Olddaysstuff plugin;

    /**
     * Several materials share one model id. In modelToMaterial the first registration wins: 1730003
     * maps back to COOKED_COD, 1730006 to GOLDEN_APPLE, and 1730008 to COD.
     */
    private final Map<Material, Integer> foodModels = new HashMap<>();

    /**
     * Key used to look up food_names.<key> in the language file and to build the fallback name.
     */
    private final Map<Material, String> foodLangKeys = new HashMap<>();

    /**
     * Reverse lookup used by convertToVanilla and onBlockInteract to recover the food from a
     * display item's model id.
     */
    private final Map<Integer, Material> modelToMaterial = new HashMap<>();

    public FoodReplacer(Olddaysstuff plugin) {
        this.plugin = plugin;

        registerFood(Material.APPLE, 1730001, "apple");
        registerFood(Material.BREAD, 1730002, "bread");

        registerFood(Material.COOKED_COD, 1730003, "cooked_fish");
        registerFood(Material.COOKED_SALMON, 1730003, "cooked_fish");

        registerFood(Material.COOKED_PORKCHOP, 1730004, "cooked_porkchop");
        registerFood(Material.COOKED_MUTTON, 1730018, "cooked_mutton");
        registerFood(Material.COOKIE, 1730005, "cookie");

        registerFood(Material.GOLDEN_APPLE, 1730006, "golden_apple");
        registerFood(Material.ENCHANTED_GOLDEN_APPLE, 1730006, "enchanted_golden_apple");
        registerFood(Material.MUSHROOM_STEW, 1730007, "mushroom_stew");

        registerFood(Material.COD, 1730008, "raw_fish");
        registerFood(Material.SALMON, 1730008, "raw_fish");
        registerFood(Material.TROPICAL_FISH, 1730008, "raw_fish");
        registerFood(Material.PORKCHOP, 1730009, "raw_porkchop");
        registerFood(Material.MUTTON, 1730017, "raw_mutton");

        registerFood(Material.CHORUS_FRUIT, 1730010, "chorus_fruit");
        registerFood(Material.POTATO, 1730011, "potato");
        registerFood(Material.BAKED_POTATO, 1730012, "baked_potato");

        registerFood(Material.BEEF, 1730013, "raw_beef");
        registerFood(Material.COOKED_BEEF, 1730014, "steak");
        registerFood(Material.CHICKEN, 1730015, "raw_chicken");
        registerFood(Material.COOKED_CHICKEN, 1730016, "cooked_chicken");
        registerFood(Material.RABBIT, 1730019, "raw_rabbit");
        registerFood(Material.COOKED_RABBIT, 1730020, "cooked_rabbit");

        registerFood(Material.PUFFERFISH, 1730024, "pufferfish");
        registerFood(Material.MELON_SLICE, 1730025, "melon_slice");
        registerFood(Material.SWEET_BERRIES, 1730026, "sweet_berries");
        registerFood(Material.GLOW_BERRIES, 1730027, "glow_berries");
        registerFood(Material.CARROT, 1730028, "carrot");
        registerFood(Material.POISONOUS_POTATO, 1730029, "poisonous_potato");
        registerFood(Material.PUMPKIN_PIE, 1730030, "pumpkin_pie");
        registerFood(Material.ROTTEN_FLESH, 1730031, "rotten_flesh");
        registerFood(Material.SPIDER_EYE, 1730032, "spider_eye");
        registerFood(Material.DRIED_KELP, 1730033, "dried_kelp");
        registerFood(Material.BEETROOT, 1730034, "beetroot");
        registerFood(Material.BEETROOT_SOUP, 1730035, "beetroot_soup");
        registerFood(Material.RABBIT_STEW, 1730036, "rabbit_stew");
        registerFood(Material.SUSPICIOUS_STEW, 1730037, "suspicious_stew");

        registerFood(Material.HONEY_BOTTLE, 1730038, "honey_bottle");

        registerFood(Material.GOLDEN_CARROT, 1730040, "golden_carrot");
    }

    private void registerFood(Material material, int modelData, String langKey) {
        foodModels.put(material, modelData);
        foodLangKeys.put(material, langKey);
        modelToMaterial.putIfAbsent(modelData, material);
    }

    private ItemStack createVisualItem(Player player, Material vanillaType, int amount) {
        // The unboxing throws if vanillaType was never registered; every caller checks
        // foodModels.containsKey first.
        int modelData = foodModels.get(vanillaType);
        String langKey = foodLangKeys.getOrDefault(vanillaType, "food").toLowerCase();

        String translatedName = plugin.getFoodName(langKey);
        if (translatedName == null) {
            // Fallback name when the language file has none: each underscore-separated word is
            // capitalised, so "cooked_porkchop" becomes "Cooked Porkchop".
            String[] parts = langKey.split("_");
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                if (part.length() > 0) sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(" ");
            }
            translatedName = sb.toString().trim();
        } else {
            // Colour codes are translated only for names that come from the language file.
            translatedName = ChatColor.translateAlternateColorCodes('&', translatedName);
        }

        // Food is shown as a non-stackable item carrying the custom model of the original food
        ItemStack visualItem = new ItemStack(Material.WARPED_FUNGUS_ON_A_STICK, amount);
        ItemMeta meta = visualItem.getItemMeta();
        if (meta != null) {

            meta.setCustomModelData(modelData);

            meta.setDisplayName(ChatColor.WHITE + translatedName);
            meta.setMaxStackSize(1);

            visualItem.setItemMeta(meta);
        }
        // If no meta is available, the plain item is returned with no model or name.
        return visualItem;
    }

    private void processAndSplitInventory(Player player) {
        Inventory inv = player.getInventory();
        ItemStack[] contents = inv.getContents();
        boolean changed = false;

        // getContents covers storage, armour and off-hand slots, and holes are null or AIR.
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item == null || item.getType() == Material.AIR) continue;

            if (foodModels.containsKey(item.getType())) {
                // The slot is cleared first so addItem can reuse it. For example, 3 bread in slot
                // 5 become three single items placed in the first free slots, which may include
                // slot 5 again.
                inv.setItem(i, null);

                distributeInBatches(player, item.getType(), item.getAmount());
                changed = true;
            }
        }
        // Resends the inventory to the client, and only when at least one stack was replaced.
        if (changed) player.updateInventory();
    }

    private void distributeInBatches(Player player, Material vanillaType, int totalAmount) {
        Inventory inv = player.getInventory();
        while (totalAmount > 0) {
            // The batch size is always 1, so 16 apples take 16 passes, each adding a separate
            // display item.
            int batchSize = Math.min(totalAmount, 1);
            totalAmount -= batchSize;

            ItemStack newItem = createVisualItem(player, vanillaType, batchSize);
            Map<Integer, ItemStack> leftover = inv.addItem(newItem);

            // Items that don't fit are dropped at the player's feet. They are already display
            // items, so onItemSpawn leaves them alone.
            if (!leftover.isEmpty()) {

                for (ItemStack drop : leftover.values()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), drop);
                }
            }
        }
    }

    private void convertToVanilla(ItemStack item) {
        // Only display items are reverted; any other item is returned unchanged.
        if (item == null || item.getType() != Material.WARPED_FUNGUS_ON_A_STICK) return;
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasCustomModelData()) {
            Material original = modelToMaterial.get(meta.getCustomModelData());
            if (original != null) {
                // setType keeps the amount, and clearing the meta removes the model and name so
                // the stack matches vanilla recipes and smelting. For example, model 1730012
                // becomes BAKED_POTATO.
                item.setType(original);
                item.setItemMeta(null);
            }
        }
    }

    private boolean isCraftingSlot(InventoryType invType, int slot) {

        // Slot 0 is the result slot in both views; slots 1 to 4 are the 2x2 grid and slots 1 to 9
        // the 3x3 workbench grid.
        return (invType == InventoryType.CRAFTING && slot >= 1 && slot <= 4) ||
                (invType == InventoryType.WORKBENCH && slot >= 1 && slot <= 9);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemSpawn(ItemSpawnEvent event) {
        Item entity = event.getEntity();
        ItemStack item = entity.getItemStack();
        if (foodModels.containsKey(item.getType())) {
            // A null player is accepted because createVisualItem never uses it. The dropped amount
            // is kept.
            entity.setItemStack(createVisualItem(null, item.getType(), item.getAmount()));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        // Deferred one tick because the pickup event fires before the item reaches the inventory.
        plugin.getServer().getScheduler().runTask(plugin, () -> processAndSplitInventory((Player) event.getEntity()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        ItemStack current = event.getCurrentItem();
        if (current != null && foodModels.containsKey(current.getType())) {

            // The stack in the clicked slot is replaced before the click resolves, with its amount
            // kept.
            event.setCurrentItem(createVisualItem(player, current.getType(), current.getAmount()));
        }
        ItemStack cursor = event.getCursor();
        if (cursor != null && foodModels.containsKey(cursor.getType())) {
            event.setCursor(createVisualItem(player, cursor.getType(), cursor.getAmount()));
        }
        if (event.getClickedInventory() != null) {
            InventoryType invType = event.getClickedInventory().getType();

            // Furnace input slots and crafting grids need the real food item
            if (invType == InventoryType.FURNACE || invType == InventoryType.SMOKER || invType == InventoryType.BLAST_FURNACE) {
                // Slot 0 is the input slot; the fuel and result slots keep display items.
                if (event.getSlot() == 0) convertToVanilla(cursor);
            }

            else if (isCraftingSlot(invType, event.getSlot())) {
                convertToVanilla(cursor);
            }
        }
        // The next-tick sweep catches vanilla food that entered the player inventory as a result
        // of the click, such as a shift-click out of a furnace result slot.
        plugin.getServer().getScheduler().runTask(plugin, () -> processAndSplitInventory(player));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        // Each dragged-in food stack is replaced by a display item of the same amount.
        for (Map.Entry<Integer, ItemStack> entry : event.getNewItems().entrySet()) {
            if (entry.getValue() != null && foodModels.containsKey(entry.getValue().getType())) {
                entry.setValue(createVisualItem((Player) event.getWhoClicked(), entry.getValue().getType(), entry.getValue().getAmount()));
            }
        }
        plugin.getServer().getScheduler().runTask(plugin, () -> processAndSplitInventory((Player) event.getWhoClicked()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onHopperMove(InventoryMoveItemEvent event) {
        InventoryType destType = event.getDestination().getType();
        if (destType == InventoryType.FURNACE || destType == InventoryType.SMOKER || destType == InventoryType.BLAST_FURNACE) {
            // Reverted for any slot of any furnace type, because hoppers choose the slot
            // themselves. getItem returns a copy, so the reverted item is set back.
            ItemStack item = event.getItem();
            convertToVanilla(item);
            event.setItem(item);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Converts food the player already carried before joining.
        processAndSplitInventory(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockInteract(PlayerInteractEvent event) {
        // Only right clicks on a block can plant; air clicks pass through.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock() == null) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        if (item == null || item.getType() != Material.WARPED_FUNGUS_ON_A_STICK || !item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasCustomModelData()) return;
        Material original = modelToMaterial.get(meta.getCustomModelData());

        // Only potato and carrot display items plant crops; any other model id, or an unknown one,
        // returns here.
        if (original != Material.POTATO && original != Material.CARROT) return;

        Block clicked = event.getClickedBlock();
        if (clicked.getType() != Material.FARMLAND) return;

        Block above = clicked.getRelative(BlockFace.UP);

        // Planting needs empty space above the farmland, either air or cave air.
        if (above.getType() != Material.AIR && above.getType() != Material.CAVE_AIR) return;

        // Cancelling stops the item's normal use from also running on this click.
        event.setCancelled(true);

        above.setType(original == Material.POTATO ? Material.POTATOES : Material.CARROTS);
        player.getWorld().playSound(above.getLocation(), Sound.ITEM_CROP_PLANT, 1.0f, 1.0f);

        // One item is consumed, and a single item is removed from the main hand completely.
        if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
        else player.getInventory().setItemInMainHand(null);

        player.updateInventory();
    }
}
