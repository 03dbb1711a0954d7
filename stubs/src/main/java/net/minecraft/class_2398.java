// Stand-in for the game's particle types: a name each. Dust (class_2390) is one of them.
package net.minecraft;

public class class_2398 {
    public static final class_2398 field_11207 = new class_2398("field_11207");
    public static final class_2398 field_11214 = new class_2398("field_11214");
    public static final class_2398 field_11215 = new class_2398("field_11215");
    public static final class_2398 field_11216 = new class_2398("field_11216");
    public static final class_2398 field_11240 = new class_2398("field_11240");
    public static final class_2398 field_11248 = new class_2398("field_11248");
    public static final class_2398 field_29644 = new class_2398("field_29644");

    public final String name;

    class_2398(String name) {
        this.name = name;
    }
}
