// Stand-in for the game's entity renderer: made from the renderer context, it names an entity's texture.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);
}
