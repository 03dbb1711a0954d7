// Stand-in for the game's action result with a value.
package net.minecraft;

public final class class_1271<T> {
    public final String result;
    public final T value;

    private class_1271(String result, T value) {
        this.result = result;
        this.value = value;
    }

    /**
     * Results are plain labels here, not the game's action results.
     */
    public static <T> class_1271<T> method_29237(T value, boolean swing) {
        return new class_1271<>(swing ? "success" : "consume", value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>("consume", value);
    }
}
