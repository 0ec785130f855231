package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's key-value parameters.
 */
public class SsjjFNParams {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public void addObj(String key, Object value) {
		values.put(key, value);
	}

	public String get(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
