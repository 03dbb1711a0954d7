// Stand-in for Fabric API's entity type builder. Tracking range and update rate matter to no one here.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.function.BiFunction;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_4048;

public final class FabricEntityTypeBuilder<T extends class_1297> {
    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private class_4048 dimensions = class_4048.method_18385(1.0F, 1.0F);

    private FabricEntityTypeBuilder(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * Drops the spawn group, which Fabric passes on to the type.
     */
    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group,
            BiFunction<class_1299<T>, class_1937, T> factory) {
        return new FabricEntityTypeBuilder<>(factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    /**
     * This and trackedUpdateRate ignore their argument, which Fabric keeps.
     */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) {
        return this;
    }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
        return this;
    }

    public class_1299<T> build() {
        return new class_1299<>("entity", dimensions, factory);
    }
}
