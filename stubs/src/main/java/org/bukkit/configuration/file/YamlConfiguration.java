// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty config is written as {} here, where Bukkit writes an empty file.
		return new Yaml(options).dump(root);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				Map<String, Object> values = new Yaml().load(Files.readString(file.toPath()));
				if (values != null) {
					config.root = values;
				}
			} catch (IOException | RuntimeException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
