/*
 * Reads config.yml once per construction and keeps every value in final fields, so a reload means
 * building a new instance. The constructor writes the default file if none exists, rereads it from
 * disk, then resolves %prefix% in each message string; the message getters fill %player% with the
 * given name on every call.
 */
package com.fenlenex.mj.candysearch.config;

import com.fenlenex.mj.candysearch.CandySearch;

public class ConfigManager {
    private final CandySearch candySearch;
    
    private final boolean mulitworld;
    
    private final int amount;
    
    private final String prefix;
    private final String uuid;
    private final String command;
    
    private final String mccc;
    private final String mcu;
    private final String mcr;
    
    private final String mu;
    private final String mafa;
    private final String maf;
    private final String mf;
    private final String mfa;
    
    public ConfigManager(CandySearch candySearch) {
        this.candySearch = candySearch;
        
        // Writing defaults first lets the very first run read a real file; reloadConfig then drops
        // the cached copy so edits on disk are picked up.
        candySearch.saveDefaultConfig();
        
        candySearch.reloadConfig();
        
        amount = candySearch.getConfig().getInt("amount");
        
        mulitworld = candySearch.getConfig().getBoolean("multi_world");
        
        // Must be assigned before any parseMessage call, because getPrefix reads it; otherwise
        // every message would carry "null " in place of the prefix.
        prefix = candySearch.getConfig().getString("prefix");
        
        uuid = parseMessage("head_uuid");
        command = parseMessage("command");
        
        mccc = parseMessage("message_command_config_cleared");
        mcu = parseMessage("message_command_uuid");
        mcr = parseMessage("message_command_reload");
        
        mu = parseMessage("message_uuid");
        mafa = parseMessage("message_already_found_all");
        maf = parseMessage("message_already_found");
        mf = parseMessage("message_found");
        mfa = parseMessage("message_found_all");
        
    }
    
    private String parseMessage(String key) {
        // A key absent from both the file and the bundled defaults makes getString return null, so
        // construction fails with a NullPointerException.
        return candySearch.getConfig().getString(key).replace("%prefix%", getPrefix());
    }
    
    public String getPrefix() {
        // Adds the separating space, so a prefix of "[CS]" turns "%prefix%Done" into "[CS] Done".
        return prefix + " ";
    }
    
    public String getUuid() {
        return uuid;
    }
    
    public String getCommand() {
        return command;
    }
    
    public boolean isMulitworld() {
        return mulitworld;
    }
    
    /**
     * Each call substitutes the name afresh, so with a stored "%player% reset" and name Alex it
     * returns "Alex reset" without changing the field.
     */
    public String getMccc(String playerName) {
        return mccc.replace("%player%", playerName);
    }
    
    public String getMcu(String playerName) {
        return mcu.replace("%player%", playerName);
    }
    
    public String getMcr(String playerName) {
        return mcr.replace("%player%", playerName);
    }
    
    public String getMu(String playerName) {
        return mu.replace("%player%", playerName);
    }
    
    public String getMafa(String playerName) {
        return mafa.replace("%player%", playerName);
    }
    
    public String getMaf(String playerName) {
        return maf.replace("%player%", playerName);
    }
    
    public String getMf(String playerName) {
        return mf.replace("%player%", playerName);
    }
    
    public String getMfa(String playerName) {
        return mfa.replace("%player%", playerName);
    }
    
    public int getAmount() {
        return amount;
    }
}
