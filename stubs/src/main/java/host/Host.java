// Stand-in for the start of a Bukkit server (see README): it loads the plugin found on the class
// path and drives it with player actions.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Host {
    private Host() {
    }
    
    /**
     * Takes the server folder (server when none is given), then reads one action a line from
     * standard input; at the end of input the plugin is disabled.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = start(new File(args.length > 0 ? args[0] : "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            act(server, line);
        }
        server.getPluginManager().disablePlugins();
    }
    
    /**
     * Reads plugin.yml, creates its main class with the data folder plugins/NAME/ of the server
     * folder, registers the commands it declares and enables it.
     */
    @SuppressWarnings("unchecked")
    public static Server start(File folder, PrintStream out) throws ReflectiveOperationException {
        Server server = new Server(out);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        commands.keySet().forEach(name -> server.registerCommand(new Command(name)));
        plugin.init(server, new File(folder, "plugins/" + description.get("name")));
        server.getPluginManager().enablePlugin(plugin);
        return server;
    }
    
    /**
     * One action: op NAME, click NAME WORLD X Y Z TYPE OWNER [ACTION], cmd NAME LABEL ARGS...,
     * console LABEL ARGS... or tick N.
     */
    public static void act(Server server, String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "op" -> server.getPlayer(words[1]).setOp(true);
            case "click" -> click(server, words);
            case "cmd" -> server.dispatchCommand(server.getPlayer(words[1]), join(words, 2));
            case "console" -> server.dispatchCommand(server.getConsoleSender(), join(words, 1));
            case "tick" -> server.tick(Long.parseLong(words[1]));
            default -> server.getOut().println("unknown action: " + line);
        }
    }
    
    /**
     * The player stands at the block and clicks it; OWNER is the head owner's UUID, or - for none.
     */
    private static void click(Server server, String[] words) {
        Player player = server.getPlayer(words[1]);
        Location location = new Location(new World(words[2]), Integer.parseInt(words[3]),
                Integer.parseInt(words[4]), Integer.parseInt(words[5]));
        player.setLocation(location);
        UUID owner = words[7].equals("-") ? null : UUID.fromString(words[7]);
        Action action = words.length > 8 ? Action.valueOf(words[8]) : Action.RIGHT_CLICK_BLOCK;
        Block block = new Block(location, Material.valueOf(words[6]), owner);
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block));
    }
    
    private static String join(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }
}
