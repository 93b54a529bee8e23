package axolotl.team.olddaysstuff.commands;

import axolotl.team.olddaysstuff.Olddaysstuff;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /ods reload re-reads config.yml and the language file. Any other use answers the usage line.
 */
public class odscommand implements CommandExecutor {
    private final Olddaysstuff plugin;

    public odscommand(Olddaysstuff plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(plugin.getMessage("usage"));
            return true;
        }
        if (!sender.hasPermission("olddaysstuff.reload")) {
            sender.sendMessage(plugin.getMessage("no-permission"));
            return true;
        }
        // The config comes first, because loadLanguage reads the "language" key from it.
        plugin.reloadConfig();
        plugin.loadLanguage();
        sender.sendMessage(plugin.getMessage("reload"));
        return true;
    }
}
