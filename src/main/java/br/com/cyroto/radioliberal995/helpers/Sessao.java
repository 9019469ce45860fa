/*
 * Reads and writes go to the single SharedPreferences file "sessao". Objects are written with
 * Gson's toJson and read back by asking Gson for the given type. Writes use apply, so they return
 * at once and reach disk later. Reads made later in the same process already see the new value.
 */
package br.com.cyroto.radioliberal995.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Key/value store of the app on SharedPreferences; objects, lists and maps are kept as Gson JSON.
 * Absent keys read as null.
 */
public class Sessao {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public Sessao(Context context) {
        preferences = context.getSharedPreferences("sessao", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        // A null value removes the key, which is how setObject clears an entry.
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A stored string that is not valid JSON for the given type makes Gson throw
     * JsonSyntaxException.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = get(key);
        return json == null ? null : gson.fromJson(json, type);
    }

    // Null removes the key
    public void setObject(String key, Object object) {
        setValue(key, object == null ? null : gson.toJson(object));
    }

    public <T> List<T> getList(String key, Class<T[]> type) {
        // Lists are stored as JSON arrays, so they are read back as T[] and wrapped. The result
        // has a fixed size, and add or remove throws UnsupportedOperationException.
        T[] array = getObject(key, type);
        return array == null ? null : Arrays.asList(array);
    }

    public void setList(String key, List<?> list) {
        setObject(key, list);
    }

    public Map<String, String> getMap(String key) {
        String json = get(key);
        // The anonymous TypeToken keeps the Map<String, String> type that erasure would lose, so
        // Gson builds the right map.
        return json == null ? null : gson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
    }

    public void setMap(String key, Map<String, String> map) {
        setObject(key, map);
    }
}
