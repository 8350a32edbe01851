/*
 * Plugin entry point that, on enable, loads settings into a ConfigManager, registers the
 * head-click listener and the cs command executor, then picks the per-world or the single-file
 * progress store from the multi_world setting. The listener and command reach the current manager
 * and store through this instance's getters.
 */
package com.fenlenex.mj.candysearch;

import com.fenlenex.mj.candysearch.commands.CSCommand;
import com.fenlenex.mj.candysearch.config.ConfigManager;
import com.fenlenex.mj.candysearch.config.PlayerConfig;
import com.fenlenex.mj.candysearch.config.PlayerConfigSingleWorld;
import com.fenlenex.mj.candysearch.listener.HeadListener;

import org.bukkit.plugin.java.JavaPlugin;

public final class CandySearch extends JavaPlugin {
    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static CandySearch instance;
    
    private PlayerConfig playerConfig;
    private ConfigManager configManager;
    
    @Override
    public void onEnable() {
        instance = this;
    
        // The listener and the command read the config manager each time they handle something, so
        // a reload takes effect.
        setConfigManager(new ConfigManager(this));
        
        getServer().getPluginManager().registerEvents(new HeadListener(this), this);
        
        getCommand("cs").setExecutor(new CSCommand(this));
        
        // Runs after the ConfigManager is built, since it reads multi_world from it; the store
        // type is fixed here, so a later reload that changes multi_world has no effect on it until
        // the plugin is enabled again.
        if (configManager.isMulitworld()) {
            playerConfig = new PlayerConfig();
        } else {
            playerConfig = new PlayerConfigSingleWorld();
        }
    }
    
    @Override
    public void onDisable() {
    
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
    
    public void setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
    }
    
    public static CandySearch getInstance() {
        return instance;
    }
    
    public PlayerConfig getPlayerConfig() {
        return this.playerConfig;
    }
}
