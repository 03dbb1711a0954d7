// Stand-in for the game's living entity: health, status effects, two hands and the use of an item. Each tick
// it moves by its velocity, which then halves (the stand-in has no gravity or blocks in the way), counts its
// effects down, and, while it uses an item, calls the item's usage tick with the remaining use time.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    public final Map<class_1294, class_1293> effects = new LinkedHashMap<>();
    public class_1799 mainHand = new class_1799(null);
    public class_1799 offHand = new class_1799(null);
    private class_1268 activeHand;
    private int itemUseTimeLeft;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = nbt.method_10583("Health");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    public boolean method_5643(String source, float amount) {
        float before = health;
        health -= amount;
        method_37908().event(String.format("damage %.1f to %s (%s), health %.1f -> %.1f", amount, this, source,
                before, health));
        if (health <= 0.0F) {
            method_37908().event(this + " dies");
            method_31472();
        }
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        method_37908().event("effect " + effect + " on " + this);
        return true;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? mainHand : offHand;
    }

    public void method_6019(class_1268 hand) {
        activeHand = hand;
        itemUseTimeLeft = method_5998(hand).method_7909().method_7881(method_5998(hand));
    }

    // Release: the item's stopped-using callback, with the use time that remains.
    public void stopUsingItem() {
        if (activeHand == null) return;
        class_1799 stack = method_5998(activeHand);
        activeHand = null;
        stack.method_7909().method_7840(stack, method_37908(), this, itemUseTimeLeft);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18800(v.field_1352 * 0.5, v.field_1351 * 0.5, v.field_1350 * 0.5);
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (--it.next().duration <= 0) it.remove();
        }
        if (activeHand != null) {
            class_1799 stack = method_5998(activeHand);
            stack.method_7909().method_7852(method_37908(), this, stack, itemUseTimeLeft);
            if (--itemUseTimeLeft <= 0) {
                activeHand = null;
                stack.method_7909().method_7861(stack, method_37908(), this);
            }
        }
    }
}
