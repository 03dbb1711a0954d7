// Stand-in for the game's status effects that the mod applies.
package net.minecraft;

public final class class_1294 {
    public static final class_1294 field_5909 = new class_1294("slowness");
    public static final class_1294 field_5910 = new class_1294("strength");
    public static final class_1294 field_5911 = new class_1294("weakness");
    public static final class_1294 field_5912 = new class_1294("glowing");
    public static final class_1294 field_38092 = new class_1294("darkness");

    /**
     * Only a name here; game effects also carry a category and colour.
     */
    public final String name;

    private class_1294(String name) {
        this.name = name;
    }
}
