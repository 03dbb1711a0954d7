// Stand-in for the game's pair of floats, used by the mod for an entity's rotation.
package net.minecraft;

public class class_241 {
    public final float field_1343;
    public final float field_1342;

    public class_241(float pitch, float yaw) {
        this.field_1343 = pitch;
        this.field_1342 = yaw;
    }
}
