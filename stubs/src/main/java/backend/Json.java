// Stand-in for the company's backend: small helpers that build and read the JSON it answers with.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Builds Gson trees from plain values and reads fields with defaults, so that each area of the
 * backend stand-in can write its answers in a few lines.
 */
final class Json {

    private Json() {
    }

    /**
     * Builds an object from alternating keys and values; a null value is written as JSON null.
     */
    static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.add((String) keyValues[i], of(keyValues[i + 1]));
        }
        return object;
    }

    static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(of(value));
        }
        return array;
    }

    static JsonArray list(Iterable<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(of(value));
        }
        return array;
    }

    static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Iterable) {
            return list((Iterable<?>) value);
        } else if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), of(entry.getValue()));
            }
            return object;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /**
     * Parses text as JSON, or returns null when it is empty or not JSON.
     */
    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject parseObject(String text) {
        JsonElement element = parse(text);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static String str(JsonObject object, String key, String defaultValue) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return defaultValue;
        }
        JsonElement element = object.get(key);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static int integer(JsonObject object, String key, int defaultValue) {
        try {
            return (int) Math.round(Double.parseDouble(str(object, key, "")));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static double dbl(JsonObject object, String key, double defaultValue) {
        try {
            return Double.parseDouble(str(object, key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static boolean bool(JsonObject object, String key, boolean defaultValue) {
        String value = str(object, key, null);
        return value == null ? defaultValue : value.equalsIgnoreCase("true") || value.equals("1");
    }

    static JsonObject object(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    /**
     * Reads a data file of the stand-in from the class path folder backend/.
     */
    static JsonObject resource(String name) {
        java.io.InputStream in = Json.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("Missing data file backend/" + name);
        }
        try (java.io.Reader reader = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read backend/" + name, e);
        }
    }
}
