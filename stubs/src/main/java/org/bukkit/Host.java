// Stand-in for the server: loads plug-in jars, makes one world, ticks 20 times a second and runs console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Only command names are read from plugin.yml; aliases, permissions and usage there are ignored,
 * where the server applies them.
 */
public final class Host {
    // Reads plugin.yml from the jar (or classes folder), makes its main class and enables it with plugins/<name> as data folder.
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            server.commands.put(command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        // onLoad is never called before onEnable, unlike the server, which loads every plug-in
        // before enabling any.
        plugin.init(server, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server();
        server.createWorld("world");
        List<JavaPlugin> plugins = new ArrayList<>();
        for (String jar : args) plugins.add(load(server, new File(jar), new File("plugins")));

        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(console::add);
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        ConsoleCommandSender sender = new ConsoleCommandSender();
        while (true) {
            for (String line; (line = console.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    plugins.forEach(JavaPlugin::onDisable);
                    return;
                }
                if (!line.isBlank() && !server.dispatchCommand(sender, line)) sender.sendMessage("Unknown command: " + line);
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
