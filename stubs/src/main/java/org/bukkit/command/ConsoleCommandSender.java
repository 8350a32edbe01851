// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }
}
