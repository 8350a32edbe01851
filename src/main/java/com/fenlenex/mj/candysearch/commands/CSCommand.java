/*
 * Handles the cs command for players only, with three one-argument subcommands, each gated by its
 * own permission: reset clears the sender's progress in their current world, uuid arms the
 * listener's one-shot UUID report, and reload rebuilds the ConfigManager from disk.
 */
package com.fenlenex.mj.candysearch.commands;

import com.fenlenex.mj.candysearch.CandySearch;
import com.fenlenex.mj.candysearch.config.ConfigManager;
import com.fenlenex.mj.candysearch.listener.HeadListener;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CSCommand implements CommandExecutor {
    private final CandySearch candySearch;
    
    public CSCommand(CandySearch candySearch) {
        this.candySearch = candySearch;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes Bukkit show the command's usage text to a console or other
        // non-player sender.
        if (!(sender instanceof Player)) {
            return false;
        }
        
        Player player = (Player) sender;
        ConfigManager configManager = candySearch.getConfigManager();
        // A wrong argument count, an unknown word or a missing permission falls through every
        // branch to the final false.
        if (args.length == 1 && args[0].equalsIgnoreCase("reset") && player.hasPermission("candyserach.reset")) {
            candySearch.getPlayerConfig().reset(player.getLocation().getWorld().getName(), player.getName());
            player.sendMessage(new TextComponent(configManager.getMccc(player.getName())));
            return true;
        }
        
        if (args.length == 1 && args[0].equalsIgnoreCase("uuid") && player.hasPermission("candyserach.uuid")) {
            // The flag is static and global, so the next owned skull right-clicked by any player
            // consumes it, not only this sender's.
            HeadListener.setFindUuid(true);
            player.sendMessage(new TextComponent(configManager.getMcu(player.getName())));
            return true;
        }
        
        if (args.length == 1 && args[0].equalsIgnoreCase("reload") && player.hasPermission("candyserach.reload")) {
            candySearch.setConfigManager(new ConfigManager(candySearch));
            // Read from the new manager so the reply comes from the freshly loaded file.
            player.sendMessage(new TextComponent(candySearch.getConfigManager().getMcr(player.getName())));
            return true;
        }
        return false;
    }
    
}
