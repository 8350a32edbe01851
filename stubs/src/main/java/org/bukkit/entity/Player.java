// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * An online player. Operators hold every permission node and other players none, as for nodes
 * that no plugin declares. What the player receives is printed to the server's output.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private Location location;
    private boolean op;
    
    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    public Location getLocation() {
        return location;
    }
    
    public void setLocation(Location location) {
        this.location = location;
    }
    
    public void setOp(boolean op) {
        this.op = op;
    }
    
    public boolean hasPermission(String node) {
        return op;
    }
    
    public void sendMessage(BaseComponent component) {
        ClickEvent click = component.getClickEvent();
        server.getOut().println(name + ": " + component.toPlainText()
                + (click == null ? "" : " [" + click.getAction() + " " + click.getValue() + "]"));
    }
    
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.getOut().println(name + " hears " + sound);
    }
}
