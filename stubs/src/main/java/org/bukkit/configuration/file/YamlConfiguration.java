// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * The top-level keys of a YAML file and their values.
 */
public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    
    /**
     * A file that does not exist loads as an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    configuration.values.putAll(loaded);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return configuration;
    }
    
    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }
    
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
    
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
    
    /**
     * A null value removes the key.
     */
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }
    
    /**
     * Keys are kept flat, so deep lists the same top-level keys.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }
    
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
