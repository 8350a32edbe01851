/*
 * Handles right-clicks on skull blocks: it either reports the skull owner's UUID when the one-shot
 * lookup flag is set, or, when the owner matches the configured head UUID, records the block as
 * found for the clicking player and sends progress messages and sounds. Progress goes through the
 * plugin's current PlayerConfig, and finding the last head runs the configured console command for
 * that player. A per-player map of delayed tasks drops repeat clicks for 20 ticks.
 */
package com.fenlenex.mj.candysearch.listener;

import com.fenlenex.mj.candysearch.CandySearch;
import com.fenlenex.mj.candysearch.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class HeadListener implements Listener {
    private final CandySearch candySearch;
    
    /**
     * Keyed by the Player object; each entry is removed by its own delayed task.
     */
    private final Map<Player, BukkitTask> runnableMap;
    
    /**
     * Static so CSCommand can set it without a listener reference; it is shared by all players.
     */
    private static boolean findUuid = false;
    
    public HeadListener(CandySearch candySearch) {
        runnableMap = new HashMap<>();
        this.candySearch = candySearch;
    }
    
    @EventHandler
    public void onHeadClick(PlayerInteractEvent interactEvent) {
        // Read on each click, so the manager that /cs reload builds takes effect.
        ConfigManager configManager = candySearch.getConfigManager();
        if (!interactEvent.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        Block block = interactEvent.getClickedBlock();
        
        if (!block.getType().equals(Material.SKULL)) {
            return;
        }
        
        Skull skull = (Skull) block.getState();
        // Skulls without an owning player are ignored before any UUID is read.
        if (skull.getOwningPlayer() == null) {
            return;
        }
        UUID uuid = skull.getOwningPlayer().getUniqueId();
        
        Player player = interactEvent.getPlayer();
        
        // Checked before the UUID match, so any owned skull answers, and the flag is cleared after
        // that one report.
        if (findUuid) {
            TextComponent textComponent = new TextComponent(configManager.getMu(player.getName()));
            // Clicking the message puts the UUID into the player's chat input.
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, uuid.toString()));
            player.sendMessage(textComponent);
            
            setFindUuid(false);
            return;
        }
        
        // Compared as a string with head_uuid, which already had %prefix% replaced when the
        // manager was built.
        if (!uuid.toString().equals(configManager.getUuid())) {
            return;
        }
        
        // The cooldown applies before the found-all check, so even the already-found-all reply is
        // throttled.
        if (runnableMap.containsKey(player)) {
            return;
        }
        
        // short per-player cooldown so one click is not handled twice
        runnableMap.put(player, new BukkitRunnable() {
            @Override
            public void run() {
                runnableMap.remove(player);
            }
        }.runTaskLater(CandySearch.getInstance(), 20));
        
        int amount = configManager.getAmount();
        
        // Checked before recording, so a player who already has every head gets that reply and
        // nothing is written.
        if (candySearch.getPlayerConfig().foundAll(player.getLocation().getWorld().getName(), player.getName(), amount)) {
            player.sendMessage(new TextComponent(configManager.getMafa(player.getName())));
            return;
        }
        
        if (candySearch.getPlayerConfig().hasClickedLocation(player.getName(), block.getLocation())) {
            player.sendMessage(new TextComponent(configManager.getMaf(player.getName())));
            player.playSound(block.getLocation(), Sound.ENTITY_WITCH_HURT, 1F, 1F);
        } else {
            candySearch.getPlayerConfig().setClickedLocation(player.getName(), block.getLocation());
            
            // %amount_found% is read after setClickedLocation, so it includes this head: the third
            // of 5 gives "3" and "5".
            player.sendMessage(new TextComponent(
                    configManager.getMf(player.getName())
                            .replace("%amount_found%", String.valueOf(candySearch.getPlayerConfig().amount(player.getLocation().getWorld().getName(), player.getName())))
                            .replace("%amount%", String.valueOf(amount))));
            player.playSound(block.getLocation(), Sound.ENTITY_WITCH_AMBIENT, 1F, 1F);
            
            // Rechecked after recording, so the click that brings the count to the amount triggers
            // the final message and command.
            if (!candySearch.getPlayerConfig().foundAll(player.getLocation().getWorld().getName(), player.getName(), amount)) {
                return;
            }
    
            player.sendMessage(new TextComponent(configManager.getMfa(player.getName())));
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1F, 1F);
            
            // Runs with console permissions after replacing %player% with the finder's name.
            Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), configManager.getCommand().replace("%player%", player.getName()));
        }
    }
    
    public static boolean isFindUuid() {
        return findUuid;
    }
    
    public static void setFindUuid(boolean findUuid) {
        HeadListener.findUuid = findUuid;
    }
}
