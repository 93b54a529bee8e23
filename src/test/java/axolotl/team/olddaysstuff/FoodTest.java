/*
 * Checks the food conversion: food entering a player's inventory or the world becomes a
 * WARPED_FUNGUS_ON_A_STICK with custom model data and a display name, turns back into real food in
 * furnace inputs and crafting grids, can be planted on farmland, and is eaten by right-click for
 * instant healing while hunger changes are cancelled. Events are fired straight through the plugin
 * manager with call, so each listener's result is visible at once, except conversions that wait
 * one tick. Visual items are made by dropping real food with visual rather than by building the
 * meta by hand.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class FoodTest extends ServerTest {

    private static List<ItemStack> items(Player player) {
        // Keeps only occupied slots, so sizes count stacks, not single items.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
    }

    /** Food dropped into the world, as the plug-in turns it into its visual item. */
    private ItemStack visual(Material food, int amount) {
        // Drops the food at one fixed spot and returns the dropped entity's stack, which is
        // already in the visual form the plug-in gave it.
        return world.dropItemNaturally(world.getBlockAt(0, 64, 0).getLocation(), new ItemStack(food, amount)).getItemStack();
    }

    private <T extends Event> T call(T event) {
        return server.getPluginManager().callEvent(event);
    }

    private PlayerInteractEvent rightClick(Player player, ItemStack item, Block block) {
        player.getInventory().setItemInMainHand(item);
        // A null block means a click in the air; any block means a click on it.
        return call(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, item, block));
    }

    @Test
    void joiningPlayersFoodBecomesSingleVisualItems() {
        Player player = new Player("steve");
        player.getInventory().setItem(0, new ItemStack(Material.BREAD, 3));
        player.getInventory().setItem(7, new ItemStack(Material.APPLE, 2));
        server.join(player);

        List<ItemStack> items = items(player);
        // Three bread and two apples become five stacks of one, since each food item on join
        // becomes its own visual item.
        assertEquals(5, items.size());
        assertTrue(items.stream().allMatch(i -> i.getType() == Material.WARPED_FUNGUS_ON_A_STICK && i.getAmount() == 1));
        // The first occupied slot is slot 0, which held the bread.
        ItemMeta bread = items.get(0).getItemMeta();
        assertEquals(1730002, bread.getCustomModelData());
        assertEquals("§fBread", bread.getDisplayName());
    }

    @Test
    void droppedFoodKeepsItsAmountAndIsNamedFromTheKeyWithoutAnEntry() throws Exception {
        // A language file with an empty messages section has no entry for the food, so the name
        // has to come from its key.
        Files.writeString(data("messages/plain.yml"), "messages: {}\n");
        configure("language: en", "language: plain");
        ItemStack dropped = visual(Material.COOKED_PORKCHOP, 4);
        assertEquals(Material.WARPED_FUNGUS_ON_A_STICK, dropped.getType());
        // Unlike food converted on join, a dropped stack keeps its amount of four.
        assertEquals(4, dropped.getAmount());
        assertEquals(1730004, dropped.getItemMeta().getCustomModelData());
        assertEquals("§fCooked Porkchop", dropped.getItemMeta().getDisplayName());
    }

    @Test
    void foodPickedUpClickedOrDraggedIsConvertedOneTickLater() {
        Player player = server.join(new Player("steve"));
        // Pickup, click and drag are fired in turn, each with two beef placed in slot 20 just
        // before.
        List<Event> events = List.of(new EntityPickupItemEvent(player),
            new InventoryClickEvent(player, player.getInventory(), 0, ClickType.LEFT),
            new InventoryDragEvent(player, new Inventory(InventoryType.CRAFTING, 5), new HashMap<>()));
        for (int i = 0; i < events.size(); i++) {
            player.getInventory().setItem(20, new ItemStack(Material.COOKED_BEEF, 2));
            call(events.get(i));
            // Right after the event the slot still holds real beef, so the conversion waits for
            // the next tick.
            assertEquals(Material.COOKED_BEEF, player.getInventory().getItem(20).getType());
            tick(1);
            // Each round adds two single visual items to those from earlier rounds, giving 2, then
            // 4, then 6.
            assertEquals(2 * (i + 1), items(player).size());
            assertTrue(items(player).stream().allMatch(item -> item.getType() == Material.WARPED_FUNGUS_ON_A_STICK));
        }
    }

    @Test
    void whatDoesNotFitDropsAtThePlayersFeet() {
        Player player = new Player("steve");
        // Slots 1 to 35 are filled with stone, so slot 0 is the only free slot for the two bread.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        player.getInventory().setItem(0, new ItemStack(Material.BREAD, 2));
        server.join(player);

        assertEquals(Material.WARPED_FUNGUS_ON_A_STICK, player.getInventory().getItem(0).getType());
        List<Item> dropped = world.getEntitiesByClass(Item.class);
        // One visual bread fits in slot 0, so exactly one drops.
        assertEquals(1, dropped.size());
        assertEquals(1730002, dropped.get(0).getItemStack().getItemMeta().getCustomModelData());
        // The drop lands in the block the player stands in.
        assertSame(player.getLocation().getBlock(), dropped.get(0).getLocation().getBlock());
    }

    @Test
    void visualFoodTurnsBackInFurnaceInputsAndCraftingGrids() {
        Player player = server.join(new Player("steve"));
        Inventory furnace = new Inventory(InventoryType.FURNACE, 3);
        player.itemOnCursor = visual(Material.BREAD, 1);
        // Slot 1 of the furnace is not the input, so the cursor item stays visual.
        call(new InventoryClickEvent(player, furnace, 1, ClickType.LEFT));
        assertEquals(Material.WARPED_FUNGUS_ON_A_STICK, player.itemOnCursor.getType());
        call(new InventoryClickEvent(player, furnace, 0, ClickType.LEFT));
        // Clicking the input slot turns the cursor back into plain bread with no item meta.
        assertEquals(Material.BREAD, player.itemOnCursor.getType());
        assertFalse(player.itemOnCursor.hasItemMeta());

        player.itemOnCursor = visual(Material.GOLDEN_APPLE, 1);
        // Slot 5 of a workbench-type inventory is taken as part of the crafting grid, so the
        // golden apple turns back too.
        call(new InventoryClickEvent(player, new Inventory(InventoryType.WORKBENCH, 10), 5, ClickType.LEFT));
        assertEquals(Material.GOLDEN_APPLE, player.itemOnCursor.getType());

        // For item moves the converted stack is read back from the returned event.
        InventoryMoveItemEvent moved = call(new InventoryMoveItemEvent(visual(Material.POTATO, 1), new Inventory(InventoryType.SMOKER, 3)));
        assertEquals(Material.POTATO, moved.getItem().getType());
    }

    @Test
    void visualPotatoesAndCarrotsArePlantedOnFarmland() {
        Player player = server.join(new Player("steve"));
        Block potatoField = world.getBlockAt(0, 63, 0);
        potatoField.setType(Material.FARMLAND);
        assertTrue(rightClick(player, visual(Material.POTATO, 1), potatoField).isCancelled());
        // The crop is placed on the block above the farmland, and the one-item stack is used up,
        // leaving the hand empty.
        assertEquals(Material.POTATOES, world.getBlockAt(0, 64, 0).getType());
        assertNull(player.getInventory().getItemInMainHand());

        Block carrotField = world.getBlockAt(3, 63, 0);
        carrotField.setType(Material.FARMLAND);
        ItemStack carrots = visual(Material.CARROT, 3);
        rightClick(player, carrots, carrotField);
        assertEquals(Material.CARROTS, world.getBlockAt(3, 64, 0).getType());
        // Planting uses one carrot per click, so three become two.
        assertEquals(2, carrots.getAmount());

        // The farmland already carries carrots and the stone is no farmland, so neither of the
        // next two clicks plants anything.
        rightClick(player, carrots, carrotField);
        Block stone = world.getBlockAt(6, 63, 0);
        stone.setType(Material.STONE);
        rightClick(player, carrots, stone);
        assertEquals(Material.AIR, world.getBlockAt(6, 64, 0).getType());
        assertEquals(2, carrots.getAmount());
    }

    @Test
    void eatingHealsAtOnceUpToMaxHealth() {
        Player player = server.join(new Player("steve"));
        player.setHealth(10);
        assertTrue(rightClick(player, visual(Material.COOKED_PORKCHOP, 1), null).isCancelled());
        // From health 10 this porkchop heals to 18, and the single item is used up.
        assertEquals(18, player.getHealth());
        assertNull(player.getInventory().getItemInMainHand());
        assertEquals(List.of(Sound.ENTITY_GENERIC_EAT), player.sounds);

        player.setHealth(15);
        ItemStack two = visual(Material.COOKED_PORKCHOP, 2);
        player.getInventory().setItemInMainHand(two);
        // An off-hand interaction with no item eats nothing, even with food in the main hand.
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null, EquipmentSlot.OFF_HAND));
        assertEquals(2, two.getAmount());
        rightClick(player, two, null);
        // From 15 the heal stops at the maximum of 20, using one of the two.
        assertEquals(20, player.getHealth());
        assertEquals(1, two.getAmount());
    }

    @Test
    void nothingIsEatenAtFullHealthOnAContainerOrWithUnknownModel() {
        Player player = server.join(new Player("steve"));
        ItemStack pork = visual(Material.COOKED_PORKCHOP, 1);
        // At full health the click is still cancelled, but the same stack stays in hand uneaten.
        assertTrue(rightClick(player, pork, null).isCancelled());
        assertSame(pork, player.getInventory().getItemInMainHand());

        player.setHealth(10);
        Block chest = world.getBlockAt(0, 63, 0);
        chest.setType(Material.CHEST);
        // A click on a chest is not cancelled and eats nothing.
        assertFalse(rightClick(player, pork, chest).isCancelled());
        ItemStack unknown = new ItemStack(Material.WARPED_FUNGUS_ON_A_STICK);
        ItemMeta meta = unknown.getItemMeta();
        // A model number the plug-in has no food for is not eaten either.
        meta.setCustomModelData(999);
        unknown.setItemMeta(meta);
        rightClick(player, unknown, null);
        assertEquals(10, player.getHealth());
        assertEquals(1, pork.getAmount());

        // A hunger change is cancelled outright.
        assertTrue(call(new FoodLevelChangeEvent(player, 5)).isCancelled());
    }
}
