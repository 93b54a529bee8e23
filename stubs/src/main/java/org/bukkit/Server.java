// Stand-in for the server API: the server's worlds, players, commands, events and ticks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    final Map<String, PluginCommand> commands = new HashMap<>();

    public Server() { Bukkit.server = this; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public List<World> getWorlds() { return new ArrayList<>(worlds); }
    public List<Player> getOnlinePlayers() { return new ArrayList<>(players); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public void tick() { scheduler.tick(); }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.add(world);
        return world;
    }

    // A player, with what it carried when it last left, joins at the first world's spawn.
    public Player join(Player player) {
        player.teleport(new Location(worlds.get(0), 0, 64, 0));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // A respawn gives a new player entity, with full health and the server's view distances.
    public void respawn(Player player) {
        player.setHealth(20);
        player.setViewDistance(10);
        player.setSimulationDistance(10);
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
