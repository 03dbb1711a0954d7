// Stand-in for the game's creative tabs: the one the mod adds its item to.
package net.minecraft;

public final class class_7706 {
    public static final class_7706 field_40202 = new class_7706("field_40202");

    public final String name;

    private class_7706(String name) {
        this.name = name;
    }
}
