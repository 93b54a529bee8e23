// Stand-in for the server API: the console holds every permission and prints what it is sent.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }
    public boolean hasPermission(String permission) { return true; }
}
