package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

// Stand-in for the game server's API: a plug-in's config as YAML, a dotted path naming nested keys.
public class FileConfiguration {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>(); // by dotted path
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		try {
			read("", file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void read(String prefix, Map<String, Object> map) {
		if (map != null) {
			map.forEach((key, value) -> {
				if (value instanceof Map) {
					read(prefix + key + ".", (Map<String, Object>) value);
				} else {
					values.put(prefix + key, value);
				}
			});
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public int getInt(String path) {
		return (int) getLong(path);
	}

	public long getLong(String path) {
		Object value = values.getOrDefault(path, defaults.get(path));
		// A stored value that is not a number gives 0 here; Bukkit falls back to the default's
		// number instead.
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public String getString(String path) {
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public void save(File file) {
		if (copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		Map<String, Object> root = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			Map<String, Object> node = root;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			node.put(keys[keys.length - 1], value);
		});
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml(options).dump(root));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
