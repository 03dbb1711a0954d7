// Stand-in for the game's item: its settings and the callbacks the host calls, all of which the mod's item
// overrides.
package net.minecraft;

import java.util.List;

public abstract class class_1792 {
    // Item settings. Stack sizes matter to no one here.
    public static class class_1793 {
        public class_1793 method_7889(int maxCount) {
            return this;
        }
    }

    public class_1792(class_1793 settings) {
    }

    public abstract boolean method_7886(class_1799 stack);

    public abstract class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand);

    public abstract void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks);

    public abstract class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user);

    public abstract void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks);

    public abstract int method_7881(class_1799 stack);

    public abstract class_1839 method_7853(class_1799 stack);

    public abstract void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context);
}
