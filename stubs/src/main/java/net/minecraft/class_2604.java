// Stand-in for the game's entity spawn packet: the entity's id, type, position and velocity, and its tracked data.
package net.minecraft;

import java.util.Map;

public final class class_2604 implements class_2596<class_2602> {
    public final int id;
    public final class_1299<?> type;
    public final class_243 position;
    public final class_243 velocity;
    public final Map<class_2940<?>, Object> data;

    public class_2604(class_1297 entity) {
        this.id = entity.id;
        this.type = entity.type;
        this.position = entity.method_19538();
        this.velocity = entity.method_18798();
        this.data = entity.field_6011.entries();
    }
}
