// Stand-in for the game's blocks: the four unbreakable ones the mod names, and air and stone for the world.
package net.minecraft;

import java.util.List;

public final class class_2246 {
    public static final class_2680 AIR = new class_2680("air", 0.0F);
    public static final class_2680 STONE = new class_2680("stone", 1.5F);
    public static final class_2680 field_9987 = new class_2680("bedrock", -1.0F);
    public static final class_2680 field_10499 = new class_2680("barrier", -1.0F);
    public static final class_2680 field_10398 = new class_2680("end_portal_frame", -1.0F);
    public static final class_2680 field_10027 = new class_2680("end_portal", -1.0F);
    public static final List<class_2680> ALL = List.of(AIR, STONE, field_9987, field_10499, field_10398, field_10027);
}
