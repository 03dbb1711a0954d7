// Stand-in for the game's math helpers that the mod calls.
package net.minecraft;

public final class class_3532 {
    public static int method_15340(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double method_15350(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }
}
