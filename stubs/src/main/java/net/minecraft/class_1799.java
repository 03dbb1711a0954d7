// Stand-in for the game's item stack: an item (null for an empty hand) and its NBT, made when first asked for.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }
}
