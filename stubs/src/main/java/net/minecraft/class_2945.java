// Stand-in for the game's data tracker: the values an entity shares with its client copies. A value set to
// something new is reported to the entity; the spawn packet carries every value, and the client copy takes them
// in with receive, which reports each of them to it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2945 {
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) {
        this.entity = entity;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2943<T> handler) {
        return new class_2940<>();
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!value.equals(values.put(key, value))) entity.method_5674(key);
    }

    public Map<class_2940<?>, Object> entries() {
        return new HashMap<>(values);
    }

    public void receive(Map<class_2940<?>, Object> entries) {
        values.putAll(entries);
        entries.keySet().forEach(entity::method_5674);
    }
}
