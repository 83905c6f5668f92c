package com.vallezo.android.sdk.base.utils;

import android.graphics.Matrix;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * A string-keyed bag of option values, serialized as JSON. Typed getters convert values read back
 * from JSON (numbers, strings) and fall back to the default for missing or unreadable entries.
 */
public class OptionsRepo {

    private HashMap<String, Object> repo = new HashMap<>();

    public OptionsRepo() {
    }

    public HashMap<String, Object> getRepo() {
        return repo;
    }

    /**
     * Fills the map getRepo() answers, so a subclass keeping its own map (MetaExtraAttributesRepo's
     * "backend") gets the entries read back from JSON.
     */
    public void setRepo(HashMap<String, Object> repo) {
        HashMap<String, Object> target = getRepo();
        if (target != repo) {
            target.clear();
            if (repo != null) {
                target.putAll(repo);
            }
        }
    }

    /**
     * A new repo with the same entries. Each key is then passed to the cloner, which may put a
     * deep copy of that entry into the new repo.
     */
    public static OptionsRepo cloneOptionsRepo(OptionsRepo source) {
        return cloneOptionsRepo(source, null);
    }

    public static OptionsRepo cloneOptionsRepo(OptionsRepo source, BiConsumer<OptionsRepo, String> cloner) {
        OptionsRepo result = new OptionsRepo();
        if (source == null) {
            return result;
        }
        result.getRepo().putAll(source.getRepo());
        if (cloner != null) {
            for (String key : source.getRepo().keySet()) {
                cloner.accept(result, key);
            }
        }
        return result;
    }

    public void put(String key, Object value) {
        getRepo().put(key, value);
    }

    public Object getOrNull(String key) {
        return getRepo().get(key);
    }

    public boolean contains(String key) {
        return getRepo().containsKey(key);
    }

    public boolean containsKey(String key) {
        return contains(key);
    }

    public Object remove(String key) {
        return getRepo().remove(key);
    }

    public void clear() {
        getRepo().clear();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = getOrNull(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = getOrNull(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The value as text; "" when missing. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = getOrNull(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The matrix under key, or a new identity matrix (not stored) when there is none. */
    public Matrix getMatrix(String key) {
        Object value = getOrNull(key);
        return value instanceof Matrix ? (Matrix) value : new Matrix();
    }

    /** The matrix under key, stored first as a new identity matrix when there is none. */
    public Matrix getOrPutMatrix(String key) {
        if (!(getOrNull(key) instanceof Matrix)) {
            put(key, new Matrix());
        }
        return getMatrix(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OptionsRepo{");
        for (Map.Entry<String, Object> entry : getRepo().entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append(", ");
        }
        return builder.append('}').toString();
    }
}
