// Stand-in for the server API: a player, recording what the server sends it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) { (type == ChatMessageType.ACTION_BAR ? actionBar : messages).add(BaseComponent.toPlainText(components)); }
    }

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();
    public boolean op;
    public int level, totalExperience, viewDistance = 10, simulationDistance = 10, remainingAir = 300;
    public float exp;
    public GameMode gameMode = GameMode.SURVIVAL;
    public ItemStack itemOnCursor;
    public String resourcePack, kickMessage;
    public final List<String> messages = new ArrayList<>(), actionBar = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public Player(String name) { super(EntityType.PLAYER); this.name = name; }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public Spigot spigot() { return spigot; }
    public void sendMessage(String message) { messages.add(message); }
    // Every permission defaults to op here, as olddaysstuff.reload does in plugin.yml.
    public boolean hasPermission(String permission) { return op; }
    public void setLevel(int level) { this.level = level; }
    public void setExp(float exp) { this.exp = exp; }
    public void setTotalExperience(int total) { totalExperience = total; }
    public void setViewDistance(int distance) { viewDistance = distance; }
    public void setSimulationDistance(int distance) { simulationDistance = distance; }
    public void setResourcePack(String url) { resourcePack = url; }
    /**
     * Only records the message; the player stays online, unlike Bukkit, which disconnects it.
     */
    public void kickPlayer(String message) { kickMessage = message; }
    public GameMode getGameMode() { return gameMode; }
    public int getRemainingAir() { return remainingAir; }
    /**
     * Fixed at 300 here, while Bukkit returns the player's own, settable maximum air.
     */
    public int getMaximumAir() { return 300; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }
    public void updateInventory() { }
    /**
     * Always spawns an arrow 1.5 above the feet whatever class is asked for, where Bukkit spawns
     * the requested projectile type.
     */
    public <T extends Entity> T launchProjectile(Class<T> projectile) { return projectile.cast(getWorld().spawnEntity(getLocation().add(0, 1.5, 0), EntityType.ARROW)); }

    @Override
    public boolean teleport(Location to) {
        World from = location == null ? null : getWorld();
        super.teleport(to);
        if (from != null && from != to.getWorld()) Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        return true;
    }
}
