// Stand-in for the game's dust particle: a colour and a size.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 extends class_2398 {
    public final Vector3f color;
    public final float size;

    public class_2390(Vector3f color, float size) {
        super("dust");
        this.color = color;
        this.size = size;
    }
}
