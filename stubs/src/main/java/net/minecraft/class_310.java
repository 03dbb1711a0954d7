// Stand-in for the game's client: one instance, whose player (field_1724) is the world's player, or null while no
// world is loaded.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_1657 field_1724;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
