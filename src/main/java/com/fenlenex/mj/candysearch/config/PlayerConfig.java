/*
 * Tracks, per player name and per world, which head locations the player has found, each pair in
 * its own YAML file name_world.yml in the plugin data folder. Two nested maps, name to world to
 * File and name to world to loaded YamlConfiguration, cache these files; getPlayerConfig fills
 * both lazily, so every public method goes through it first. Each found location is a top-level
 * key set to true, so the count of top-level keys is the found count. setClickedLocation saves
 * after each change; reset deletes the file and swaps in an empty config.
 */
package com.fenlenex.mj.candysearch.config;

import com.fenlenex.mj.candysearch.CandySearch;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfig {
    /**
     * Outer key is the player name, inner key the world name; playerConfigs uses the same two
     * keys.
     */
    private final Map<String, Map<String, File>> playerFiles;
    private final Map<String, Map<String, YamlConfiguration>> playerConfigs;
    
    public PlayerConfig() {
        playerFiles = new HashMap<>();
        playerConfigs = new HashMap<>();
    }
    
    public boolean hasClickedLocation(String name, Location location) {
        // getBoolean gives false for an absent key, so a location never recorded reads as not
        // found.
        return getPlayerConfig(location.getWorld().getName(), name).getBoolean(parseLocation(location));
    }
    
    public void setClickedLocation(String name, Location location) {
        getPlayerConfig(location.getWorld().getName(), name).set(parseLocation(location), true);
        saveConfig(location.getWorld().getName(), name);
    }
    
    /**
     * Clears the player's progress in the world, whether or not it was read since enable.
     */
    public void reset(String world, String name) {
        // Caches the player's file for the world, so the lookups below never miss.
        getPlayerConfig(world, name);
        
        Map<String, File> worldFiles = playerFiles.get(name);
        
        File file = worldFiles.get(world);
    
        // A file that was never saved counts as already deleted, so the loop is skipped.
        boolean deleted = !file.exists();
        // Repeats until File.delete() reports success, unless there is no file to delete.
        while (!deleted) {
            deleted = file.delete();
        }
    
        // Same path as before; loading a file that no longer exists yields an empty config, so the
        // player's count drops to 0.
        file = new File(CandySearch.getInstance().getDataFolder(), name + "_" + world + ".yml");
        
        // replace only acts on present keys; the getPlayerConfig call at the top guarantees both
        // maps hold this world.
        worldFiles.replace(world, file);
        
        playerFiles.replace(name, worldFiles);
    
        Map<String, YamlConfiguration> worldConfigs = playerConfigs.get(name);
    
        worldConfigs.replace(world, YamlConfiguration.loadConfiguration(file));
    
        playerConfigs.replace(name, worldConfigs);
    }
    
    // YAML treats dots as path separators, so they are swapped out of the key
    private String parseLocation(Location location) {
        return location.toString().replace(".", ";");
    }
    
    public boolean foundAll(String world, String name, int amount) {
        // Exact equality: with amount 5, four keys give false and five give true.
        return getPlayerConfig(world, name).getKeys(false).size() == amount;
    }
    
    public int amount(String world, String name) {
        return getPlayerConfig(world, name).getKeys(false).size();
    }
    
    private YamlConfiguration getPlayerConfig(String world, String name) {
        // Guarantees both inner maps exist, so the get calls below never return null.
        playerFiles.computeIfAbsent(name, k -> new HashMap<>());
        playerConfigs.computeIfAbsent(name, k -> new HashMap<>());
        
        // Three cases: file and config cached, file cached but config not, or nothing cached, in
        // which case the path is built and both maps filled.
        if (playerFiles.get(name).containsKey(world)) {
            if (playerConfigs.get(name).containsKey(world)) {
                return playerConfigs.get(name).get(world);
            } else {
                YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(playerFiles.get(name).get(world));
                
                Map<String, YamlConfiguration> worldConfigs = playerConfigs.get(name);
                
                worldConfigs.put(world, yamlConfiguration);
                
                playerConfigs.put(name, worldConfigs);
                
                return yamlConfiguration;
            }
        } else {
            File file = new File(CandySearch.getInstance().getDataFolder(), name + "_" + world + ".yml");
            // For a player with no file yet this gives an empty config, so a new player starts at
            // zero found.
            YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
    
            Map<String, File> worldFiles = playerFiles.get(name);
            Map<String, YamlConfiguration> worldConfigs = playerConfigs.get(name);
    
            worldFiles.put(world, file);
            worldConfigs.put(world, yamlConfiguration);
    
            playerFiles.put(name, worldFiles);
            playerConfigs.put(name, worldConfigs);
            
            return yamlConfiguration;
        }
    }
    
    private void saveConfig(String world, String name) {
        try {
            // An I/O failure is only printed; the change stays in memory and is written by the
            // next successful save.
            getPlayerConfig(world, name).save(playerFiles.get(name).get(world));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
