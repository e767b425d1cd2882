/*
 * Converts an HTTP response into JSON or model objects by reflection. convert reads the body,
 * throws on error statuses and parses the JSON, then passes it to toPage or toEntity. Those fill
 * public fields from keys of the same names, and toValue coerces each value to its field's type.
 * Nested objects and lists recurse through toEntity and toValue. A parser holds no state beyond
 * its target class and page flag.
 */
package com.norderex.flashback4dot5dot17.core.converter.http;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.async.GDataResponseException;
import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.model.Page;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a GData response: an error status becomes a GDataResponseException, and a JSON body becomes
 * a model object whose public fields take the values of the keys of the same names.
 */
public final class EntryParser implements Converter {
    /** The body as a JSONObject, or null when it is empty. */
    public static final Converter RESPONSE_CONVERTER = new EntryParser(null, false);

    /**
     * Target model class; when null, convert does no mapping.
     */
    private final Class<?> type;
    /**
     * True when the body is a page whose entries array holds items of type.
     */
    private final boolean page;

    public EntryParser(Class<?> type, boolean page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public Object convert(Object input) throws Exception {
        HttpResponse response = (HttpResponse) input;
        // The body is read before the status check so that an error still carries its text; a
        // missing entity counts as an empty body.
        String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
        int status = response.getStatusLine().getStatusCode();
        // Any status from 300 up counts as an error, redirects included; a 404, for example,
        // throws with the error body.
        if (status >= 300) {
            throw new GDataResponseException(status, body);
        }
        // A blank body yields null instead of a JSON parse error, and null is returned even when a
        // type is set.
        JSONObject json = body.trim().isEmpty() ? null : new JSONObject(body);
        if (type == null || json == null) {
            return json;
        }
        return page ? toPage(json, type) : toEntity(json, type);
    }

    public static Page toPage(JSONObject json, Class<?> entryType) throws Exception {
        // The page fields are mapped first. The entries key then becomes a list of raw
        // JSONObjects, because the list's element type is Object, so below the list is replaced by
        // entries converted to entryType.
        Page result = (Page) toEntity(json, Page.class);
        result.entries = new ArrayList<Object>();
        JSONArray entries = json.optJSONArray("entries");
        // A missing entries array leaves an empty list, never null; {"startIndex": 26, "entries":
        // [{}, {}]} gives a Page with startIndex 26 and two default entryType instances.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            result.entries.add(toEntity(entries.getJSONObject(i), entryType));
        }
        return result;
    }

    public static Object toEntity(JSONObject json, Class<?> type) throws Exception {
        // The type needs a public no-argument constructor, or this throws.
        Object entity = type.getConstructor().newInstance();
        // getFields covers only public fields, inherited ones included.
        for (Field field : type.getFields()) {
            String name = field.getName();
            // Static and final fields are skipped, and keys that are absent or JSON null leave the
            // field at its constructor default.
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && json.has(name) && !json.isNull(name)) {
                field.set(entity, toValue(json.get(name), field.getType(), field.getGenericType()));
            }
        }
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toValue(Object value, Class<?> type, Type genericType) throws Exception {
        if (type == Uri.class) {
            return Uri.parse(value.toString());
        } else if (type.isEnum()) {
            // The JSON string must equal a constant name exactly, or valueOf throws.
            return Enum.valueOf((Class<Enum>) type, value.toString());
        } else if (type == int.class || type == Integer.class) {
            // Numeric fields expect a JSON number, and a numeric string fails the cast; larger
            // numbers are narrowed, so 3000000000 becomes -1294967296.
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == Date.class) {
            // Dates are read as epoch milliseconds.
            return new Date(((Number) value).longValue());
        } else if (type == String.class) {
            return value.toString();
        } else if (List.class.isAssignableFrom(type)) {
            // The element type must be a plain class; each array item is converted with it, so a
            // List<String> field turns [1, 2] into "1" and "2".
            Type element = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i), (Class<?>) element, element));
            }
            return list;
        } else if (value instanceof JSONObject && type != Object.class) {
            return toEntity((JSONObject) value, type);
        }
        return value;
    }
}
