// Stand-in for the game's block state. The stand-in has one state a block, so a state is its own block.
package net.minecraft;

public final class class_2680 {
    public final String name;
    private final float hardness;

    public class_2680(String name, float hardness) {
        this.name = name;
        this.hardness = hardness;
    }

    public boolean method_26215() {
        return this == class_2246.AIR;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return hardness;
    }

    public class_2680 method_26204() {
        return this;
    }
}
