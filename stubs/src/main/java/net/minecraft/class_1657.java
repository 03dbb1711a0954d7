// Stand-in for the game's player: action-bar and chat messages, and a cooldown manager that counts down with
// each tick. The client player is this same object (see class_310).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>("player", class_4048.method_18385(0.6F, 1.8F),
            (type, world) -> new class_1657(world));
    private final Cooldowns cooldowns = new Cooldowns();

    public static final class Cooldowns {
        public final Map<class_1792, Integer> ticks = new LinkedHashMap<>();

        public void method_7906(class_1792 item, int duration) {
            ticks.put(item, duration);
        }
    }

    public class_1657(class_1937 world) {
        super(TYPE, world);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        method_37908().event((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public Cooldowns method_7357() {
        return cooldowns;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.ticks.replaceAll((item, left) -> left - 1);
        cooldowns.ticks.values().removeIf(left -> left <= 0);
    }
}
