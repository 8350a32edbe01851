// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit;

public class World {
    private final String name;
    
    public World(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
}
