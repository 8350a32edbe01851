/*
 * Progress store used when multi_world is off: one file name.yml per player, so finds in every
 * world count toward the same total. It overrides each public method of PlayerConfig with its own
 * flat name-to-File and name-to-config maps and ignores the world arguments, so the inherited maps
 * stay empty. Loading, saving and reset follow the same lazy pattern as the parent.
 */
package com.fenlenex.mj.candysearch.config;

import com.fenlenex.mj.candysearch.CandySearch;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfigSingleWorld extends PlayerConfig {
    private final Map<String, File> playerFiles;
    private final Map<String, YamlConfiguration> playerConfigs;
    
    public PlayerConfigSingleWorld() {
        playerFiles = new HashMap<>();
        playerConfigs = new HashMap<>();
    }
    
    @Override
    public boolean hasClickedLocation(String name, Location location) {
        // The key still comes from Location.toString, which includes the world, so the same
        // coordinates in two worlds are separate finds.
        return getPlayerConfig(name).getBoolean(parseLocation(location));
    }
    
    @Override
    public void setClickedLocation(String name, Location location) {
        getPlayerConfig(name).set(parseLocation(location), true);
        saveConfig(name);
    }
    
    @Override
    public void reset(String world, String name) {
        // Caches the player's file as the multi-world store does, whether or not it was read.
        getPlayerConfig(name);
        
        
        File file = playerFiles.get(name);
        
        // Same delete loop as the parent: no file means nothing to delete.
        boolean deleted = !file.exists();
        while (!deleted) {
            deleted = file.delete();
        }
        
        // Rebuilt at the same path, so loading it after deletion gives an empty config.
        file = new File(CandySearch.getPlugin(CandySearch.class).getDataFolder(), name + ".yml");
        
        playerFiles.replace(name, file);
        
        // replace succeeds because the getPlayerConfig call above has already inserted this name.
        playerConfigs.replace(name, YamlConfiguration.loadConfiguration(file));
    }
    
    /**
     * Repeats the parent's dot substitution because that method is private there.
     */
    private String parseLocation(Location location) {
        String replacement = location.toString().replace(".", ";");
        System.out.println(replacement);
        return replacement;
    }
    
    @Override
    public boolean foundAll(String world, String name, int amount) {
        // The world argument is unused; every world shares one count.
        return getPlayerConfig(name).getKeys(false).size() == amount;
    }
    
    @Override
    public int amount(String world, String name) {
        return getPlayerConfig(name).getKeys(false).size();
    }
    
    private YamlConfiguration getPlayerConfig(String name) {
        // Same three cases as the parent's lookup, keyed by name alone.
        if (playerFiles.containsKey(name)) {
            if (playerConfigs.containsKey(name)) {
                return playerConfigs.get(name);
            } else {
                YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(playerFiles.get(name));
                
                
                playerConfigs.put(name, yamlConfiguration);
                
                return yamlConfiguration;
            }
        } else {
            File file = new File(CandySearch.getPlugin(CandySearch.class).getDataFolder(), name + ".yml");
            YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
            
            playerFiles.put(name, file);
            playerConfigs.put(name, yamlConfiguration);
            
            return yamlConfiguration;
        }
    }
    
    private void saveConfig(String name) {
        try {
            getPlayerConfig(name).save(playerFiles.get(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
