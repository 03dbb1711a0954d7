/*
 * Defines a projectile that moves by its own velocity every tick. While flying, it carves a sphere
 * of blocks around itself without drops, damages and knocks back nearby living entities other than
 * its owner, and explodes when its lifetime ends. A caller sets its strength through setPowerData.
 * The scale part of that data is also pushed to clients as tracked data, so both sides derive the
 * same size and lifetime from it. Damage, radii and explosion power stay in fields that are saved
 * to NBT. Block breaking, damage, sounds and particles run only on the server, while the client
 * only moves the entity and removes it when it expires.
 */
package braterel.entity;

import braterel.HollowPurple;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.joml.Vector3f;

public class HollowPurpleEntity extends class_1297 {
    /**
     * This is the minimum lifetime in ticks, four seconds at 20 ticks per second. Stronger shots
     * live longer, as the age check in the tick method shows.
     */
    private static final int BASE_MAX_AGE = 20 * 4;
    private static final int TRAIL_INTERVAL = 3;
    private static final int SPIRAL_INTERVAL = 5;
    // The client learns the power scale only through this tracked value.
    private static final class_2940<Float> POWER_SCALE = class_2945.method_12791(HollowPurpleEntity.class, class_2943.field_13320);
    private int ticksAlive = 0;
    private UUID ownerUuid = null;

    /**
     * These defaults match the tracked default of 1.0 and remain in effect when setPowerData is
     * never called or when a saved tag lacks PowerScale.
     */
    private float powerScale = 1.0F;
    private float damage = 250.0F;
    private float blockBreakRadius = 5.0F;
    private float damageRadius = 7.5F;
    private float explosionPower = 10.0F;

    public HollowPurpleEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public void setOwnerUuid(UUID uuid) {
        this.ownerUuid = uuid;
    }

    /**
     * Setting the tracked value is what carries the scale to clients. Recomputing the dimensions
     * afterwards makes the bounding box take the new size immediately.
     */
    public void setPowerData(float powerScale, float damage, float blockBreakRadius, float damageRadius, float explosionPower) {
        this.powerScale = powerScale;
        this.field_6011.method_12778(POWER_SCALE, powerScale);
        this.damage = damage;
        this.blockBreakRadius = blockBreakRadius;
        this.damageRadius = damageRadius;
        this.explosionPower = explosionPower;
        this.method_18382();
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        // The box edge length in blocks is never below 2.5. A scale of 0.5 gives 2.0, which is
        // raised to 2.5, and a scale of 2 gives 8.
        float size = Math.max(2.5F, 4.0F * powerScale);
        return class_4048.method_18385(size, size);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(POWER_SCALE, 1.0F);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        if (POWER_SCALE.equals(data)) {
            // Lifetime and size follow the scale on the client too.
            this.powerScale = this.field_6011.method_12789(POWER_SCALE);
            this.method_18382();
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Damage and the radii are read only when PowerScale is present, so a tag without it keeps
        // the defaults for all five power values.
        this.ticksAlive = nbt.method_10550("Age");
        if (nbt.method_25928("Owner")) {
            this.ownerUuid = nbt.method_25926("Owner");
        }
        if (nbt.method_10545("PowerScale")) {
            this.powerScale = nbt.method_10583("PowerScale");
            this.field_6011.method_12778(POWER_SCALE, this.powerScale);
            this.damage = nbt.method_10583("Damage");
            this.blockBreakRadius = nbt.method_10583("BlockBreakRadius");
            this.damageRadius = nbt.method_10583("DamageRadius");
            this.explosionPower = nbt.method_10583("ExplosionPower");
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", this.ticksAlive);
        if (this.ownerUuid != null) {
            nbt.method_25927("Owner", this.ownerUuid);
        }
        // All five power values are always written, so a tag saved here always takes the full
        // branch when it is read back.
        nbt.method_10548("PowerScale", this.powerScale);
        nbt.method_10548("Damage", this.damage);
        nbt.method_10548("BlockBreakRadius", this.blockBreakRadius);
        nbt.method_10548("DamageRadius", this.damageRadius);
        nbt.method_10548("ExplosionPower", this.explosionPower);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ticksAlive++;

        // Lifetime in ticks is never under 80. A scale of 2 gives ceil(80 * 1.5) = 120, while any
        // scale below about 0.89 falls back to 80.
        int maxAge = Math.max(BASE_MAX_AGE, class_3532.method_15386(BASE_MAX_AGE * (0.6f + powerScale * 0.45f)));

        // The age check comes before movement and the damage pass, so on its final tick the entity
        // explodes where it stands and does nothing else.
        if (ticksAlive > maxAge) {
            // When the skill hits max age, it explodes and disappears
            if (!this.method_37908().field_9236) {
                this.method_37908().method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(), explosionPower, false, class_1937.class_7867.field_40891);
            }
            this.method_31472();
            return;
        }

        class_243 vel = this.method_18798();
        // Position is advanced directly by the velocity, and this method never changes that
        // velocity, so the shot flies in a straight line at constant speed.
        this.method_5814(this.method_23317() + vel.field_1352, this.method_23318() + vel.field_1351, this.method_23321() + vel.field_1350);

        if (!this.method_37908().field_9236) {
            class_3218 serverWorld = (class_3218) this.method_37908();

            class_2338 center = this.method_24515();
            // The loop bound is the radius rounded up, with a minimum of 2, and the distance test
            // trims the cube to a sphere. With radius 5 the loop covers -5..5 on each axis. With
            // radius 1.2 it still covers -2..2 but keeps only the center and its six neighbours.
            int br = Math.max(2, class_3532.method_15386(this.blockBreakRadius));

            for (int x = -br; x <= br; x++) {
                for (int y = -br; y <= br; y++) {
                    for (int z = -br; z <= br; z++) {
                        double dist = Math.sqrt(x * x + y * y + z * z);
                        if (dist <= this.blockBreakRadius) {
                            class_2338 pos = center.method_10069(x, y, z);
                            class_2680 state = serverWorld.method_8320(pos);

                            // Destruction rules:
                            // - Attempt to break any non-air block whose hardness is >= 0
                            // - A few protected blocks are never broken
                            // - Do NOT drop items (setting drop=false prevents item entities)
                            if (state.method_26215()) continue;
                            if (state.method_26214(serverWorld, pos) < 0) continue; // -1 for unbreakable blocks
                            if (state.method_26204() == class_2246.field_9987 || state.method_26204() == class_2246.field_10398 || state.method_26204() == class_2246.field_10027 || state.method_26204() == class_2246.field_10499) continue;

                            // Attempt to break the block without dropping items (drop=false)
                            serverWorld.method_22352(pos, false);
                        }
                    }
                }
            }

            // The reach is a box grown by damageRadius on every side of the entity's own box, not
            // a sphere. A 4-block box with radius 7.5 spans 19 blocks per axis.
            class_238 box = this.method_5829().method_1014(this.damageRadius);
            List<class_1297> entities = serverWorld.method_8335(this, box);
            for (class_1297 entity : entities) {
                if (entity instanceof class_1309 living) {
                    // The owner is skipped by UUID when one is set. With no owner, every living
                    // entity in range is hit.
                    if (ownerUuid != null && entity.method_5667().equals(ownerUuid)) continue;
                    living.method_5643(this.method_48923().method_48831(), damage);
                    class_243 kb = entity.method_19538().method_1020(this.method_19538());
                    // An entity exactly at the center has no direction away from it, so it is
                    // pushed straight up rather than normalizing a zero vector.
                    if (kb.method_1027() < 1.0E-4) kb = new class_243(0, 1, 0);
                    else kb = kb.method_1029();
                    // At scale 1 this pushes with 4.0 horizontally and 1.5 upward.
                    double kbStrength = 1.8 + powerScale * 2.2;
                    entity.method_5762(kb.field_1352 * kbStrength, 0.8 + powerScale * 0.7, kb.field_1350 * kbStrength);
                    entity.field_6037 = true;

                    // Each effect's amplifier is the floor of a scale-based value, raised to its
                    // own minimum. At scale 1 the three amplifiers come out as 0, 2 and 3.
                    living.method_6092(new class_1293(class_1294.field_5912, 120, Math.max(0, class_3532.method_15375(powerScale / 2.5f))));
                    living.method_6092(new class_1293(class_1294.field_5911, 120, Math.max(2, class_3532.method_15375(powerScale))));
                    living.method_6092(new class_1293(class_1294.field_5909, 80, Math.max(3, class_3532.method_15375(powerScale * 1.2f))));
                }
            }

            // The visuals receive the velocity read before moving, and that velocity sets the
            // direction used for the trail and the spiral.
            spawnProjectileVisuals(serverWorld, vel);

            // Every eighth tick a smaller explosion fires with power max(3, 0.4 * explosionPower).
            // For example, the default power of 10 gives 4.0.
            if (ticksAlive % 8 == 0) {
                this.method_37908().method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(), Math.max(3.0F, explosionPower * 0.4F), false, class_1937.class_7867.field_40891);
            }

            // Every tenth tick the sound plays louder and lower as the scale rises. Scale 1 gives
            // volume 2.3 and pitch 0.67, and the pitch stops falling at 0.3 from about scale 13.3
            // upward.
            if (ticksAlive % 10 == 0) {
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), HollowPurple.HOLLOW_PURPLE_SOUND, class_3419.field_15251, 2.0f + powerScale * 0.3f, Math.max(0.3f, 0.7f - powerScale * 0.03f));
            }
        }
    }

    @Override
    public boolean method_5862() {
        return false;
    }

    private void spawnProjectileVisuals(class_3218 serverWorld, class_243 velocity) {
        // Builds a frame around the flight path from three axes. The first is the travel
        // direction, the second is a sideways axis from its cross product with world up, and the
        // third is an up axis perpendicular to both. A shot with no speed uses +Z as its
        // direction. A vertical shot, whose cross product with world up is zero, uses +X as its
        // side.
        class_243 travelDir = velocity.method_1027() > 1.0E-4 ? velocity.method_1029() : new class_243(0, 0, 1);
        class_243 side = travelDir.method_1036(new class_243(0, 1, 0));
        if (side.method_1027() < 1.0E-4) side = new class_243(1, 0, 0);
        else side = side.method_1029();
        class_243 up = side.method_1036(travelDir).method_1029();

        // Particle sizes and spreads grow with scale but are capped. At scale 1 they are 3.4, 4.6,
        // 1.55 and 2.3.
        float outerSize = Math.min(7.0F, 2.6F + powerScale * 0.8F);
        float coreSize = Math.min(9.0F, 3.6F + powerScale);
        double cloudSpread = Math.min(5.0, 0.9 + powerScale * 0.65);
        double spiralSpread = Math.min(6.5, 1.4 + powerScale * 0.9);

        class_2390 purpleOuter = new class_2390(new Vector3f(0.6f, 0.0f, 1.0f), outerSize);
        class_2390 purpleCore = new class_2390(new Vector3f(1.0f, 0.7f, 1.0f), coreSize);
        serverWorld.method_14199(purpleCore, this.method_23317(), this.method_23318(), this.method_23321(), 6, cloudSpread, cloudSpread, cloudSpread, 0.01);
        serverWorld.method_14199(class_2398.field_11215, this.method_23317(), this.method_23318(), this.method_23321(), 5, cloudSpread + 0.2, cloudSpread + 0.2, cloudSpread + 0.2, 0.02);
        serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 3, cloudSpread * 0.6, cloudSpread * 0.6, cloudSpread * 0.6, 0.01);

        if (ticksAlive % TRAIL_INTERVAL == 0) {
            // The trail point sits behind the entity along the travel direction, 1.7 blocks back
            // at scale 1.
            class_243 tail = this.method_19538().method_1020(travelDir.method_1021(1.3 + powerScale * 0.4));
            serverWorld.method_14199(purpleOuter, tail.field_1352, tail.field_1351, tail.field_1350, 6, cloudSpread, cloudSpread, cloudSpread, 0.02);
            serverWorld.method_14199(class_2398.field_11216, tail.field_1352, tail.field_1351, tail.field_1350, 3, cloudSpread * 0.45, cloudSpread * 0.45, cloudSpread * 0.45, 0.01);
        }

        if (ticksAlive % SPIRAL_INTERVAL == 0) {
            for (int i = 0; i < 4; i++) {
                // The four points sit 90 degrees apart in the side-up plane. The angle advances
                // 0.35 radians per tick, so between bursts five ticks apart the ring turns 1.75
                // radians.
                double angle = (ticksAlive * 0.35) + (Math.PI / 2.0 * i);
                class_243 offset = side.method_1021(Math.cos(angle) * spiralSpread).method_1019(up.method_1021(Math.sin(angle) * spiralSpread));
                class_243 particlePos = this.method_19538().method_1019(offset);
                serverWorld.method_14199(purpleOuter, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
                serverWorld.method_14199(class_2398.field_11248, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0.08, 0.08, 0.08, 0.0);
            }
        }
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
