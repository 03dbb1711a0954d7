// Stand-in for the game's tracked data handlers: the kinds of value a data tracker holds. The mod uses floats.
package net.minecraft;

public final class class_2943<T> {
    public static final class_2943<Float> field_13320 = new class_2943<>();
}
