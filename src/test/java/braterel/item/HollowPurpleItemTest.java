/*
 * Exercises HollowPurpleItem's four modes and its charge arithmetic against the loaded mod. Mode
 * tests reach a mode by repeated sneak-use ("mode") and place mobs with a million health. They
 * release with "use N" after N ticks of charge, then read health, velocity, effects, blocks,
 * logged events and the cooldown left behind. The static damage helpers are checked on fresh
 * stacks from charged. Screen effect tests write the effect keys into the held stack's data and
 * read them back through the player, from either hand.
 */
package braterel.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import braterel.HollowPurple;
import braterel.ModTestBase;
import braterel.entity.HollowPurpleEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class HollowPurpleItemTest extends ModTestBase {

    private int cooldown() {
        // The Integer from the map is unboxed, so this throws when no cooldown is set. Call it
        // only after a release.
        return player.method_7357().ticks.get(HollowPurple.HOLLOW_PURPLE_ITEM);
    }

    private static class_1799 charged(int ticks) {
        // A new stack with only the charge key set, used for the static damage and level helpers.
        class_1799 stack = new class_1799(HollowPurple.HOLLOW_PURPLE_ITEM);
        stack.method_7948().method_10569(HollowPurpleItem.CHARGE_TICKS_KEY, ticks);
        return stack;
    }

    @Test
    void sneakUseCyclesThroughTheFourModesAndBack() {
        // Expected action-bar names in the order the modes are reached from mode 0: Blue, Purple,
        // Nuke, then back to Red.
        String[] names = {"§9⟐ Lapse Blue", "§5⟐ Hollow Purple", "§d☢ Hollow Purple Nuke", "§c⟐ Reversal Red"};
        for (int i = 0; i < 4; i++) {
            run("mode");
            // (i + 1) % 4 wraps the fourth press back to mode 0.
            assertEquals((i + 1) % 4, HollowPurpleItem.getMode(stack));
            assertEquals("action bar: Mode: " + names[i], world.events.get(world.events.size() - 1));
        }
        // Switching mode must leave no cooldown entry at all.
        assertFalse(player.method_7357().ticks.containsKey(HollowPurple.HOLLOW_PURPLE_ITEM));
    }

    @Test
    void chargingStoresTheChargeAndBlueDragsMobsToTheGravityCentre() {
        selectMode(HollowPurpleItem.MODE_BLUE);
        // The centre is 22 blocks ahead of the eyes along +Z, at z 22.5. The mob at z 12 therefore
        // lies between the player and the centre.
        class_1309 mob = mob(0.5, 65, 12);
        class_243 centre = player.method_33571().method_1031(0, 0, 22);
        double before = mob.method_19538().method_1022(centre);
        // Starts the use directly rather than through "use", so the launcher's ticks run the
        // charge without a release.
        stack.method_7909().method_7836(world, player, class_1268.MAIN_HAND);
        // Ten launcher ticks must leave a stored charge of 9.
        for (int i = 0; i < 10; i++) {
            launcher.tick();
        }
        assertEquals(9, HollowPurpleItem.getChargeTicks(stack));
        // While charging, the mob must be pulled more than one block closer to the centre and
        // slowed, but not hurt.
        assertTrue(mob.method_19538().method_1022(centre) < before - 1.0);
        assertTrue(mob.effects.containsKey(class_1294.field_5909));
        assertEquals(0.0F, mob.health - 1_000_000.0F);
    }

    @Test
    void redReleaseDamagesAndPushesAMobOnTheLookPathAndSetsCooldown() {
        // One mob is straight ahead at z 8 and one is 12 blocks to the side at the same z. Only
        // the first may be hit.
        class_1309 onPath = mob(0.5, 64, 8);
        class_1309 aside = mob(12.5, 64, 8);
        run("use 0");
        float taken = 1_000_000.0F - onPath.health;
        // Taken damage must be a whole multiple of 250, the uncharged damage, so one hit or
        // several of that size both pass.
        assertTrue(taken >= 250.0F && taken % 250.0F == 0.0F, "hits of 250: " + taken);
        assertTrue(onPath.method_18798().method_1027() > 0.0);
        assertTrue(onPath.effects.containsKey(class_1294.field_5912));
        assertEquals(1_000_000.0F, aside.health);
        // An uncharged Red release leaves a 20-tick cooldown and resets the charge to 0.
        assertEquals(20, cooldown());
        assertEquals(0, HollowPurpleItem.getChargeTicks(stack));
    }

    @Test
    void blueReleaseDamagesPullsAndSlowsMobsInRange() {
        selectMode(HollowPurpleItem.MODE_BLUE);
        class_1309 mob = mob(0.5, 64, 10);
        // 15 ticks of charge reach the first doubling, so exactly one hit of 500 lands instead of
        // 250.
        run("use 15");
        assertEquals(1_000_000.0F - 500.0F, mob.health);
        // The centre lies beyond the mob at z 10, so the pull shows as z velocity above 1.
        assertTrue(mob.method_18798().field_1350 > 1.0, "pulled toward the centre 22 blocks ahead");
        // Slowness at amplifier 2 for 100 ticks, plus weakness of any strength.
        assertEquals(2, mob.effects.get(class_1294.field_5909).amplifier);
        assertEquals(100, mob.effects.get(class_1294.field_5909).duration);
        assertTrue(mob.effects.containsKey(class_1294.field_5911));
        // A 15-tick Blue release leaves 23 ticks of cooldown, against 20 for an uncharged Red one.
        assertEquals(23, cooldown());
    }

    @Test
    void purpleReleaseSpawnsTheProjectileAheadWithItsVelocityAndPower() {
        selectMode(HollowPurpleItem.MODE_PURPLE);
        run("use 15");
        HollowPurpleEntity projectile = (HollowPurpleEntity) world.entities.stream()
                .filter(e -> e instanceof HollowPurpleEntity).findFirst().orElseThrow();
        // Level 2: 3.2 + 1.6 ahead of the eyes and 0.35 below them, at a speed of 1.7 + 0.3.
        assertEquals(0.5 + 4.8, projectile.method_23321(), 1.0E-6);
        assertEquals(player.method_33571().field_1351 - 0.35, projectile.method_23318(), 1.0E-6);
        // A speed of 2.0 (1.7 + 0.3) lies entirely along +Z, the way the player faces.
        assertEquals(2.0, projectile.method_18798().field_1350, 1.0E-6);
        class_2487 nbt = projectile.saveWhole();
        // Level 2 doubles scale and damage: PowerScale 2, Damage 500, and a box 8 wide.
        assertEquals(2.0F, nbt.method_10583("PowerScale"));
        assertEquals(500.0F, nbt.method_10583("Damage"));
        assertEquals(player.method_5667(), nbt.method_25926("Owner"));
        assertEquals(8.0F, projectile.method_5829().maxX - projectile.method_5829().minX, 1.0E-6);
        // A 15-tick Purple release leaves a 55-tick cooldown.
        assertEquals(55, cooldown());
    }

    @Test
    void nukeReleaseDamagesWithFalloffAndClearsStoneButNotBedrock() {
        selectMode(HollowPurpleItem.MODE_PURPLE_NUKE);
        // A stone block spans x -4 to 4, y 68 to 74 and z -4 to 4 around the player, with bedrock
        // at its centre, 0 71 0.
        run("fill -4 68 -4 4 74 4 stone", "fill 0 71 0 0 71 0 bedrock");
        // The mobs stand 5 and 30 blocks ahead. The nearer must take more, neither may take the
        // full 2,000, and the far one must still take over 0.35 × 2,000 = 700.
        class_1309 near = mob(0.5, 71, 5.5);
        class_1309 far = mob(0.5, 71, 30.5);
        run("use 0");
        float nearDamage = 1_000_000.0F - near.health;
        float farDamage = 1_000_000.0F - far.health;
        assertTrue(nearDamage > farDamage && nearDamage < 2_000.0F && farDamage > 0.35F * 2_000.0F,
                nearDamage + " then " + farDamage);
        assertTrue(near.method_18798().field_1350 > 0.0, "thrown away from the centre");
        // (3, 71, 3) inside the stone becomes air while the bedrock stays. One release must log
        // exactly four explosion events.
        assertEquals(class_2246.AIR, world.method_8320(new class_2338(3, 71, 3)));
        assertEquals(class_2246.field_9987, world.method_8320(new class_2338(0, 71, 0)));
        assertEquals(4, world.events.stream().filter(e -> e.startsWith("explosion")).count());
        // An uncharged Nuke release leaves an 80-tick cooldown.
        assertEquals(80, cooldown());
    }

    @Test
    void tooltipNamesTheMode() {
        List<class_2561> tooltip = new ArrayList<>();
        run("mode");
        stack.method_7909().method_7851(stack, world, tooltip, null);
        assertEquals("Current Mode: Lapse Blue", tooltip.get(0).getString());
        assertEquals("⟐ Gravitational Pull", tooltip.get(5).getString());
    }

    @Test
    void chargedDamageDoublesAtEachWholeInterval() {
        // Damage doubles at every whole 15 ticks of charge: 0 and 14 give 250, 15 and 29 give 500,
        // and 30 gives 1,000. At 30 ticks the level reads 3, one more than the number of
        // doublings.
        assertEquals(250.0F, HollowPurpleItem.getChargedDamage(charged(0)));
        assertEquals(250.0F, HollowPurpleItem.getChargedDamage(charged(14)));
        assertEquals(500.0F, HollowPurpleItem.getChargedDamage(charged(15)));
        assertEquals(500.0F, HollowPurpleItem.getChargedDamage(charged(29)));
        assertEquals(1_000.0F, HollowPurpleItem.getChargedDamage(charged(30)));
        assertEquals(3.0F, HollowPurpleItem.getChargeLevel(charged(30)));
    }

    @Test
    void nukeDamageGrowsEveryTenTicksUpToItsCap() {
        // Nuke damage starts at 2,000, which a negative charge and 9 ticks also give. It jumps to
        // 3,300 at 10 ticks, so it grows in ten-tick steps rather than per tick. It stays below
        // 400,000 at 100 ticks and holds at 400,000 from 110 on.
        assertEquals(2_000.0F, HollowPurpleItem.getNukeChargedDamage(charged(-5)));
        assertEquals(2_000.0F, HollowPurpleItem.getNukeChargedDamage(charged(9)));
        assertEquals(3_300.0F, HollowPurpleItem.getNukeChargedDamage(charged(10)), 0.01F);
        assertTrue(HollowPurpleItem.getNukeChargedDamage(charged(100)) < 400_000.0F);
        assertEquals(400_000.0F, HollowPurpleItem.getNukeChargedDamage(charged(110)));
        assertEquals(400_000.0F, HollowPurpleItem.getNukeChargedDamage(charged(72_000)));
    }

    @Test
    void screenEffectFadesOverItsLastTwentyTicksAndIsNoneWhenUnset() {
        // With no effect keys stored, the mode reads none and the strength reads 0.
        assertEquals(HollowPurpleItem.SCREEN_EFFECT_NONE, HollowPurpleItem.getScreenEffectMode(player));
        assertEquals(0.0F, HollowPurpleItem.getScreenEffectStrength(player, 0.0F));
        class_2487 data = stack.method_7948();
        // Strength stays at 1 while more than twenty ticks remain. With 6 ticks left and a partial
        // tick of 0.5 it is 0.275, which matches (6 - 0.5) / 20.
        data.method_10569(HollowPurpleItem.SCREEN_EFFECT_TICKS_KEY, 30);
        assertEquals(1.0F, HollowPurpleItem.getScreenEffectStrength(player, 0.5F));
        data.method_10569(HollowPurpleItem.SCREEN_EFFECT_TICKS_KEY, 6);
        assertEquals(0.275F, HollowPurpleItem.getScreenEffectStrength(player, 0.5F), 1.0E-6F);
        data.method_10569(HollowPurpleItem.SCREEN_EFFECT_TICKS_KEY, 0);
        assertEquals(0.0F, HollowPurpleItem.getScreenEffectStrength(player, 0.0F));
        // A mode stored as a float rather than an int must read as none.
        data.method_10548(HollowPurpleItem.SCREEN_EFFECT_KEY, 2.0F);
        assertEquals(HollowPurpleItem.SCREEN_EFFECT_NONE, HollowPurpleItem.getScreenEffectMode(player));
    }

    @Test
    void screenEffectIsReadFromTheOffHandWhenTheMainHandHoldsSomethingElse() {
        // The main hand gets a stack of a null item and the off hand gets the base's stack, so the
        // mode can only come from the off hand.
        player.offHand = stack;
        player.mainHand = new class_1799(null);
        stack.method_7948().method_10569(HollowPurpleItem.SCREEN_EFFECT_KEY, HollowPurpleItem.MODE_BLUE);
        assertEquals(HollowPurpleItem.MODE_BLUE, HollowPurpleItem.getScreenEffectMode(player));
    }
}
