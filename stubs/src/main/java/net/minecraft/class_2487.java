// Stand-in for the game's NBT compound: values by key. Type ids as the mod uses them: 3 int, 5 float.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    Object get(String key) {
        return values.get(key);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    /**
     * Only an Integer counts here; the game converts any stored number.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Float f ? f : 0.0F;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Other type ids give false here, unlike the game.
     */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        return type == 3 ? value instanceof Integer : type == 5 && value instanceof Float;
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }
}
