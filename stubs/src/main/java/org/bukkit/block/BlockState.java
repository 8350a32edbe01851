// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.block;

public class BlockState {
}
