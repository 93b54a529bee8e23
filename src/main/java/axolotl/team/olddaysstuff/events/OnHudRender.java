/*
 * This draws a custom action-bar HUD for players not in creative or spectator mode. The bar shows
 * ten health icons, followed by ten air bubbles while remaining air is below maximum, ten armor
 * icons when worn armor gives points, or otherwise a blank filler. A timer started from the
 * constructor rebuilds the bar and sends it to each such player every 2 ticks. Damage events
 * record a timestamp per player in flashingPlayers, and for one second afterwards the health row
 * uses its alternate icon set; quitting removes the entry. Armor points come from getArmorPoints,
 * which adds up fixed values for recognised armor pieces.
 */
package axolotl.team.olddaysstuff.events;

import axolotl.team.olddaysstuff.Olddaysstuff;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class OnHudRender implements Listener {
    private final Olddaysstuff main;
    private final ChatColor hudColor = ChatColor.of("#ffffff");
    /**
     * Last damage time in milliseconds for each player UUID; an entry stays after its one-second
     * window until the player quits.
     */
    private final Map<UUID, Long> flashingPlayers = new ConcurrentHashMap<>();

    public OnHudRender(Olddaysstuff main) {
        this.main = main;
        // The constructor registers the listeners and starts the timer itself.
        Bukkit.getPluginManager().registerEvents(this, main);
        startHudTask();
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Every damage event on a player restarts the one-second flash; the handler does not
            // check whether the event was cancelled.
            flashingPlayers.put(player.getUniqueId(), System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        flashingPlayers.remove(event.getPlayer().getUniqueId());
    }

    private void startHudTask() {
        Bukkit.getScheduler().runTaskTimer(main, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) continue;

                UUID uuid = player.getUniqueId();
                // With no entry, the default 0 makes the difference huge, so the player does not
                // flash.
                boolean isFlashing = System.currentTimeMillis() - flashingPlayers.getOrDefault(uuid, 0L) < 1000;
                // Rounding up shows a sliver of health as a half icon: 6.2 health becomes 7.
                int hp = (int) Math.ceil(player.getHealth());
                int armorPoints = getArmorPoints(player);
                int airTicks = player.getRemainingAir();
                int maxAir = player.getMaximumAir();

                StringBuilder hpBuilder = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    // A separator character goes between icons but not before the first one.
                    if (i > 0) hpBuilder.append("\uF802");
                    // Icon i covers health 2i+1 and 2i+2, so with hp 7 icons 0 to 2 are full, icon
                    // 3 is half and the rest are empty.
                    if (hp >= (i * 2 + 2)) {
                        hpBuilder.append(isFlashing ? "\uE006" : "\uE003");
                    } else if (hp == (i * 2 + 1)) {
                        hpBuilder.append(isFlashing ? "\uE007" : "\uE004");
                    } else {
                        hpBuilder.append(isFlashing ? "\uE008" : "\uE005");
                    }
                }

                StringBuilder rightBuilder = new StringBuilder();
                boolean useEmptySide = false;

                // Air takes precedence over armor, so the armor row is hidden while air is below
                // maximum.
                if (airTicks < maxAir) {
                    int fullBubbles;
                    int partialBubbles;
                    int emptyBubbles;

                    // When air sits exactly on a multiple of 30 ticks below 300, the next bubble
                    // is shown as partial: at 150 ticks that gives 5 full, 1 partial and 4 empty.
                    if (airTicks % 30 == 0 && airTicks > 0 && airTicks < 300) {
                        fullBubbles = airTicks / 30;
                        partialBubbles = 1;
                        emptyBubbles = 10 - fullBubbles - partialBubbles;
                    } else {
                        // Otherwise air is rounded up to whole bubbles and clamped to 0..10, so
                        // 100 ticks gives 4 full and 6 empty, and negative air shows no full
                        // bubbles.
                        fullBubbles = (int) Math.ceil(airTicks / 30.0);
                        fullBubbles = Math.max(0, Math.min(10, fullBubbles));
                        partialBubbles = 0;
                        emptyBubbles = 10 - fullBubbles;
                    }

                    for (int i = 0; i < 10; i++) {
                        if (i > 0) rightBuilder.append("\uF802");
                        // Empty icons come first in the string, so the row fills from its right
                        // end.
                        if (i < emptyBubbles) {
                            rightBuilder.append("\uE00C");
                        } else if (i < emptyBubbles + partialBubbles) {
                            rightBuilder.append("\uE00B");
                        } else {
                            rightBuilder.append("\uE00A");
                        }
                    }
                } else if (armorPoints > 0) {
                    // Points are clamped to 20 so ten icons are enough; 7 points give 3 full, 1
                    // half and 6 empty.
                    int displayArmor = Math.max(0, Math.min(20, armorPoints));
                    int fullArmor = displayArmor / 2;
                    int halfArmor = displayArmor % 2;
                    int emptyArmor = 10 - fullArmor - halfArmor;

                    for (int i = 0; i < 10; i++) {
                        if (i > 0) rightBuilder.append("\uF802");
                        if (i < emptyArmor) {
                            rightBuilder.append("\uE002");
                        } else if (i < emptyArmor + halfArmor) {
                            rightBuilder.append("\uE001");
                        } else {
                            rightBuilder.append("\uE000");
                        }
                    }
                } else {
                    // When neither air nor armor is shown, a blank run keeps the spacing of the
                    // right side.
                    useEmptySide = true;
                }

                TextComponent hpComponent = new TextComponent(hpBuilder.toString());
                hpComponent.setColor(hudColor);
                TextComponent spaceComponent = new TextComponent("     ");

                TextComponent rightComponent;
                if (useEmptySide) {
                    rightComponent = new TextComponent("                     \uF802");
                } else {
                    rightComponent = new TextComponent(rightBuilder.toString());
                }
                rightComponent.setColor(hudColor);

                player.spigot().sendMessage(
                    ChatMessageType.ACTION_BAR,
                    hpComponent, spaceComponent, rightComponent
                );
            }
        }, 0L, 2L);
    }

    /**
     * Adds a fixed point value for each recognised armor piece worn, so a full diamond set gives 3
     * + 6 + 8 + 3 = 20; any other item, such as an elytra, hits the default case and adds nothing.
     */
    private int getArmorPoints(Player player) {
        int points = 0;
        if (player.getInventory().getArmorContents() == null) return points;

        for (ItemStack armor : player.getInventory().getArmorContents()) {
            if (armor == null) continue;
            switch (armor.getType()) {
                case LEATHER_BOOTS, LEATHER_HELMET -> points += 1;
                case LEATHER_LEGGINGS, CHAINMAIL_BOOTS, CHAINMAIL_HELMET, GOLDEN_BOOTS, GOLDEN_HELMET -> points += 2;
                case LEATHER_CHESTPLATE, CHAINMAIL_LEGGINGS, GOLDEN_LEGGINGS, IRON_BOOTS, IRON_HELMET -> points += 3;
                case CHAINMAIL_CHESTPLATE, GOLDEN_CHESTPLATE, IRON_LEGGINGS, DIAMOND_BOOTS, DIAMOND_HELMET, NETHERITE_BOOTS, NETHERITE_HELMET -> points += 4;
                case IRON_CHESTPLATE, DIAMOND_LEGGINGS, NETHERITE_LEGGINGS -> points += 6;
                case DIAMOND_CHESTPLATE, NETHERITE_CHESTPLATE -> points += 8;
                default -> { }
            }
        }
        return points;
    }
}
