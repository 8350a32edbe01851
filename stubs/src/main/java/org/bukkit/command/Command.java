// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.command;

/**
 * A command that plugin.yml declares, handled by the executor that the plugin sets.
 */
public class Command {
    private final String name;
    private CommandExecutor executor;
    
    public Command(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public CommandExecutor getExecutor() {
        return executor;
    }
    
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
