// Stand-in for the Bukkit API: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Object values) {
		super(values);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			return new YamlConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			// A missing or unreadable file throws here, unlike Bukkit, which logs the error and
			// returns an empty configuration.
			throw new UncheckedIOException(e);
		}
	}
}
