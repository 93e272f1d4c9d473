// Stand-in for the Bukkit API: settings read from a file.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	private final Object values;

	protected FileConfiguration(Object values) {
		this.values = values;
	}

	/**
	 * The value at a dotted path such as isEnabled.food, or false when there is none.
	 */
	public boolean getBoolean(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return Boolean.TRUE.equals(value);
	}
}
