/*
 * Wraps fastjson2 parsing and writing so that failures are logged and never thrown: parsing
 * returns null and writing returns an empty string. Writing runs every value through the enum
 * filter, so enums become their ordinal numbers; parsing is given the same filter and asks for
 * String fields to start as empty. Writing also keeps map entries with null values and writes null
 * lists and strings as empty.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.ValueFilter;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class JsonUtils
{
    /**
     * Any Throwable, including malformed input, is logged and turned into null, so callers must
     * check for null or use the fallback overload.
     */
    public static <R> R fromJson(String input, Type type) {
        try {
            return JSON.parseObject(input, type,JsonUtils.getEnumValueFilter(),
                    JSONReader.Feature.InitStringFieldAsEmpty);
        } catch (Throwable t) {
            Log.e(JsonUtils.class.getSimpleName(), "Parse json failed", t);
        }
        return null;
    }

    public static <R> R fromJson(String input, Type type, Supplier<R> alt) {
        Object o = fromJson(input, type);
        // The supplier runs whenever the one-argument parse gives null, on failure as well as on
        // input that parses to null. The cast to R is unchecked.
        return o == null ? alt.get() : (R) o;
    }

    public static ValueFilter getEnumValueFilter() {
        return (object, name, value) -> { //枚举类序列化转为 int 类型
            if (value instanceof Enum<?>) {
                // The written number is the declaration index, so a constant declared third
                // becomes 2, and reordering an enum's constants changes the JSON.
                return ((Enum<?>) value).ordinal();
            }
            return value;
        };
    }

    public static <T> String toJson(T t) {
        try {
            return JSON.toJSONString(t, JsonUtils.getEnumValueFilter(),
                    JSONWriter.Feature.WriteMapNullValue,
                    JSONWriter.Feature.WriteNullListAsEmpty,
                    JSONWriter.Feature.WriteNullStringAsEmpty);
        } catch (Throwable e) {
            Log.e(JsonUtils.class.getSimpleName(), "To json failed", e);
        }
        // On failure the caller gets an empty string, not null.
        return "";
    }

    public static <T> String toPrettyJson(T t) {
        try {
            // Same options as toJson, plus PrettyFormat for indented output.
            return JSON.toJSONString(t, JsonUtils.getEnumValueFilter(),
                    JSONWriter.Feature.WriteMapNullValue,
                    JSONWriter.Feature.WriteNullListAsEmpty,
                    JSONWriter.Feature.WriteNullStringAsEmpty,
                    JSONWriter.Feature.PrettyFormat);
        } catch (Throwable e) {
            Log.e(JsonUtils.class.getSimpleName(), "To json failed", e);
        }
        return "";
    }

}
