// Stand-in for the game's entity: position, box from its dimensions, velocity, rotation, identity and the data
// tracker that it shares with its client copy. Its own tick does nothing; subclasses move. saveWhole and loadWhole
// are the stand-in's, for a world reload.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public boolean field_5960;
    public boolean field_6037;
    public float field_6017;
    public final class_1299<?> type;
    public int id;
    public boolean removed;
    public boolean sneaking;
    public float pitch;
    public float yaw;
    public final class_2945 field_6011 = new class_2945(this);
    private final class_1937 world;
    private class_4048 dimensions;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private class_238 box;

    // Damage sources: the mod takes the plain one, named after the entity that deals it.
    public final class DamageSources {
        public String method_48831() {
            return "generic by " + class_1297.this;
        }
    }

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions;
        method_5693();
        method_5814(0, 0, 0);
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public abstract class_2596<class_2602> method_18002();

    /**
     * Empty here. The game's entity recalculates its dimensions when the pose data changes.
     */
    public void method_5674(class_2940<?> data) {
    }

    public void method_5773() {
    }

    public boolean method_5862() {
        return false;
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions;
    }

    public void method_18382() {
        dimensions = method_18377(class_4050.STANDING);
        method_5814(x, y, z);
    }

    // The stand-in has no gravity, so this changes nothing.
    public void method_5875(boolean noGravity) {
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_31472() {
        removed = true;
        world.remove(this);
        world.event("removed " + this + " at " + method_19538() + " velocity " + velocity);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double vx, double vy, double vz) {
        velocity = new class_243(vx, vy, vz);
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1031(dx, dy, dz);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = dimensions.width / 2.0;
        box = new class_238(x - half, y, z - half, x + half, y + dimensions.height, z + half);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 method_5829() {
        return box;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_33571() {
        return new class_243(x, y + dimensions.height * 0.85, z);
    }

    public class_241 method_5802() {
        return new class_241(pitch, yaw);
    }

    /**
     * Ignores tickDelta; the game interpolates pitch and yaw between ticks.
     */
    public class_243 method_5828(float tickDelta) {
        return class_243.method_1030(pitch, yaw);
    }

    /**
     * Reads a plain field, while the game reads a flag kept in the data tracker.
     */
    public boolean method_5715() {
        return sneaking;
    }

    public DamageSources method_48923() {
        return new DamageSources();
    }

    public class_2487 saveWhole() {
        class_2487 nbt = new class_2487();
        nbt.put("Pos", method_19538());
        nbt.put("Motion", velocity);
        nbt.put("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    public void loadWhole(class_2487 nbt) {
        class_243 pos = (class_243) nbt.get("Pos");
        velocity = (class_243) nbt.get("Motion");
        uuid = (UUID) nbt.get("UUID");
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_5749(nbt);
        method_18382();
    }

    @Override
    public String toString() {
        class_2960 registered = class_7923.field_41177.idOf(type);
        return (registered != null ? registered.path : type.name) + "#" + id;
    }
}
