// Stand-in for the game's render layer: the GUI overlay layer is the only one.
package net.minecraft;

public final class class_1921 {
    private static final class_1921 GUI_OVERLAY = new class_1921();

    public static class_1921 method_51785() {
        return GUI_OVERLAY;
    }
}
