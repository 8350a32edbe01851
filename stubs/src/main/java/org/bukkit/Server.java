// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

/**
 * The server: its players (one per name), commands, scheduled tasks and tick count. What players
 * receive and what nobody handles is printed to its output.
 */
public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    
    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }
    
    public PrintStream getOut() {
        return out;
    }
    
    public PluginManager getPluginManager() {
        return pluginManager;
    }
    
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
    
    /**
     * A player who is new to this server starts at 0 64 0 of the world "world".
     */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, n -> new Player(this, n, new Location(new World("world"), 0, 64, 0)));
    }
    
    public void registerCommand(Command command) {
        commands.put(command.getName(), command);
    }
    
    public Command getPluginCommand(String name) {
        return commands.get(name);
    }
    
    /**
     * Runs the command that the line's first word names; a line that no command handles is
     * printed and answers false.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            out.println(sender.getName() + " runs /" + commandLine);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
    
    public BukkitTask runTaskLater(Runnable task, long delay) {
        BukkitTask bukkitTask = new BukkitTask(task, currentTick + delay);
        tasks.add(bukkitTask);
        return bukkitTask;
    }
    
    /**
     * Lets the ticks pass one by one, running each task when its tick comes.
     */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (task.getDueTick() <= currentTick) {
                    tasks.remove(task);
                    task.run();
                }
            }
        }
    }
}
