/*
 * Checks what happens to players when they join and later: which resource pack URL is sent, kicks
 * when a forced pack is refused, the raised attack speed, and the fog reaching them. Config
 * changes go through configure, which edits config.yml and reloads it with /ods reload before the
 * player joins.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;
import org.junit.jupiter.api.Test;

class JoinTest extends ServerTest {

    private String packSentOnJoin(String type, String alphaUrl) throws Exception {
        // Overwriting config.yml with the default first undoes edits from the previous call, so
        // each set of replacements finds the default text again.
        plugin.saveResource("config.yml", true);
        configure("enable: false", "enable: true", "type: beta", "type: " + type,
            "alpha-url: ''", "alpha-url: '" + alphaUrl + "'", "beta-url: ''", "beta-url: 'https://example.org/beta.zip'");
        return server.join(new Player("steve")).resourcePack;
    }

    @Test
    void resourcePackFollowsType() throws Exception {
        // With the default config no pack is sent.
        assertNull(server.join(new Player("alex")).resourcePack);
        // The type is matched ignoring case, as ALPHA shows.
        assertEquals("https://example.org/alpha.zip", packSentOnJoin("ALPHA", "https://example.org/alpha.zip"));
        assertEquals("https://example.org/beta.zip", packSentOnJoin("beta", "https://example.org/alpha.zip"));
        // An empty alpha URL means no pack is sent.
        assertNull(packSentOnJoin("alpha", ""));
    }

    @Test
    void forcedPackKicksOnDeclineOrFailedDownload() throws Exception {
        // The added colour code comes back as the section sign in the kick message.
        configure("resourcepackForce: false", "resourcepackForce: true", "You must accept", "&cYou must accept");
        for (Status status : Status.values()) {
            Player player = server.join(new Player("steve"));
            server.getPluginManager().callEvent(new PlayerResourcePackStatusEvent(player, status));
            // Only DECLINED and FAILED_DOWNLOAD kick; every other status leaves the kick message
            // null.
            boolean kicked = status == Status.DECLINED || status == Status.FAILED_DOWNLOAD;
            assertEquals(kicked ? "§cYou must accept the resource pack!" : null, player.kickMessage, status.name());
        }
    }

    @Test
    void attackSpeedIsRemovedOnJoinWorldChangeAndRespawn() {
        Player player = server.join(new Player("steve"));
        // The base attack speed is raised to 4000 on join.
        assertEquals(4000, player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());

        player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(4);
        // A world change raises it again.
        player.teleport(server.createWorld("nether").getBlockAt(0, 64, 0).getLocation());
        assertEquals(4000, player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());

        player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(4);
        server.respawn(player);
        // Right after respawn it is still 4; it is raised only one tick later, by a scheduled
        // task.
        assertEquals(4, player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
        tick(1);
        assertEquals(4000, player.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
    }

    @Test
    void fogReachesPlayersWithin100Ticks() {
        tick(5);
        Player player = server.join(new Player("steve"));
        tick(96);
        // 96 ticks after joining, the fog has reached the player.
        assertEquals(2, player.viewDistance);
        assertEquals(2, player.simulationDistance);
    }

    @Test
    void fogTurnedOffStopsAndOffAtStartNeverStarts() throws Exception {
        configure("fog-enable: true", "fog-enable: false");
        Player late = server.join(new Player("late"));
        tick(200);
        // Turned off after enabling, the fog no longer reaches a player, even after 200 ticks.
        assertEquals(10, late.viewDistance);

        // The new server is enabled on the same plugins folder, so the plug-in starts with
        // fog-enable already false.
        newServer();
        enable();
        // The task was never started, so turning fog on again later does not bring it back.
        configure("fog-enable: false", "fog-enable: true");
        Player player = server.join(new Player("steve"));
        tick(200);
        assertEquals(10, player.viewDistance);
    }
}
