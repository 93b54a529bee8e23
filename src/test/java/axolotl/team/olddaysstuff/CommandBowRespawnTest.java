/*
 * Exercises the /ods command, the bow listener and the respawn listener through the test server
 * that ServerTest sets up before each test. Commands are dispatched as players, bow right-clicks
 * are fired as PlayerInteractEvents through the plugin manager, and respawns are followed by
 * single ticks so the task OnRespawn schedules can be seen running.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandBowRespawnTest extends ServerTest {

    @Test
    void reloadPutsChangedConfigAndLanguageIntoEffect() throws Exception {
        Player admin = server.join(new Player("admin"));
        // Op status is the only difference from the refused player in the next test, so it is what
        // gets the admin past the olddaysstuff.reload check.
        admin.op = true;
        // The German file is written before the reload, so it already exists when loadLanguage
        // reads language: de; its ampersand colour code comes back as the section sign.
        Files.writeString(data("messages/de.yml"), "messages:\n  reload: '&bNeu geladen.'\n");
        // edit only rewrites config.yml, so nothing changes until the dispatched command re-reads
        // it.
        edit("language: en", "language: de", "break-boats: true", "break-boats: false");

        server.dispatchCommand(admin, "ods reload");
        // The only message is the reload line, already in German, which shows loadLanguage ran
        // after reloadConfig had picked up language: de.
        assertEquals(List.of("§bNeu geladen."), admin.messages);
        // getBoolean defaults to true here, so false can only come from the re-read file.
        assertFalse(plugin.getConfig().getBoolean("break-boats", true));
    }

    @Test
    void reloadNeedsPermissionAndAnArgument() throws Exception {
        Player player = server.join(new Player("steve"));
        // The file is changed, but the value read at the end stays true, which shows the refused
        // reload left the config as it was.
        edit("break-boats: true", "break-boats: false");

        server.dispatchCommand(player, "ods reload");
        server.dispatchCommand(player, "ods");
        // The permission refusal comes from "ods reload", the usage line from the bare "ods",
        // because odscommand checks the argument before the permission.
        assertEquals(List.of("§cYou do not have permission to do that.", "§eUsage: /ods reload"), player.messages);
        assertTrue(plugin.getConfig().getBoolean("break-boats", true));
    }

    /**
     * Puts a new bow in the main hand and fires a right-click in the air with it, returning the
     * event so callers can see whether it was cancelled.
     */
    private PlayerInteractEvent rightClickWithBow(Player player) {
        player.getInventory().setItemInMainHand(new ItemStack(Material.BOW));
        ItemStack bow = player.getInventory().getItemInMainHand();
        return server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, bow, null));
    }

    @Test
    void bowShootsOneArrowAtOnce() {
        Player player = server.join(new Player("archer"));
        // The arrows sit in slot 5, away from the bow, so removeItem has to find them wherever
        // they are.
        player.getInventory().setItem(5, new ItemStack(Material.ARROW, 3));

        assertTrue(rightClickWithBow(player).isCancelled());
        assertEquals(1, world.getEntitiesByClass(Arrow.class).size());
        // Three arrows minus the one shot leaves two in the same slot.
        assertEquals(2, player.getInventory().getItem(5).getAmount());
        assertEquals(Sound.ENTITY_ARROW_SHOOT, world.sounds.get(0).what());
    }

    @Test
    void bowWithoutArrowShootsOnlyInCreative() {
        Player player = server.join(new Player("archer"));
        // In survival with no arrows, removeItem returns the arrow it could not take, so the
        // listener returns before launching anything.
        rightClickWithBow(player);
        assertTrue(world.getEntitiesByClass(Arrow.class).isEmpty());

        // Creative skips the arrow check, so this click shoots although the inventory still holds
        // no arrows.
        player.gameMode = GameMode.CREATIVE;
        rightClickWithBow(player);
        assertEquals(1, world.getEntitiesByClass(Arrow.class).size());
    }

    @Test
    void respawnGivesFogOneTickLater() {
        Player player = server.join(new Player("steve"));
        tick(5);
        server.respawn(player);
        // Right after the respawn the distance is still the server's 10, because the fog is set by
        // a task that runs on the next tick.
        assertEquals(10, player.viewDistance);
        tick(1);
        assertEquals(2, player.viewDistance);
        assertEquals(2, player.simulationDistance);
    }

    @Test
    void respawnKeepsServerDistanceWithoutFog() throws Exception {
        // With fog-enable false, OnRespawn returns before scheduling, so the distance after the
        // tick stays at 10.
        configure("fog-enable: true", "fog-enable: false");
        Player player = server.join(new Player("steve"));
        tick(5);
        server.respawn(player);
        tick(1);
        assertEquals(10, player.viewDistance);
    }
}
