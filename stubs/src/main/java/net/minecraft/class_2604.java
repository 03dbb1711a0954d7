// Stand-in for the game's entity spawn packet: the entity's type, position and velocity.
package net.minecraft;

public final class class_2604 implements class_2596<class_2602> {
    public final class_1299<?> type;
    public final class_243 position;
    public final class_243 velocity;

    public class_2604(class_1297 entity) {
        this.type = entity.type;
        this.position = entity.method_19538();
        this.velocity = entity.method_18798();
    }
}
