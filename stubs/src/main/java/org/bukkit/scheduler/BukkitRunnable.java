// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
        return plugin.getServer().runTaskLater(this, delay);
    }
}
