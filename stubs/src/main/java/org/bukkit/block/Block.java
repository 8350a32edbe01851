// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.block;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * A block with its type; a head also carries its owner's UUID, null for a head with no owner.
 */
public class Block {
    private final Location location;
    private final Material type;
    private final UUID owner;
    
    public Block(Location location, Material type, UUID owner) {
        this.location = location;
        this.type = type;
        this.owner = owner;
    }
    
    public Material getType() {
        return type;
    }
    
    public BlockState getState() {
        return type == Material.SKULL ? new Skull(owner) : new BlockState();
    }
    
    public Location getLocation() {
        return location;
    }
}
