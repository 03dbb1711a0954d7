/*
 * Implements a four-mode charged ability item whose state lives in the held stack's tag compound:
 * a mode index, the ticks charged so far and a timed screen-effect entry. Sneak-use cycles the
 * mode, while plain use starts a hold. During the hold, the in-use handler records elapsed charge,
 * spawns mode-specific particles, plays interval sounds, refreshes the screen effect and, in Blue
 * mode, pulls entities toward a point ahead of the look direction. On release, the side where
 * field_9236 is false reads the recorded charge, runs one of four activation routines and applies
 * a cooldown; the charge is then reset to zero on both sides. Level, damage, radii and forces are
 * all derived from that one tick count.
 */
package braterel.item;

import braterel.HollowPurple;
import braterel.entity.HollowPurpleEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * HollowPurpleItem - An item with multiple modes inspired by Jujutsu Kaisen.
 *
 * Red:    Holds a compact red sphere at the right hand, then fires damaging
 *         shockwave blasts forward that knock back targets in their path.
 * Blue:   Hold to steer a huge gravity sphere with your cursor—it pulls
 *         nearby entities toward it while you charge.
 * Purple:     Charge into the powerful Hollow Purple technique — fires a destructive
 *             purple projectile toward the cursor.
 * Purple Nuke: Extreme power scaling — the longer you charge, the more devastating
 *             it becomes, up to a damage cap.
 */
public class HollowPurpleItem extends class_1792 {
    /**
     * Stack tag key for the selected mode, read by getMode and written only by setMode, which is
     * only ever given (mode + 1) % 4.
     */
    private static final String MODE_KEY = "HollowPurpleMode";
    /**
     * Public keys for the screen effect so code outside this class can read it; the mode and tick
     * entries are always removed together by tickScreenEffect.
     */
    public static final String SCREEN_EFFECT_KEY = "HollowPurpleScreenEffect";
    public static final String SCREEN_EFFECT_TICKS_KEY = "HollowPurpleScreenEffectTicks";
    /**
     * Written on both sides during use and on release, then set back to 0 at the end of
     * method_7840, so a nonzero value exists only while a hold is in progress.
     */
    public static final String CHARGE_TICKS_KEY = "HollowPurpleChargeTicks";

    /**
     * Distance along the look vector, measured from the method_33571 point, where the blue gravity
     * centre sits.
     */
    private static final double BLUE_CURSOR_DISTANCE = 22.0;
    /**
     * Used only to size particle spreads of the blue sphere while charging; it does not limit the
     * pull, which uses BLUE_PULL_RADIUS.
     */
    private static final double BLUE_BALL_RADIUS = 5.0;
    /**
     * Radius of the per-tick pull sphere and the base of the Blue release radius, which adds 1.9
     * per charge level.
     */
    private static final double BLUE_PULL_RADIUS = 24.0;
    private static final double RED_PROJECTILE_SPEED = 2.3;

    /**
     * Mode indices in the order method_7836 cycles through them; every mode switch in the class
     * branches on these four values.
     */
    public static final int MODE_RED = 0;
    public static final int MODE_BLUE = 1;
    public static final int MODE_PURPLE = 2;
    public static final int MODE_PURPLE_NUKE = 3;

    /**
     * Returned by getScreenEffectMode when no effect entry exists; it differs from every mode
     * index because the modes run from 0 to 3.
     */
    public static final int SCREEN_EFFECT_NONE = -1;
    /**
     * Screen-effect ids reuse mode indices, because applyScreenEffect stores whatever mode it is
     * given, so the nuke effect is stored as 3.
     */
    public static final int SCREEN_EFFECT_PURPLE_NUKE = MODE_PURPLE_NUKE;

    // Base damage before charge doubling
    private static final float BASE_DAMAGE = 250.0f;

    // How many ticks to charge before doubling damage (15 ticks = 0.75s at 20 TPS)
    private static final int CHARGE_INTERVAL_TICKS = 15;
    /**
     * Nuke damage takes one growth step per 10 ticks, instead of the 15 used for the other modes.
     */
    private static final int NUKE_CHARGE_INTERVAL_TICKS = 10;
    /**
     * Cap reached on the eleventh nuke step: 2000 × 1.65^10 is about 299,000, and one more step
     * passes 400,000.
     */
    private static final float MAX_NUKE_DAMAGE = 400_000.0f;

    /**
     * Charging-sound volume is 0.17 plus 0.013 per level, clamped to 0.36 from about level 14.6
     * upward; level 3 gives 0.209.
     */
    private float getChargeLoopVolume(float chargeLevel) {
        return Math.min(0.36f, 0.17f + (chargeLevel * 0.013f));
    }

    /**
     * Release volume rises 0.03 per level from the caller's base up to the caller's max; Red
     * passes 0.50 and 0.82, so it caps at about level 10.7.
     */
    private float getAbilityReleaseVolume(float chargeLevel, float baseVolume, float maxVolume) {
        return Math.min(maxVolume, baseVolume + (chargeLevel * 0.03f));
    }

    /**
     * Same shape with a gentler 0.024 per level; Purple passes 0.30 and 0.58, reaching its cap
     * near level 11.7.
     */
    private float getHollowPurpleReleaseVolume(float chargeLevel, float baseVolume, float maxVolume) {
        return Math.min(maxVolume, baseVolume + (chargeLevel * 0.024f));
    }

    /**
     * Slope of 0.02 per level, shared by charging intensify cues and by every release routine,
     * each with its own base and cap.
     */
    private float getIntensifyVolume(float chargeLevel, float baseVolume, float maxVolume) {
        return Math.min(maxVolume, baseVolume + (chargeLevel * 0.02f));
    }

    public HollowPurpleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /**
     * No range check is applied here, so a stored value outside 0..3 reaches callers, whose
     * switches then take their default or no branch.
     */
    public static int getMode(class_1799 stack) {
        class_2487 nbt = stack.method_7948();
        return nbt.method_10550(MODE_KEY);
    }

    private void setMode(class_1799 stack, int mode) {
        stack.method_7948().method_10569(MODE_KEY, mode);
    }

    // Charge system: track how many ticks the player has been charging
    public static int getChargeTicks(class_1799 stack) {
        return stack.method_7948().method_10550(CHARGE_TICKS_KEY);
    }

    /**
     * Negative tick counts are clamped to 0, so getChargeLevel never sees a stored value below 0
     * and the stored level stays at 1.0 or above.
     */
    private static void setChargeTicks(class_1799 stack, int ticks) {
        stack.method_7948().method_10569(CHARGE_TICKS_KEY, Math.max(0, ticks));
    }

    // Returns a linear charge level: 1.0 at 0 ticks, increasing by 1.0 every 15 ticks
    public static float getChargeLevel(class_1799 stack) {
        // Worked example: 30 ticks gives 1 + 30/15 = 3.0 and 7 ticks gives about 1.467; unlike
        // damage, the level grows smoothly every tick.
        int chargeTicks = getChargeTicks(stack);
        return 1.0f + (chargeTicks / (float) CHARGE_INTERVAL_TICKS);
    }

    public static float getChargedDamage(class_1799 stack) {
        int chargeTicks = getChargeTicks(stack);
        // Integer division makes damage step rather than grow smoothly: 0–14 ticks give 250, 15–29
        // give 500, and 45 ticks give 250 × 2³ = 2000.
        int chargeSteps = chargeTicks / CHARGE_INTERVAL_TICKS;
        return (float) (BASE_DAMAGE * Math.pow(2.0, chargeSteps));
    }

    /**
     * Starts at 2000 and multiplies by 1.65 per full 10 ticks; 25 ticks give two steps and 5445
     * damage.
     */
    public static float getNukeChargedDamage(class_1799 stack) {
        int chargeTicks = getChargeTicks(stack);
        int chargeSteps = Math.max(0, chargeTicks / NUKE_CHARGE_INTERVAL_TICKS);
        double damage = 2_000.0;
        for (int i = 0; i < chargeSteps; i++) {
            damage *= 1.65;
            // The early return stops the loop once the cap is reached, so it runs at most 11 times
            // however long the charge.
            if (damage >= MAX_NUKE_DAMAGE) {
                return MAX_NUKE_DAMAGE;
            }
        }
        return (float) Math.min(MAX_NUKE_DAMAGE, damage);
    }

    /**
     * Builds a direction with method_1030 from the rotation pair returned by method_5802.
     * Aim-following positions during charging use this, while the release routines take their
     * direction from method_5828(1.0f).
     */
    private static class_243 getLookVector(class_1309 entity) {
        class_241 rotation = entity.method_5802();
        return class_243.method_1030(rotation.field_1343, rotation.field_1342);
    }

    private static class_243 getRightVector(class_243 look) {
        // Crossing look with world up gives a horizontal sideways axis. Looking straight up or
        // down makes that product almost zero, with squared length below 0.0001, and normalizing
        // it would be meaningless, so a fixed +X axis is used instead.
        class_243 right = look.method_1036(new class_243(0.0, 1.0, 0.0));
        if (right.method_1027() < 0.0001) {
            right = new class_243(1.0, 0.0, 0.0);
        } else {
            right = right.method_1029();
        }
        return right;
    }

    private static class_243 getBlueGravityCenter(class_1657 user) {
        class_243 look = getLookVector(user);
        // Recomputed on every call from the current look, so the blue sphere and its pull follow
        // the cursor; no block collision is checked, so the point can lie inside terrain.
        return user.method_33571().method_1019(look.method_1021(BLUE_CURSOR_DISTANCE));
    }

    /**
     * Point just ahead of and beside the method_33571 position, shared by Red and Purple charging
     * particles and the Red release start.
     */
    private static class_243 getRedHandCenter(class_1657 user, float chargeLevel) {
        class_243 look = getLookVector(user);
        class_243 right = getRightVector(look);

        double forward = 0.72;
        double side = 0.24;
        double down = -0.24;
        // Forward growth is 0.015 per level capped at 0.22, reached near level 14.7; at level 3
        // the total forward offset is 0.72 + 0.045 = 0.765.
        double growthForward = Math.min(0.22, chargeLevel * 0.015);

        return user.method_33571()
                .method_1019(look.method_1021(forward + growthForward))
                .method_1019(right.method_1021(side))
                .method_1031(0.0, down, 0.0);
    }

    /**
     * Applies one sphere of the red shot: entities in the surrounding cube are narrowed to
     * class_1309 inside the true radius, then pushed outward, damaged and given a 60-tick effect.
     */
    private static void applyRedProjectileImpact(class_3218 world, class_1657 user, class_243 center,
            float chargeLevel, float damage) {
        // Radius is 1.8 plus 0.22 per level, capped at 6.8 from about level 22.7; level 3 gives
        // 2.46. The box query is cubic, so the distance test below trims its corners.
        double radius = Math.min(6.8, 1.8 + (chargeLevel * 0.22));
        double forceScale = 3.6 + (chargeLevel * 0.55);
        class_238 box = new class_238(
                center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
                center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);

        var entities = world.method_8335(user, box);
        for (class_1297 entity : entities) {
            if (!(entity instanceof class_1309 living)) {
                continue;
            }

            double distance = entity.method_19538().method_1022(center);
            if (distance > radius) {
                continue;
            }

            // The direction points away from the centre. An entity sitting exactly on the centre
            // gets the user's method_5828 direction instead, so a zero vector is never normalized.
            class_243 pushDir = entity.method_19538().method_1020(center);
            if (pushDir.method_1027() < 0.0001) {
                pushDir = user.method_5828(1.0f);
            } else {
                pushDir = pushDir.method_1029();
            }

            // Force falls linearly from full at the centre to a floor of 0.2 × forceScale. At
            // level 3, forceScale is 5.25; an entity 1.23 from the centre of a 2.46 radius gets
            // 0.5 × 5.25 = 2.625 sideways and 0.18 + 0.58 = 0.76 upward.
            double force = Math.max(0.2, (radius - distance) / radius) * forceScale;
            entity.method_5762(pushDir.field_1352 * force, 0.18 + (force * 0.22), pushDir.field_1350 * force);
            // field_6037 is set right after each velocity change, the same pattern used by every
            // push loop in this class.
            entity.field_6037 = true;
            // Damage has no distance falloff; every class_1309 inside the sphere receives the full
            // charged value.
            living.method_5643(user.method_48923().method_48831(), damage);
            // Amplifier is floor(level / 3): 0 below level 3, and 1 from level 3 up to just under
            // 6.
            living.method_6092(new class_1293(
                    class_1294.field_5912,
                    60,
                    Math.max(0, class_3532.method_15375(chargeLevel / 3.0f))));
        }

        float outerSize = (float) Math.min(6.2, 1.5 + (chargeLevel * 0.18));
        float coreSize = (float) Math.min(7.2, outerSize + 0.95f);
        class_2390 redShell = new class_2390(new Vector3f(1.0f, 0.05f, 0.05f), outerSize);
        class_2390 redCore = new class_2390(new Vector3f(1.0f, 0.42f, 0.42f), coreSize);

        // Particle spreads scale with the sphere radius, so the visible burst grows together with
        // the hit area.
        world.method_14199(redShell,
                center.field_1352, center.field_1351, center.field_1350,
                22,
                radius * 0.18,
                radius * 0.18,
                radius * 0.18,
                0.03);
        world.method_14199(redCore,
                center.field_1352, center.field_1351, center.field_1350,
                10,
                radius * 0.08,
                radius * 0.08,
                radius * 0.08,
                0.0);
        world.method_14199(class_2398.field_11240,
                center.field_1352, center.field_1351, center.field_1350,
                8,
                radius * 0.14,
                radius * 0.14,
                radius * 0.14,
                0.01);
    }

    /**
     * Runs on every in-use tick, for Blue only. It moves entities and applies a short effect but
     * deals no damage; damage comes from activateLapseBlue on release.
     */
    private static void applyBlueGravityPull(class_3218 world, class_1657 user, float chargeLevel) {
        class_243 center = getBlueGravityCenter(user);
        class_238 area = new class_238(
                center.field_1352 - BLUE_PULL_RADIUS, center.field_1351 - BLUE_PULL_RADIUS,
                center.field_1350 - BLUE_PULL_RADIUS,
                center.field_1352 + BLUE_PULL_RADIUS, center.field_1351 + BLUE_PULL_RADIUS,
                center.field_1350 + BLUE_PULL_RADIUS);

        var entities = world.method_8335(user, area);
        // Pull strength is 0.32 plus 0.11 per level, with the bonus capped at 1.9 from about level
        // 17.3; level 3 gives 0.65.
        double forceScale = 0.32 + Math.min(1.9, chargeLevel * 0.11);

        for (class_1297 entity : entities) {
            // An entity is kept when either instanceof test passes, and skipped only when both
            // fail.
            if (!(entity instanceof class_1309) && !(entity instanceof class_1657)) {
                continue;
            }

            double distance = entity.method_19538().method_1022(center);
            if (distance > BLUE_PULL_RADIUS) {
                continue;
            }

            class_243 pullDir = center.method_1020(entity.method_19538());
            double lengthSq = pullDir.method_1027();
            // An entity exactly at the centre is skipped, because it has no direction to be pulled
            // in.
            if (lengthSq < 0.0001) {
                continue;
            }

            class_243 normalized = pullDir.method_1029();
            // The factor is 1 at the centre and 0 at the edge; the 0.08 floor keeps distant
            // entities drifting inward. At level 3, an entity 12 units away gets 0.5 × 0.65 =
            // 0.325.
            double distanceFactor = 1.0 - (distance / BLUE_PULL_RADIUS);
            double force = Math.max(0.08, distanceFactor * forceScale);
            // Height difference is clamped to ±1.5 and scaled by 0.08, giving at most ±0.12. This
            // is added to the vertical share of the pull, which is damped to 35%.
            double vertical = class_3532.method_15350(center.field_1351 - entity.method_23318(), -1.5, 1.5) * 0.08;

            entity.method_5762(normalized.field_1352 * force, (normalized.field_1351 * force * 0.35) + vertical,
                    normalized.field_1350 * force);
            entity.field_6037 = true;

            if (entity instanceof class_1309 living) {
                // Reset on every tick for each pulled class_1309 while it stays in range.
                living.field_6017 = 0.0f;
                // This 10-tick effect is reapplied every tick while the entity stays in range, so
                // it lapses about 10 ticks after the entity leaves the sphere or the hold ends;
                // its amplifier is floor(level / 2).
                living.method_6092(new class_1293(
                        class_1294.field_5909,
                        10,
                        Math.max(0, class_3532.method_15375(chargeLevel / 2.0f)),
                        true,
                        false,
                        false));
            }
        }
    }

    /**
     * Prefers mainHandStack, then offhandStack. When neither holds this item it falls back to
     * mainHandStack's data, so reads and writes then go to whatever stack that is.
     */
    private static class_2487 getScreenEffectData(class_1657 player) {
        class_1799 mainHandStack = player.method_6047();
        if (mainHandStack.method_7909() instanceof HollowPurpleItem) {
            return mainHandStack.method_7948();
        }

        class_1799 offhandStack = player.method_6079();
        if (offhandStack.method_7909() instanceof HollowPurpleItem) {
            return offhandStack.method_7948();
        }

        return mainHandStack.method_7948();
    }

    public static int getScreenEffectMode(class_1657 player) {
        class_2487 data = getScreenEffectData(player);
        // Requires the key to be present with the tag type code 3 that method_10573 is asked to
        // check; otherwise the caller gets SCREEN_EFFECT_NONE.
        if (!data.method_10573(SCREEN_EFFECT_KEY, 3)) {
            return SCREEN_EFFECT_NONE;
        }

        return data.method_10550(SCREEN_EFFECT_KEY);
    }

    /**
     * Strength fades over the last 20 ticks as (ticks − tickDelta) / 20, clamped to 0..1. A
     * 60-tick effect stays at 1 until fewer than 21 ticks remain; 10 ticks with a tickDelta of 0.5
     * give 0.475. The 6-tick charging refresh never exceeds 0.3.
     */
    public static float getScreenEffectStrength(class_1657 player, float tickDelta) {
        class_2487 data = getScreenEffectData(player);
        if (!data.method_10573(SCREEN_EFFECT_TICKS_KEY, 3)) {
            return 0.0f;
        }

        int ticks = data.method_10550(SCREEN_EFFECT_TICKS_KEY);
        if (ticks <= 0) {
            return 0.0f;
        }

        return Math.min(1.0f, Math.max(0.0f, (ticks - tickDelta) / 20.0f));
    }

    /**
     * Overwrites both entries unconditionally, so each call replaces whatever was there, whether
     * longer or shorter. When this item is in both hands, the entries go to the main-hand stack
     * even if the off-hand stack is the one in use.
     */
    private void applyScreenEffect(class_1657 player, int mode, int duration) {
        class_2487 data = getScreenEffectData(player);
        data.method_10569(SCREEN_EFFECT_KEY, mode);
        data.method_10569(SCREEN_EFFECT_TICKS_KEY, duration);
    }

    /**
     * Each call removes one tick, so the durations given to applyScreenEffect count calls of this
     * method. When the count reaches 0, both keys are removed and the mode read switches to
     * SCREEN_EFFECT_NONE; a stored 1 is cleared on the very next call.
     */
    public static void tickScreenEffect(class_1657 player) {
        class_2487 data = getScreenEffectData(player);
        if (!data.method_10573(SCREEN_EFFECT_TICKS_KEY, 3)) {
            return;
        }

        int ticks = data.method_10550(SCREEN_EFFECT_TICKS_KEY) - 1;
        if (ticks > 0) {
            data.method_10569(SCREEN_EFFECT_TICKS_KEY, ticks);
        } else {
            data.method_10551(SCREEN_EFFECT_TICKS_KEY);
            data.method_10551(SCREEN_EFFECT_KEY);
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Mode is read from the stack in the hand that triggered the use, not through
        // getScreenEffectData.
        class_1799 stack = user.method_5998(hand);
        int mode = getMode(stack);

        // Sneak + right-click = change mode
        if (user.method_5715()) {
            // Cycles 0 → 1 → 2 → 3 → 0; the new mode is written on both sides so they agree.
            int newMode = (mode + 1) % 4;
            setMode(stack, newMode);

            // The mode message is sent only when field_9236 is false, using the coloured label
            // from getModeName.
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43470("Mode: " + getModeName(newMode)), true);
            }

            return class_1271.method_29237(stack, world.field_9236);
        }

        // Normal right-click = start charging the technique
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /**
     * Called with the remaining use ticks while the item is held. Elapsed ticks (72000 minus
     * remaining) are stored on both sides before the side check, so getChargeLevel and
     * getChargedDamage read the same value everywhere. Particles, screen effect, Blue pull and
     * sounds follow only when field_9236 is false.
     */
    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) {
            return;
        }

        int mode = getMode(stack);
        int chargeTicks = this.method_7881(stack) - remainingUseTicks;
        setChargeTicks(stack, chargeTicks);

        if (world.field_9236) {
            return;
        }

        spawnChargingVisuals((class_3218) world, player, mode, chargeTicks);
        // A 6-tick effect is refreshed on each call, so it outlasts the hold only briefly unless a
        // release routine sets a longer one.
        applyScreenEffect(player, mode, 6);

        if (mode == MODE_BLUE) {
            applyBlueGravityPull((class_3218) world, player, getChargeLevel(stack));
        }

        // Plays every 15 ticks, in step with the damage doubling of the non-nuke modes. Pitch
        // falls 0.012 per level toward a floor of 0.76, reached near level 21.7.
        if (chargeTicks > 0 && chargeTicks % CHARGE_INTERVAL_TICKS == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248,
                    getChargeLoopVolume(getChargeLevel(stack)),
                    Math.max(0.76f, 1.02f - (getChargeLevel(stack) * 0.012f)));
        }

        // The intensify cue repeats every 20 ticks for the nuke and every 30 ticks otherwise.
        // Purple and Nuke (mode ≥ 2) start louder at 0.22 instead of 0.14, and only the nuke may
        // reach 0.50.
        if (chargeTicks > 0 && chargeTicks % (mode == MODE_PURPLE_NUKE ? 20 : 30) == 0) {
            float chargeLevel = getChargeLevel(stack);
            float intensifyVolume = getIntensifyVolume(chargeLevel, mode >= MODE_PURPLE ? 0.22f : 0.14f,
                    mode == MODE_PURPLE_NUKE ? 0.50f : 0.34f);
            float pitch;
            switch (mode) {
                case MODE_RED -> pitch = 1.20f;
                case MODE_BLUE -> pitch = 0.80f;
                case MODE_PURPLE -> pitch = 0.94f;
                case MODE_PURPLE_NUKE -> pitch = 0.72f;
                default -> pitch = 1.0f;
            }
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248, intensifyVolume, pitch);
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Reached only if the item is held for the full use time; no technique is triggered here.
        return stack;
    }

    /**
     * Called when the hold stops. Where field_9236 is false, it recomputes elapsed ticks from the
     * remaining count and stores them, because the activation routines read charge from the stack.
     * It then runs the routine for the mode and sets a cooldown.
     */
    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) {
            return;
        }

        if (!world.field_9236) {
            int mode = getMode(stack);
            int chargeTicks = this.method_7881(stack) - remainingUseTicks;
            setChargeTicks(stack, chargeTicks);

            // There is no default branch, so a mode outside 0..3 fires nothing but still gets the
            // default cooldown below.
            switch (mode) {
                case MODE_RED:
                    activateReversalRed(world, player, stack);
                    break;
                case MODE_BLUE:
                    activateLapseBlue(world, player, stack);
                    break;
                case MODE_PURPLE:
                    activateHollowPurple(world, player, stack);
                    break;
                case MODE_PURPLE_NUKE:
                    activateHollowPurpleNuke(world, player, stack);
                    break;
            }

            // Cooldown in ticks grows with charge. At 60 ticks of charge, Purple gets 50 + 20 =
            // 70, Nuke gets 80 + 30 = 110, and Red or Blue get 20 + 15 = 35.
            final int cooldown = switch (mode) {
                case MODE_PURPLE -> Math.max(40, 50 + (chargeTicks / 3));
                case MODE_PURPLE_NUKE -> Math.max(80, 80 + (chargeTicks / 2));
                default -> Math.max(15, 20 + (chargeTicks / 4));
            };

            player.method_7357().method_7906(this, cooldown);
        }

        // Placed outside the side check so both sides clear the charge, and only after the
        // activation above has read it.
        setChargeTicks(stack, 0);
    }

    /**
     * A large fixed use time, so a hold effectively has no end; both handlers subtract the
     * remaining ticks from this same value to get elapsed charge.
     */
    @Override
    public int method_7881(class_1799 stack) {
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    // REVERSAL RED - Medium AoE repulsive blast that knocks targets away

    private void activateReversalRed(class_1937 world, class_1657 user, class_1799 stack) {
        // Sweeps a row of spheres along the method_5828 direction, starting at the hand point. All
        // hits land during this one call, with no moving entity involved. Level and damage are
        // read once from the stack, before the charge is reset.
        class_3218 serverWorld = (class_3218) world;
        float chargeLevel = getChargeLevel(stack);
        float damage = getChargedDamage(stack);

        class_243 look = user.method_5828(1.0f);
        class_243 start = getRedHandCenter(user, chargeLevel);
        // Steps are 16 + floor(min(26, 0.8 × level)) and reach is 20 + min(18, 0.85 × level).
        // Level 3 gives 18 steps over 22.55, about 1.25 apart. Against a sphere radius of 2.46,
        // neighbouring spheres overlap, so one entity can be damaged at several steps.
        int steps = Math.max(12, 16 + class_3532.method_15375(Math.min(26.0f, chargeLevel * 0.8f)));
        double maxDistance = 20.0 + Math.min(18.0, chargeLevel * 0.85);
        double stepDistance = maxDistance / steps;

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248,
                getAbilityReleaseVolume(chargeLevel, 0.50f, 0.82f), 1.16f);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248,
                getIntensifyVolume(chargeLevel, 0.18f, 0.40f), 1.28f);

        // Effect on the user lasts 80 + 20 × level ticks with amplifier at least 1; level 3 gives
        // 140 ticks at amplifier 2.
        user.method_6092(new class_1293(
                class_1294.field_5910,
                80 + class_3532.method_15375(chargeLevel * 20.0f),
                Math.max(1, class_3532.method_15375(chargeLevel / 1.5f))));
        // This 20-tick screen effect replaces the 6-tick value refreshed while charging.
        applyScreenEffect(user, MODE_RED, 20);

        for (int i = 0; i < steps; i++) {
            class_243 center = start.method_1019(look.method_1021(i * stepDistance));
            applyRedProjectileImpact(serverWorld, user, center, chargeLevel, damage);

            // Trail size depends only on level, so it is the same at every step; particles mark
            // each sphere centre along the path.
            float trailSize = (float) Math.min(6.4, 1.4 + (chargeLevel * 0.18));
            class_2390 trail = new class_2390(new Vector3f(1.0f, 0.08f, 0.08f), trailSize);
            class_2390 whitePulse = new class_2390(new Vector3f(1.0f, 0.82f, 0.82f),
                    Math.min(4.8f, trailSize + 0.45f));
            serverWorld.method_14199(trail,
                    center.field_1352, center.field_1351, center.field_1350,
                    6,
                    0.12,
                    0.12,
                    0.12,
                    0.012);
            serverWorld.method_14199(whitePulse,
                    center.field_1352, center.field_1351, center.field_1350,
                    2,
                    0.05,
                    0.05,
                    0.05,
                    0.0);
        }
    }

    // LAPSE BLUE - Huge gravitational well that pulls enemies in with slowing effects and damage

    private void activateLapseBlue(class_1937 world, class_1657 user, class_1799 stack) {
        // One-shot release at the same cursor-following centre the charging pull used, with a
        // larger radius, much stronger forces and full charged damage.
        class_3218 serverWorld = (class_3218) world;
        float chargeLevel = getChargeLevel(stack);
        float damage = getChargedDamage(stack);
        class_243 center = getBlueGravityCenter(user);
        // Neither value is capped: the radius is 24 + 1.9 × level and the force scale is 5 + 1.8 ×
        // level, so level 3 gives 29.7 and 10.4.
        double radius = BLUE_PULL_RADIUS + (chargeLevel * 1.9);
        double forceScale = 5.0 + (chargeLevel * 1.8);

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248,
                getAbilityReleaseVolume(chargeLevel, 0.48f, 0.78f), 0.82f);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248,
                getIntensifyVolume(chargeLevel, 0.16f, 0.34f), 0.70f);

        class_238 box = new class_238(
                center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
                center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);

        var entities = world.method_8335(user, box);
        for (class_1297 entity : entities) {
            if (!(entity instanceof class_1309 living)) {
                continue;
            }

            double distance = entity.method_19538().method_1022(center);
            if (distance > radius) {
                continue;
            }

            class_243 pullDir = center.method_1020(entity.method_19538());
            if (pullDir.method_1027() < 0.0001) {
                // An entity exactly on the centre gets a straight-up direction instead of a zero
                // vector.
                pullDir = new class_243(0.0, 1.0, 0.0);
            } else {
                pullDir = pullDir.method_1029();
            }

            // Horizontal push toward the centre scales with falloff, with a floor of 0.15. The
            // vertical part ignores direction and is a fixed 0.35 + 0.15 × level, so every hit
            // entity is lifted; at level 3 that lift is 0.8.
            double force = Math.max(0.15, (radius - distance) / radius) * forceScale;
            entity.method_5762(pullDir.field_1352 * force, 0.35 + (chargeLevel * 0.15), pullDir.field_1350 * force);
            entity.field_6037 = true;

            // Full charged damage is dealt inside the radius, with no distance falloff.
            living.method_5643(user.method_48923().method_48831(), damage);
            // Two effects are applied: 100 ticks at amplifier max(2, floor(level)), and 60 ticks
            // at max(1, floor(level / 1.7)).
            living.method_6092(new class_1293(
                    class_1294.field_5909,
                    100,
                    Math.max(2, class_3532.method_15375(chargeLevel))));
            living.method_6092(new class_1293(
                    class_1294.field_5911,
                    60,
                    Math.max(1, class_3532.method_15375(chargeLevel / 1.7f))));
        }

        applyScreenEffect(user, MODE_BLUE, 20);

        float particleSize = Math.min(9.5f, 2.2f + (chargeLevel * 0.62f));
        class_2390 blueParticle = new class_2390(new Vector3f(0.0f, 0.3f, 1.0f), particleSize);
        class_2390 blueCore = new class_2390(new Vector3f(0.3f, 0.3f, 1.0f),
                Math.min(12.0f, particleSize + 1.6f));
        class_2390 blueFlash = new class_2390(new Vector3f(0.82f, 0.90f, 1.0f),
                Math.min(13.0f, particleSize + 2.4f));

        // Each of the 144 particles takes a random angle and a uniformly random distance. Area
        // grows with distance, so particles crowd toward the centre of the horizontal disc.
        // Vertical jitter is min(4, 1.6 + 0.35 × level).
        for (int i = 0; i < 144; i++) {
            double angle = Math.random() * Math.PI * 2;
            double dist = Math.random() * radius;
            double px = center.field_1352 + Math.cos(angle) * dist;
            double py = center.field_1351 + (Math.random() - 0.5) * Math.min(4.0, 1.6 + (chargeLevel * 0.35));
            double pz = center.field_1350 + Math.sin(angle) * dist;
            serverWorld.method_14199(blueParticle,
                    px, py, pz,
                    1,
                    0.1,
                    0.25,
                    0.1,
                    0.02);
        }

        // Core and flash spreads scale directly with the level and are not capped, unlike the
        // particle sizes.
        serverWorld.method_14199(blueCore,
                center.field_1352, center.field_1351, center.field_1350,
                50,
                chargeLevel,
                chargeLevel * 0.8,
                chargeLevel,
                0.15);
        serverWorld.method_14199(blueFlash,
                center.field_1352, center.field_1351, center.field_1350,
                16,
                chargeLevel * 0.45,
                chargeLevel * 0.25,
                chargeLevel * 0.45,
                0.02);
        serverWorld.method_14199(class_2398.field_29644,
                center.field_1352, center.field_1351, center.field_1350,
                24,
                radius * 0.22,
                radius * 0.12,
                radius * 0.22,
                0.03);
    }

    // HOLLOW PURPLE - Charges then launches a damaging projectile

    private void activateHollowPurple(class_1937 world, class_1657 user, class_1799 stack) {
        // Spawns a HollowPurpleEntity and sets its starting position, velocity, owner and power
        // data; its flight and impact are handled by that class. This method also plays sounds,
        // buffs the user and bursts particles around them.
        class_3218 serverWorld = (class_3218) world;
        float chargeLevel = getChargeLevel(stack);
        float damage = getChargedDamage(stack);
        // Equals the charge level whenever stored ticks are 0 or more, since the level is then at
        // least 1.
        float powerScale = Math.max(1.0f, chargeLevel);

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.HOLLOW_PURPLE_RELEASE_SOUND, class_3419.field_15248,
                getHollowPurpleReleaseVolume(chargeLevel, 0.30f, 0.58f), 0.82f);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248,
                getIntensifyVolume(chargeLevel, 0.20f, 0.42f), 0.90f);

        HollowPurpleEntity projectile = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, world);
        class_243 look = user.method_5828(1.0f);
        // Spawns 3.2 + 0.8 × level ahead along the look and 0.35 lower; level 3 places it 5.6
        // ahead.
        class_243 startPos = user.method_33571()
                .method_1019(look.method_1021(3.2 + (chargeLevel * 0.8)))
                .method_1031(0.0, -0.35, 0.0);
        projectile.method_5814(startPos.field_1352, startPos.field_1351, startPos.field_1350);
        // Speed is 1.7 + min(2.6, 0.15 × level), topping out at 4.3 from about level 17.3; level 3
        // gives 2.15, applied along the look vector.
        double speed = 1.7 + Math.min(2.6, chargeLevel * 0.15);
        projectile.method_18800(look.field_1352 * speed, look.field_1351 * speed, look.field_1350 * speed);
        projectile.setOwnerUuid(user.method_5667());
        // The three level-scaled floats are 8.9, 12.0 and 15.7 at level 3. All setup happens
        // before method_8649 adds the entity to the world.
        projectile.setPowerData(powerScale, damage, 5.0f + (chargeLevel * 1.3f), 7.5f + (chargeLevel * 1.5f),
                10.0f + (chargeLevel * 1.9f));
        world.method_8649(projectile);
        applyScreenEffect(user, MODE_PURPLE, 24);

        // Two effects on the user: 40 + 8 × level ticks at amplifier 0, and 120 + 30 × level ticks
        // at amplifier max(2, floor(level / 1.3)).
        user.method_6092(new class_1293(class_1294.field_38092, 40 + class_3532.method_15375(chargeLevel * 8.0f),
                0));
        user.method_6092(new class_1293(class_1294.field_5910,
                120 + class_3532.method_15375(chargeLevel * 30.0f),
                Math.max(2, class_3532.method_15375(chargeLevel / 1.3f))));

        float purpleSize = Math.min(14.0f, 4.3f + (chargeLevel * 0.95f));
        class_2390 purpleBurst = new class_2390(new Vector3f(0.6f, 0.0f, 1.0f), purpleSize);
        class_2390 whiteCore = new class_2390(new Vector3f(1.0f, 1.0f, 1.0f),
                Math.min(16.0f, purpleSize + 2.1f));
        class_2390 violetFlash = new class_2390(new Vector3f(0.95f, 0.74f, 1.0f),
                Math.min(15.0f, purpleSize + 1.3f));

        // The burst is centred 1 unit above the user's position, not at the projectile's start
        // point.
        serverWorld.method_14199(purpleBurst,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                54,
                2.0 + chargeLevel,
                1.6 + (chargeLevel * 0.8),
                2.0 + chargeLevel,
                0.24);
        serverWorld.method_14199(whiteCore,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                22,
                1.2 + (chargeLevel * 0.45),
                1.2 + (chargeLevel * 0.45),
                1.2 + (chargeLevel * 0.45),
                0.05);
        serverWorld.method_14199(violetFlash,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                18,
                1.4 + (chargeLevel * 0.5),
                1.2 + (chargeLevel * 0.35),
                1.4 + (chargeLevel * 0.5),
                0.03);
        serverWorld.method_14199(class_2398.field_11207,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                28,
                2.0 + (chargeLevel * 0.68),
                2.0 + (chargeLevel * 0.68),
                2.0 + (chargeLevel * 0.68),
                0.07);
        serverWorld.method_14199(class_2398.field_11248,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                14,
                1.8 + (chargeLevel * 0.5),
                1.8 + (chargeLevel * 0.5),
                1.8 + (chargeLevel * 0.5),
                0.04);
    }

    // HOLLOW PURPLE NUKE - Devastating AoE centered above the player

    private void activateHollowPurpleNuke(class_1937 world, class_1657 user, class_1799 stack) {
        // Detonates 7 units above the user with no projectile. The order is: damage and push
        // entities, clear blocks, run four explosions, then play impact sounds and particles.
        // Damage uses the separate nuke growth curve.
        class_3218 serverWorld = (class_3218) world;
        float chargeLevel = getChargeLevel(stack);
        float damage = getNukeChargedDamage(stack);
        // Radius is 28 + (level + 2.5)^1.85, capped at 112. Level 1 gives about 38.2 and level 3
        // about 51.4; the cap is hit near level 8.5, about 112 ticks of charge. The entity push
        // reaches 15% further than the block radius.
        double radius = Math.min(112.0, 28.0 + Math.pow(chargeLevel + 2.5, 1.85));
        double pushRadius = radius * 1.15;

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.HOLLOW_PURPLE_RELEASE_SOUND, class_3419.field_15248,
                getHollowPurpleReleaseVolume(chargeLevel, 0.34f, 0.64f), 0.68f);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248,
                getIntensifyVolume(chargeLevel, 0.24f, 0.50f), 0.62f);

        // A 60-tick effect, whose strength stays at 1 for the first 40 ticks.
        applyScreenEffect(user, MODE_PURPLE_NUKE, 60);

        user.method_6092(
                new class_1293(class_1294.field_38092, 80 + class_3532.method_15375(chargeLevel * 12.0f), 1));
        user.method_6092(new class_1293(class_1294.field_5912, 120, 1));

        class_243 center = user.method_19538().method_1031(0.0, 7.0, 0.0);
        class_238 box = new class_238(
                center.field_1352 - pushRadius, center.field_1351 - pushRadius, center.field_1350 - pushRadius,
                center.field_1352 + pushRadius, center.field_1351 + pushRadius, center.field_1350 + pushRadius);

        var entities = world.method_8335(user, box);
        for (class_1297 entity : entities) {
            // Distance is tested before the type check; only class_1309 entities inside the push
            // sphere are affected.
            double distance = entity.method_19538().method_1022(center);
            if (distance > pushRadius) {
                continue;
            }

            if (!(entity instanceof class_1309 living)) {
                continue;
            }

            class_243 blast = entity.method_19538().method_1020(center);
            if (blast.method_1027() < 0.0001) {
                blast = new class_243(0.0, 1.0, 0.0);
            } else {
                blast = blast.method_1029();
            }

            // Falloff runs from 1 at the centre to 0 at the push radius, and damage scales from
            // 100% down to 35%, never below 30. With 2000 base damage, an entity at the edge takes
            // 700 and one halfway out takes 1350.
            double distanceFalloff = Math.max(0.0, 1.0 - (distance / pushRadius));
            float scaledDamage = (float) Math.max(30.0, damage * (0.35 + (distanceFalloff * 0.65)));
            living.method_5643(user.method_48923().method_48831(), scaledDamage);

            // Force is max(1.5, falloff × (5 + 0.9 × level)) along the outward direction, with a
            // flat 1.2 added upward.
            double force = Math.max(1.5, distanceFalloff * (5.0 + (chargeLevel * 0.9)));
            entity.method_5762(blast.field_1352 * force, (blast.field_1351 * force) + 1.2, blast.field_1350 * force);
            entity.field_6037 = true;
        }

        // The loop scans a cube of side 2 × blockRadius + 1 around the lifted centre and keeps
        // only positions inside the unrounded radius. At radius 112 that is 225³, about 11.4
        // million positions, in a single call.
        int blockRadius = class_3532.method_15384(radius);
        for (int x = -blockRadius; x <= blockRadius; x++) {
            for (int y = -blockRadius; y <= blockRadius; y++) {
                for (int z = -blockRadius; z <= blockRadius; z++) {
                    if ((x * x) + (y * y) + (z * z) > radius * radius) {
                        continue;
                    }
                    // Outside the central horizontal band only every other block is cleared.
                    if (((x + y + z) & 1) != 0 && Math.abs(y) > blockRadius / 3) {
                        // Integer division sets the band: with a blockRadius of 39, every block
                        // with |y| ≤ 13 is cleared, and beyond that the parity of x + y + z skips
                        // alternate blocks.
                        continue;
                    }

                    // Offsets from method_24515 with the same 7-unit lift as the centre, so the
                    // block sphere and the entity sphere share one centre.
                    var pos = user.method_24515().method_10069(x, 7 + y, z);
                    var state = serverWorld.method_8320(pos);
                    if (state.method_26215()) {
                        continue;
                    }

                    float hardness = state.method_26214(serverWorld, pos);
                    // Blocks reporting negative hardness from method_26214 are left in place, as
                    // are those method_26215 flags.
                    if (hardness < 0.0f) {
                        continue;
                    }

                    // Removes the block through method_22352 with false as its second argument.
                    serverWorld.method_22352(pos, false);
                }
            }
        }

        // Four explosions fire at the same point after the block pass. Power is 16 + 1.8 × level +
        // 2.5 × i, capped at 34; level 1 gives 17.8, 20.3, 22.8 and 25.3.
        for (int i = 0; i < 4; i++) {
            float explosionPower = Math.min(34.0f, 16.0f + (chargeLevel * 1.8f) + (i * 2.5f));
            serverWorld.method_8537(user,
                    center.field_1352,
                    center.field_1351,
                    center.field_1350,
                    explosionPower,
                    false,
                    class_1937.class_7867.field_40891);
        }

        // Impact sounds play at the detonation centre, unlike the release sounds above, which play
        // at the user.
        serverWorld.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                HollowPurple.HOLLOW_NUKE_IMPACT_SOUND, class_3419.field_15248,
                Math.min(0.80f, 0.42f + (chargeLevel * 0.02f)), 0.76f);
        serverWorld.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248,
                Math.min(0.64f, 0.30f + (chargeLevel * 0.015f)), 0.58f);

        class_2390 purpleBurst = new class_2390(new Vector3f(0.68f, 0.0f, 1.0f),
                Math.min(22.0f, 4.8f + (chargeLevel * 1.05f)));
        class_2390 whiteFlash = new class_2390(new Vector3f(1.0f, 1.0f, 1.0f),
                Math.min(26.0f, 6.0f + (chargeLevel * 1.3f)));
        class_2390 pinkFlash = new class_2390(new Vector3f(1.0f, 0.78f, 1.0f),
                Math.min(24.0f, 5.5f + chargeLevel));

        // All four particle bursts scale their spread with the blast radius, so a longer charge
        // widens the visible cloud.
        serverWorld.method_14199(whiteFlash,
                center.field_1352, center.field_1351, center.field_1350,
                64,
                radius * 0.12,
                radius * 0.08,
                radius * 0.12,
                0.03);
        serverWorld.method_14199(purpleBurst,
                center.field_1352, center.field_1351, center.field_1350,
                116,
                radius * 0.20,
                radius * 0.12,
                radius * 0.20,
                0.05);
        serverWorld.method_14199(pinkFlash,
                center.field_1352, center.field_1351, center.field_1350,
                38,
                radius * 0.16,
                radius * 0.10,
                radius * 0.16,
                0.02);
        serverWorld.method_14199(class_2398.field_11207,
                center.field_1352, center.field_1351, center.field_1350,
                72,
                radius * 0.16,
                radius * 0.10,
                radius * 0.16,
                0.08);
        serverWorld.method_14199(class_2398.field_11248,
                center.field_1352, center.field_1351, center.field_1350,
                46,
                radius * 0.18,
                radius * 0.12,
                radius * 0.18,
                0.05);
    }

    // CHARGING VISUALS - Spawns particles around the player while charging

    private void spawnChargingVisuals(class_3218 world, class_1657 user, int mode, int chargeTicks) {
        // Recomputes the level with the same formula as getChargeLevel from the ticks passed in,
        // which method_7852 has just stored. The radius computed here is used only by the Purple
        // branch.
        float chargeLevel = 1.0f + (chargeTicks / (float) CHARGE_INTERVAL_TICKS);
        class_243 handPos = getRedHandCenter(user, chargeLevel);
        double radius = 0.25 + (chargeLevel * 0.2);

        switch (mode) {
            case MODE_RED -> {
                // The red sphere's spread is 0.24 + 0.045 × level, capped at 1.05 from level 18.
                // Its sizes grow 0.18 per level, capped at 6.0.
                double redRadius = Math.min(1.05, 0.24 + (chargeLevel * 0.045));
                float redSize = (float) Math.min(6.0, 1.2 + (chargeLevel * 0.18));
                class_2390 redBall = new class_2390(new Vector3f(1.0f, 0.05f, 0.05f), redSize);
                class_2390 redCore = new class_2390(new Vector3f(1.0f, 0.45f, 0.45f),
                        Math.min(7.0f, redSize + 0.8f));
                class_2390 redFlash = new class_2390(new Vector3f(1.0f, 0.85f, 0.85f),
                        Math.min(6.4f, redSize + 0.45f));
                world.method_14199(redBall,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        9,
                        redRadius * 0.32,
                        redRadius * 0.32,
                        redRadius * 0.32,
                        0.004);
                world.method_14199(redCore,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        5,
                        redRadius * 0.12,
                        redRadius * 0.12,
                        redRadius * 0.12,
                        0.0);
                world.method_14199(redFlash,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        2,
                        redRadius * 0.08,
                        redRadius * 0.08,
                        redRadius * 0.08,
                        0.0);
                world.method_14199(class_2398.field_11240,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        4,
                        redRadius * 0.16,
                        redRadius * 0.16,
                        redRadius * 0.16,
                        0.004);
            }
            case MODE_BLUE -> {
                // Drawn at the gravity centre, the same point applyBlueGravityPull uses on this
                // tick, so the visible sphere marks where entities are pulled.
                class_243 center = getBlueGravityCenter(user);
                float blueSize = (float) Math.min(20.0, 8.5 + (chargeLevel * 0.35));
                class_2390 blueBall = new class_2390(new Vector3f(0.1f, 0.35f, 1.0f), blueSize);
                class_2390 blueCore = new class_2390(new Vector3f(0.7f, 0.85f, 1.0f),
                        Math.min(22.0f, blueSize + 2.4f));
                class_2390 blueGlow = new class_2390(new Vector3f(0.92f, 0.98f, 1.0f),
                        Math.min(22.0f, blueSize + 1.2f));
                world.method_14199(blueBall,
                        center.field_1352, center.field_1351, center.field_1350,
                        18,
                        BLUE_BALL_RADIUS * 0.48,
                        BLUE_BALL_RADIUS * 0.48,
                        BLUE_BALL_RADIUS * 0.48,
                        0.024);
                world.method_14199(blueCore,
                        center.field_1352, center.field_1351, center.field_1350,
                        8,
                        BLUE_BALL_RADIUS * 0.20,
                        BLUE_BALL_RADIUS * 0.20,
                        BLUE_BALL_RADIUS * 0.20,
                        0.0);
                world.method_14199(blueGlow,
                        center.field_1352, center.field_1351, center.field_1350,
                        5,
                        BLUE_BALL_RADIUS * 0.12,
                        BLUE_BALL_RADIUS * 0.12,
                        BLUE_BALL_RADIUS * 0.12,
                        0.0);
                world.method_14199(class_2398.field_11214,
                        center.field_1352, center.field_1351, center.field_1350,
                        14,
                        BLUE_BALL_RADIUS * 0.72,
                        BLUE_BALL_RADIUS * 0.72,
                        BLUE_BALL_RADIUS * 0.72,
                        0.20);
                world.method_14199(class_2398.field_11215,
                        center.field_1352, center.field_1351, center.field_1350,
                        12,
                        BLUE_BALL_RADIUS * 0.82,
                        BLUE_BALL_RADIUS * 0.54,
                        BLUE_BALL_RADIUS * 0.82,
                        0.05);
                world.method_14199(class_2398.field_11207,
                        center.field_1352, center.field_1351, center.field_1350,
                        7,
                        BLUE_BALL_RADIUS * 0.38,
                        BLUE_BALL_RADIUS * 0.38,
                        BLUE_BALL_RADIUS * 0.38,
                        0.022);
            }
            case MODE_PURPLE -> {
                // The purple sphere sits at the hand point; its three sizes grow at different
                // rates and each has its own cap.
                class_2390 purpleBall = new class_2390(new Vector3f(0.68f, 0.10f, 1.0f),
                        Math.min(11.5f, 1.6f + (chargeLevel * 0.8f)));
                class_2390 whiteStar = new class_2390(new Vector3f(1.0f, 1.0f, 1.0f),
                        Math.min(13.5f, 1.0f + (chargeLevel * 0.58f)));
                class_2390 violetGlow = new class_2390(new Vector3f(0.92f, 0.80f, 1.0f),
                        Math.min(12.5f, 1.1f + (chargeLevel * 0.62f)));
                world.method_14199(purpleBall,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        8,
                        radius * 0.34,
                        radius * 0.34,
                        radius * 0.34,
                        0.012);
                world.method_14199(whiteStar,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        3,
                        radius * 0.15,
                        radius * 0.15,
                        radius * 0.15,
                        0.0);
                world.method_14199(violetGlow,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        2,
                        radius * 0.08,
                        radius * 0.08,
                        radius * 0.08,
                        0.0);
                world.method_14199(class_2398.field_11207,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        5,
                        radius * 0.38,
                        radius * 0.38,
                        radius * 0.38,
                        0.024);
                world.method_14199(class_2398.field_11215,
                        handPos.field_1352, handPos.field_1351, handPos.field_1350,
                        5,
                        radius * 0.44,
                        radius * 0.44,
                        radius * 0.44,
                        0.035);
            }
            case MODE_PURPLE_NUKE -> {
                // Red and blue spheres sit on either side of a point 7 above the user and move
                // toward it over the first 20 ticks. Lateral offset is 1.5 at tick 0, 0.825 at
                // tick 10, and reaches the 0.2 floor near tick 19.
                class_243 aboveHead = user.method_19538().method_1031(0.0, 7.0, 0.0);
                int phaseTicks = Math.max(0, chargeTicks - 20);
                double mergeProgress = Math.min(1.0, chargeTicks / 20.0);
                double purpleGrowth = Math.max(0.0, phaseTicks / 10.0);
                double lateral = Math.max(0.2, 1.5 - (mergeProgress * 1.35));

                class_243 redPos = aboveHead.method_1031(-lateral, 0.0, 0.0);
                class_243 bluePos = aboveHead.method_1031(lateral, 0.0, 0.0);

                class_2390 redBall = new class_2390(new Vector3f(1.0f, 0.10f, 0.10f), 2.8f);
                class_2390 blueBall = new class_2390(new Vector3f(0.10f, 0.35f, 1.0f), 2.8f);
                class_2390 mergeGlow = new class_2390(new Vector3f(1.0f, 0.92f, 1.0f), 2.2f);

                world.method_14199(redBall,
                        redPos.field_1352, redPos.field_1351, redPos.field_1350,
                        6,
                        0.20,
                        0.20,
                        0.20,
                        0.01);
                world.method_14199(blueBall,
                        bluePos.field_1352, bluePos.field_1351, bluePos.field_1350,
                        6,
                        0.20,
                        0.20,
                        0.20,
                        0.01);
                world.method_14199(mergeGlow,
                        aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                        2,
                        0.14,
                        0.14,
                        0.14,
                        0.0);
                world.method_14199(class_2398.field_11240,
                        redPos.field_1352, redPos.field_1351, redPos.field_1350,
                        3,
                        0.08,
                        0.08,
                        0.08,
                        0.01);
                world.method_14199(class_2398.field_11214,
                        bluePos.field_1352, bluePos.field_1351, bluePos.field_1350,
                        3,
                        0.08,
                        0.08,
                        0.08,
                        0.02);

                // From tick 20 a purple sphere grows at the same point. Growth is (ticks − 20) /
                // 10 and size is 3 + 0.8 × growth², capped at 26; tick 40 gives 6.2, and the cap
                // is reached near tick 74. Spreads grow linearly with growth.
                if (chargeTicks >= 20) {
                    float purpleSize = (float) Math.min(26.0, 3.0 + (purpleGrowth * purpleGrowth * 0.8));
                    class_2390 purpleBall = new class_2390(new Vector3f(0.72f, 0.15f, 1.0f),
                            purpleSize);
                    class_2390 whiteCore = new class_2390(new Vector3f(1.0f, 1.0f, 1.0f),
                            Math.min(30.0f, purpleSize * 0.74f));
                    class_2390 magentaFlash = new class_2390(new Vector3f(1.0f, 0.78f, 1.0f),
                            Math.min(28.0f, purpleSize * 0.68f));
                    world.method_14199(purpleBall,
                            aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                            12,
                            0.38 + (purpleGrowth * 0.2),
                            0.38 + (purpleGrowth * 0.2),
                            0.38 + (purpleGrowth * 0.2),
                            0.022);
                    world.method_14199(whiteCore,
                            aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                            5,
                            0.18 + (purpleGrowth * 0.08),
                            0.18 + (purpleGrowth * 0.08),
                            0.18 + (purpleGrowth * 0.08),
                            0.0);
                    world.method_14199(magentaFlash,
                            aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                            3,
                            0.14 + (purpleGrowth * 0.07),
                            0.14 + (purpleGrowth * 0.07),
                            0.14 + (purpleGrowth * 0.07),
                            0.0);
                    world.method_14199(class_2398.field_11207,
                            aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                            10,
                            0.48 + (purpleGrowth * 0.22),
                            0.48 + (purpleGrowth * 0.22),
                            0.48 + (purpleGrowth * 0.22),
                            0.050);
                    world.method_14199(class_2398.field_11215,
                            aboveHead.field_1352, aboveHead.field_1351, aboveHead.field_1350,
                            10,
                            0.70 + (purpleGrowth * 0.28),
                            0.48 + (purpleGrowth * 0.22),
                            0.70 + (purpleGrowth * 0.28),
                            0.065);
                }
            }
        }
    }

    /**
     * Label shown in the message when the mode changes; any value outside 0..3 gives "Unknown".
     */
    private String getModeName(int mode) {
        return switch (mode) {
            case MODE_RED -> "§c⟐ Reversal Red";
            case MODE_BLUE -> "§9⟐ Lapse Blue";
            case MODE_PURPLE -> "§5⟐ Hollow Purple";
            case MODE_PURPLE_NUKE -> "§d☢ Hollow Purple Nuke";
            default -> "Unknown";
        };
    }

    /**
     * Builds the tooltip from the stored mode. A coloured header comes first, then fixed
     * instruction lines, then a block for the current mode. An out-of-range mode gets the default
     * colour, the name "Unknown" and no mode block.
     */
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip,
            class_1836 context) {
        int mode = getMode(stack);
        class_124 color = switch (mode) {
            case MODE_RED -> class_124.field_1061;
            case MODE_BLUE -> class_124.field_1078;
            case MODE_PURPLE -> class_124.field_1064;
            case MODE_PURPLE_NUKE -> class_124.field_1076;
            default -> class_124.field_1068;
        };

        String modeName = switch (mode) {
            case MODE_RED -> "Reversal Red";
            case MODE_BLUE -> "Lapse Blue";
            case MODE_PURPLE -> "Hollow Purple";
            case MODE_PURPLE_NUKE -> "Hollow Purple Nuke";
            default -> "Unknown";
        };

        tooltip.add(class_2561.method_43470("Current Mode: " + modeName).method_27695(color, class_124.field_1067));
        tooltip.add(class_2561.method_43470("Sneak + Right-Click to change mode").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Hold Right-Click to charge with no set cap")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Damage starts at 250 and doubles every 0.75s")
                .method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470(""));

        // Each mode block starts with a line in that mode's header colour, followed by indented
        // description lines.
        switch (mode) {
            case MODE_RED -> {
                tooltip.add(class_2561.method_43470("⟐ Repulsive Shockwave").method_27692(class_124.field_1061));
                tooltip.add(class_2561.method_43470("  Hold a tiny red sphere at your right hand, then fire it forward")
                        .method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43470("  The projectile stays fairly compact while still growing with charge")
                        .method_27692(class_124.field_1080));
            }
            case MODE_BLUE -> {
                tooltip.add(class_2561.method_43470("⟐ Gravitational Pull").method_27692(class_124.field_1078));
                tooltip.add(class_2561.method_43470("  Hold to steer a huge moving gravity sphere with your cursor")
                        .method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43470("  It drags nearby mobs inward while charging, then damages on release")
                        .method_27692(class_124.field_1080));
            }
            case MODE_PURPLE -> {
                tooltip.add(class_2561.method_43470("⟐ Imaginary Technique: Hollow Purple")
                        .method_27692(class_124.field_1064));
                tooltip.add(class_2561.method_43470("  Charge a purple star core into a colossal projectile")
                        .method_27692(class_124.field_1080));
            }
            case MODE_PURPLE_NUKE -> {
                tooltip.add(class_2561.method_43470("☢ Imaginary Technique: Hollow Purple Nuke")
                        .method_27695(class_124.field_1076, class_124.field_1067));
                tooltip.add(class_2561.method_43470("  Red and blue collide above you to birth a world-clearing blast")
                        .method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43470("  Base damage is 10x stronger, then squares every 0.5s")
                        .method_27692(class_124.field_1076));
            }
        }
    }
}
