package braterel;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import standin.Launcher;

/**
 * Starts the mod as the launcher does: loaded through fabric.mod.json, with a stand-in world and a
 * player at 0.5 64 0.5, facing +Z, holding the registered item.
 */
public abstract class ModTestBase {
    protected final Launcher launcher = new Launcher();
    protected final class_3218 world = launcher.world;
    protected final class_1657 player = launcher.player;
    protected final class_1799 stack = player.method_6047();

    protected void run(String... commands) {
        for (String command : commands) {
            launcher.run(command);
        }
    }

    protected void selectMode(int mode) {
        for (int i = 0; i < mode; i++) {
            run("mode");
        }
    }

    /** A mob with health enough to live through the hits, so what they do stays visible. */
    protected class_1309 mob(double x, double y, double z) {
        run("mob " + x + " " + y + " " + z);
        class_1309 mob = (class_1309) world.entities.get(world.entities.size() - 1);
        mob.health = 1_000_000.0F;
        return mob;
    }
}
