package json;

import com.google.gson.Gson;

/**
 * Turns small state objects into JSON text and back, for values kept in preferences.
 */
public class JsonSerializer {

    private final Gson gson = new Gson();

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
