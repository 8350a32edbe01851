// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP,
    ENTITY_WITCH_AMBIENT,
    ENTITY_WITCH_HURT
}
