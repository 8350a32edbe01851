// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.block;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Skull extends BlockState {
    private final UUID owner;
    
    public Skull(UUID owner) {
        this.owner = owner;
    }
    
    public OfflinePlayer getOwningPlayer() {
        return owner == null ? null : new OfflinePlayer(owner);
    }
}
