package axolotl.team.olddaysstuff;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Host;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts a stand-in server with one world and enables the plug-in through the server's own
 * loader, with a temporary plugins folder.
 */
abstract class ServerTest {
    @TempDir
    File plugins;
    Server server;
    World world;
    Olddaysstuff plugin;

    @BeforeEach
    void start() throws Exception {
        newServer();
        enable();
    }

    void newServer() {
        server = new Server();
        world = server.createWorld("world");
    }

    void enable() throws Exception {
        plugin = (Olddaysstuff) Host.load(server, new File("target/classes"), plugins);
    }

    Path data(String path) {
        return plugins.toPath().resolve("OldDaysStuff/" + path);
    }

    /** Replaces text in config.yml as an admin would, in pairs of old and new. */
    void edit(String... pairs) throws IOException {
        String config = Files.readString(data("config.yml"));
        for (int i = 0; i < pairs.length; i += 2) config = config.replace(pairs[i], pairs[i + 1]);
        Files.writeString(data("config.yml"), config);
    }

    /** Edits config.yml, then reloads it from the console with /ods reload. */
    void configure(String... pairs) throws IOException {
        edit(pairs);
        server.dispatchCommand(new ConsoleCommandSender(), "ods reload");
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
