/*
 * Checks the action-bar HUD and the boat behaviour, reading both only after ticks so the plug-in's
 * repeating tasks have run. HUD strings are compared with glyph sequences built by icons, while
 * boat tests record a boat in one run, move it, and look at particles, entities and drops after
 * the next.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class HudBoatTest extends ServerTest {

    /** Ten icons, the given number of each glyph in order, joined by the spacing glyph. */
    private static String icons(String first, int firstCount, String second, int secondCount, String third, int thirdCount) {
        // split("") yields one string per glyph, so joining with the spacing glyph puts one
        // between each pair: ten icons carry nine spacers.
        return String.join("\uF802", (first.repeat(firstCount) + second.repeat(secondCount) + third.repeat(thirdCount)).split(""));
    }

    private String hud(Player player) {
        // Clearing first and ticking twice makes sure the message read was sent after the change
        // made by the test.
        player.actionBar.clear();
        tick(2);
        return player.actionBar.get(0);
    }

    @Test
    void hudShowsHealthThenPaddingArmorOrAir() {
        Player player = server.join(new Player("steve"));
        player.setHealth(7);
        // With health 7 the health row is three of the first glyph, one of the second and six of
        // the third.
        String health = icons("\uE003", 3, "\uE004", 1, "\uE005", 6);
        // With no armour and full air, the right side is plain spaces ending in one spacing glyph.
        assertEquals(health + "     " + "                     \uF802", hud(player));

        player.getInventory().setItem(36, new ItemStack(Material.LEATHER_BOOTS));
        player.getInventory().setItem(38, new ItemStack(Material.IRON_CHESTPLATE));
        // Leather boots and an iron chestplate give six, one and three of the armour glyphs.
        assertEquals(health + "     " + icons("\uE002", 6, "\uE001", 1, "\uE000", 3), hud(player));

        player.remainingAir = 90;
        // Remaining air of 90 replaces the armour row with the air glyphs.
        assertEquals(health + "     " + icons("\uE00C", 6, "\uE00B", 1, "\uE00A", 3), hud(player));

        server.getPluginManager().callEvent(new EntityDamageEvent(player));
        // After damage the health row uses a different set of glyphs; only the start of the line
        // is checked.
        assertTrue(hud(player).startsWith(icons("\uE006", 3, "\uE007", 1, "\uE008", 6) + " "));

        player.gameMode = GameMode.CREATIVE;
        player.actionBar.clear();
        tick(2);
        // A creative player gets no action-bar message at all.
        assertTrue(player.actionBar.isEmpty());
    }

    /** A boat with a passenger, recorded by one run and then moved 0.3 blocks towards x before the next. */
    private Boat ride(Material ahead) {
        world.getBlockAt(1, 64, 0).setType(ahead);
        Boat boat = (Boat) world.spawnEntity(new Location(world, 0, 64, 0), EntityType.BOAT);
        boat.addPassenger(server.join(new Player("sailor")));
        tick(1);
        // The 0.3-block move happens between two runs, so the second run sees the boat moving
        // along x.
        boat.teleport(new Location(world, 0.3, 64, 0));
        tick(2);
        return boat;
    }

    @Test
    void movingOccupiedBoatLeavesAWakeBehindIt() {
        Boat boat = ride(Material.WATER);
        assertTrue(world.getEntities().contains(boat));
        World.Effect<Particle> splash = world.particles.get(0);
        assertEquals(Particle.SPLASH, splash.what());
        // The splash is at x -0.2, behind the boat on the side it came from.
        assertEquals(-0.2, splash.where().getX(), 1e-9);

        world.particles.clear();
        Boat empty = (Boat) world.spawnEntity(new Location(world, 5, 64, 5), EntityType.BOAT);
        tick(1);
        empty.teleport(new Location(world, 5.3, 64, 5));
        tick(2);
        // An empty boat moved the same way leaves no wake.
        assertTrue(world.particles.isEmpty());
    }

    @Test
    void boatBreaksOnASolidBlock() {
        Boat boat = ride(Material.STONE);
        assertFalse(world.getEntities().contains(boat));
        assertTrue(boat.getPassengers().isEmpty());
        List<String> drops = world.getEntitiesByClass(Item.class).stream()
            .map(i -> i.getItemStack().getType() + "x" + i.getItemStack().getAmount()).toList();
        // The broken boat drops three oak planks and two sticks.
        assertEquals(List.of("OAK_PLANKSx3", "STICKx2"), drops);
    }

    @Test
    void boatKeepsOnWaterLilyPadsOrWithBreakingOff() throws Exception {
        // A lily pad ahead does not break the boat, and with break-boats false even stone does
        // not.
        assertTrue(world.getEntities().contains(ride(Material.LILY_PAD)));
        configure("break-boats: true", "break-boats: false");
        assertTrue(world.getEntities().contains(ride(Material.STONE)));
    }
}
