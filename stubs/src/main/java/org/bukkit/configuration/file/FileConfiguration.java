package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the game server's API: a plug-in's config as YAML, a dotted path naming nested keys.
public class FileConfiguration {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		try {
			Map<String, Object> loaded = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
			if (loaded != null) {
				values.putAll(loaded);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	// The options are kept on the config itself.
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		Map<String, Object> node = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && node != null; i++) {
			Object child = create ? node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>()) : node.get(keys[i]);
			node = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return node;
	}

	private Object get(String path) {
		Map<String, Object> parent = parent(path, false);
		Object value = parent == null ? null : parent.get(path.substring(path.lastIndexOf('.') + 1));
		return value != null ? value : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void save(File file) {
		if (copyDefaults) {
			defaults.forEach((path, value) -> parent(path, true).putIfAbsent(path.substring(path.lastIndexOf('.') + 1), value));
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
