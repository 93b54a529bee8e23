/*
 * Checks what enabling the plug-in leaves behind and how messages and food names are looked up
 * from the language file. Log messages from the plug-in's named logger are collected by a handler
 * that each test instance adds.
 */
package axolotl.team.olddaysstuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    private static final Logger LOGGER = Logger.getLogger("OldDaysStuff");
    private final List<String> log = new ArrayList<>();

    {
        // The handler is added in an instance initializer, so each test instance adds its own to
        // the same named logger and fills only its own list.
        LOGGER.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
    }

    @Test
    void enableWritesFilesRegistersCommandAndStartsModules() {
        assertTrue(Files.exists(data("config.yml")));
        assertTrue(Files.exists(data("messages/en.yml")));
        assertTrue(log.contains("OldDaysStuff v1.0 activated with all modules!"));

        Player player = server.join(new Player("steve"));
        // The command is registered, returns true, and answers the bare /ods with the usage line.
        assertTrue(server.dispatchCommand(player, "ods"));
        assertEquals(List.of("§eUsage: /ods reload"), player.messages);
        tick(2);
        assertEquals(2, player.viewDistance);
        // After two ticks the fog is set and one HUD message has been sent.
        assertEquals(1, player.actionBar.size());
    }

    @Test
    void languageFileIsPickedAndFallsBackToEnglish() throws Exception {
        assertEquals("§aOldDaysStuff reloaded.", plugin.getMessage("reload"));
        assertEquals("Bread", plugin.getFoodName("bread"));
        // A key with no entry comes back as "Missing: " followed by the key.
        assertEquals("Missing: nothing", plugin.getMessage("nothing"));

        Files.writeString(data("messages/de.yml"), "messages:\n  reload: '&bNeu geladen.'\n");
        configure("language: en", "language: de");
        assertEquals("§bNeu geladen.", plugin.getMessage("reload"));
        // The German file holds only reload, so usage is missing and the bread name is null: keys
        // are not filled in from English one by one.
        assertEquals("Missing: usage", plugin.getMessage("usage"));
        assertNull(plugin.getFoodName("bread"));

        configure("language: de", "language: xx");
        // A language with no file of its own falls back to English.
        assertEquals("§aOldDaysStuff reloaded.", plugin.getMessage("reload"));
    }
}
