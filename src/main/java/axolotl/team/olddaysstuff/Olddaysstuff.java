/*
 * Bukkit plugin entry point that writes the default config, makes sure a messages folder exists,
 * loads the language file, binds the ods command and starts every listener and the fog task.
 * loadLanguage picks messages/<language>.yml, or the bundled en.yml when that file is absent, and
 * keeps the result in langConfig. getMessage and getFoodName both read from that one loaded YAML.
 * loadLanguage must run before getMessage is called, because langConfig stays null until then.
 */
package axolotl.team.olddaysstuff;

import axolotl.team.olddaysstuff.commands.odscommand;
import axolotl.team.olddaysstuff.events.AttackSpeedRemover;
import axolotl.team.olddaysstuff.events.BetaMechanics;
import axolotl.team.olddaysstuff.events.BowReplacer;
import axolotl.team.olddaysstuff.events.FogManager;
import axolotl.team.olddaysstuff.events.FoodReplacer;
import axolotl.team.olddaysstuff.events.OldBoats;
import axolotl.team.olddaysstuff.events.OnEat;
import axolotl.team.olddaysstuff.events.OnHudRender;
import axolotl.team.olddaysstuff.events.OnJoin;
import axolotl.team.olddaysstuff.events.OnRespawn;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Olddaysstuff extends JavaPlugin {
    private FileConfiguration langConfig;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        File langFolder = new File(getDataFolder(), "messages");
        if (!langFolder.exists()) langFolder.mkdir();
        // Loaded before the command and listeners are wired up, since getMessage dereferences
        // langConfig without a null check.
        loadLanguage();
        this.getCommand("ods").setExecutor(new odscommand(this));
        getServer().getPluginManager().registerEvents(new OnJoin(this), this);
        getServer().getPluginManager().registerEvents(new OnRespawn(this), this);
        getServer().getPluginManager().registerEvents(new OnHudRender(this), this);
        getServer().getPluginManager().registerEvents(new BetaMechanics(this), this);
        getServer().getPluginManager().registerEvents(new OnEat(this), this);

        getServer().getPluginManager().registerEvents(new FoodReplacer(this), this);
        getServer().getPluginManager().registerEvents(new BowReplacer(this), this);

        getServer().getPluginManager().registerEvents(new AttackSpeedRemover(this), this);

        new OldBoats(this);
        if (getConfig().getBoolean("fog-enable", true)) {
            // The first run is immediate (delay 0), then it repeats every 100 ticks, about 5
            // seconds at 20 ticks per second. The config flag is read here only at enable;
            // FogManager checks it again on each run.
            new FogManager(this).runTaskTimer(this, 0, 100);
        }
        getLogger().info("OldDaysStuff v1.0 activated with all modules!");
    }

    public void loadLanguage() {
        String lang = getConfig().getString("language", "en");
        File langFile = new File(getDataFolder(), "messages/" + lang + ".yml");
        if (!langFile.exists()) {
            // Falls back to English, for example language "de" with no de.yml on disk. With
            // replace set to false, an en.yml already on disk is not overwritten.
            saveResource("messages/en.yml", false);
            langFile = new File(getDataFolder(), "messages/en.yml");
        }
        this.langConfig = YamlConfiguration.loadConfiguration(langFile);
    }

    public String getMessage(String key) {
        // An absent key yields the text "Missing: <key>" instead of null. The & colour codes are
        // then translated, so "&aHi" comes out green.
        String message = langConfig.getString("messages." + key, "Missing: " + key);
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getFoodName(String key) {
        // Returns null when no language is loaded or the key is absent, which tells FoodReplacer
        // to build its own name.
        if (langConfig != null && langConfig.contains("food_names." + key)) {
            return langConfig.getString("food_names." + key);
        }
        return null;
    }
}
