// Stand-in for the game's entity type: its name, dimensions and the factory that creates its entities.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public final String name;
    public final class_4048 dimensions;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(String name, class_4048 dimensions, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.dimensions = dimensions;
        this.factory = factory;
    }

    public T create(class_1937 world) {
        return factory.apply(this, world);
    }
}
