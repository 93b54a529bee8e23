/*
 * Checks the old-style rules: experience is wiped and never gained, mob drops are replaced by a
 * fixed table without experience, and nothing can enter the off hand. Deaths are fired as
 * EntityDeathEvents carrying two rotten flesh and five experience, so any change to drops or
 * experience comes from the plug-in's listener.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class OldMechanicsTest extends ServerTest {

    private static Player withExperience(Player player) {
        // Level, progress and total are all nonzero, so a wipe shows in each of the three.
        player.level = 5;
        player.exp = 0.5f;
        player.totalExperience = 80;
        return player;
    }

    private static void assertWiped(Player player) {
        // All three are compared at once, so a failure shows every value.
        assertEquals(List.of(0, 0f, 0), List.of(player.level, player.exp, player.totalExperience));
    }

    @Test
    void experienceIsWiped() throws Exception {
        // The player joins a server without the plug-in and gets experience, and only then is the
        // plug-in enabled, so enabling must wipe players already online.
        newServer();
        Player online = withExperience(server.join(new Player("online")));
        enable();
        assertWiped(online);
        assertWiped(server.join(withExperience(new Player("joining"))));

        Player traveller = withExperience(server.join(new Player("traveller")));
        // A world change wipes again.
        traveller.teleport(server.createWorld("nether").getBlockAt(0, 64, 0).getLocation());
        assertWiped(traveller);

        PlayerExpChangeEvent gain = server.getPluginManager().callEvent(new PlayerExpChangeEvent(withExperience(online), 7));
        // The gained amount is set to 0 and the player's experience is wiped as well.
        assertEquals(0, gain.getAmount());
        assertWiped(online);

        world.spawnEntity(online.getLocation(), EntityType.EXPERIENCE_ORB);
        // An orb spawned in the world is removed straight away.
        assertTrue(world.getEntities().stream().noneMatch(e -> e.getType() == EntityType.EXPERIENCE_ORB));
    }

    private LivingEntity spawn(EntityType type) {
        return (LivingEntity) world.spawnEntity(world.getBlockAt(0, 64, 0).getLocation(), type);
    }

    private EntityDeathEvent die(LivingEntity entity) {
        // The list is mutable because the listener replaces the drops.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.ROTTEN_FLESH, 2)));
        return server.getPluginManager().callEvent(new EntityDeathEvent(entity, drops, 5));
    }

    /** Kills many of the entity and checks every drop is of the material, within the amounts. */
    private void assertDrops(LivingEntity entity, Material material, int min, int max) {
        // Fifty deaths per check, since the dropped amount is random within its range.
        for (int i = 0; i < 50; i++) {
            EntityDeathEvent death = die(entity);
            assertEquals(0, death.getDroppedExp());
            // peek checks each stack's material before the amounts are summed; with no drops the
            // sum is 0, so the AIR checks with range 0 to 0 mean nothing drops.
            int amount = death.getDrops().stream().peek(d -> assertEquals(material, d.getType())).mapToInt(ItemStack::getAmount).sum();
            assertTrue(amount >= min && amount <= max, material + " " + amount);
        }
    }

    @Test
    void mobsDropOnlyTheOldTable() {
        assertDrops(spawn(EntityType.ZOMBIE), Material.FEATHER, 0, 2);
        LivingEntity pig = spawn(EntityType.PIG);
        assertDrops(pig, Material.PORKCHOP, 0, 2);
        // A burning pig drops cooked porkchop instead of raw.
        pig.setFireTicks(60);
        assertDrops(pig, Material.COOKED_PORKCHOP, 0, 2);

        Sheep sheep = (Sheep) spawn(EntityType.SHEEP);
        sheep.setColor(DyeColor.BLUE);
        // A sheep drops wool of its colour, one to three; once sheared it drops nothing.
        assertDrops(sheep, Material.BLUE_WOOL, 1, 3);
        sheep.setSheared(true);
        assertDrops(sheep, Material.AIR, 0, 0);
        assertDrops(spawn(EntityType.ENDERMAN), Material.AIR, 0, 0);
        // A player's death keeps the drops it came with.
        assertEquals(Material.ROTTEN_FLESH, die(new Player("steve")).getDrops().get(0).getType());
    }

    @Test
    void vanillaDropsStayWhenOldDropsAreOff() throws Exception {
        // With beta-drops off, both the rotten flesh and the five experience stay.
        configure("beta-drops:\n  enabled: true", "beta-drops:\n  enabled: false");
        EntityDeathEvent death = die(spawn(EntityType.ZOMBIE));
        assertEquals(Material.ROTTEN_FLESH, death.getDrops().get(0).getType());
        assertEquals(5, death.getDroppedExp());
    }

    private boolean clickCancelled(Player player, Inventory inventory, int slot, ClickType click) {
        return server.getPluginManager().callEvent(new InventoryClickEvent(player, inventory, slot, click)).isCancelled();
    }

    @Test
    void nothingGoesIntoTheOffHand() {
        Player player = server.join(new Player("steve"));
        assertTrue(server.getPluginManager().callEvent(new PlayerSwapHandItemsEvent(player)).isCancelled());
        // The swap-offhand click type is cancelled even in a chest.
        assertTrue(clickCancelled(player, new Inventory(InventoryType.CHEST, 27), 3, ClickType.SWAP_OFFHAND));
        // Slot 40 of the player inventory is cancelled while slot 39 is not.
        assertTrue(clickCancelled(player, player.getInventory(), 40, ClickType.LEFT));
        assertFalse(clickCancelled(player, player.getInventory(), 39, ClickType.LEFT));

        Inventory crafting = new Inventory(InventoryType.CRAFTING, 5);
        Map<Integer, ItemStack> dragged = new HashMap<>(Map.of(45, new ItemStack(Material.STICK), 44, new ItemStack(Material.STICK)));
        // A drag over raw slots 44 and 45 is cancelled as a whole.
        assertTrue(server.getPluginManager().callEvent(new InventoryDragEvent(player, crafting, dragged)).isCancelled());
    }
}
