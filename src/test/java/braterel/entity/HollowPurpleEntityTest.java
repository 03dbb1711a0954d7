/*
 * Drives the purple projectile through the launcher's text commands. Each test first selects
 * Purple mode and fills a stone block ahead of the player, with one bedrock block inside it. Tests
 * then fire with "use", let ticks pass and read blocks, health, logged explosions and saved data.
 * projectile and projectileIn return the first HollowPurpleEntity in a world's entity list, or
 * null once it has been removed. Passing launcher.clientWorld to projectileIn reaches the client
 * copy.
 */
package braterel.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import braterel.HollowPurple;
import braterel.ModTestBase;
import braterel.item.HollowPurpleItem;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HollowPurpleEntityTest extends ModTestBase {
    private HollowPurpleEntity projectile() {
        return projectileIn(world);
    }

    private static HollowPurpleEntity projectileIn(class_1937 side) {
        return (HollowPurpleEntity) side.entities.stream()
                .filter(e -> e instanceof HollowPurpleEntity).findFirst().orElse(null);
    }

    /**
     * Counts world events that start with "explosion power " followed by the given text.
     */
    private long explosions(String power) {
        return world.events.stream().filter(e -> e.startsWith("explosion power " + power)).count();
    }

    @BeforeEach
    void fireAtLevelOne() {
        selectMode(HollowPurpleItem.MODE_PURPLE);
        // The stone spans x -6 to 6, y 58 to 72 and z 8 to 24, in front of the player, who faces
        // +Z from 0.5 64 0.5. The bedrock at 0 65 16 sits inside it.
        run("fill -6 58 8 6 72 24 stone", "fill 0 65 16 0 65 16 bedrock");
    }

    @Test
    void flightCarvesStoneKeepsBedrockHitsMobsButNotItsOwnerAndEndsInABlast() {
        // The mob stands straight ahead at z 40, beyond the far face of the stone.
        class_1309 mob = mob(0.5, 64, 40);
        // Level 1: lifetime 84 ticks, a blast of 4.8 every 8 ticks and of 11.9 at the end.
        run("use 0", "tick 84");
        // The projectile must still exist after 84 ticks. Its removal and final blast come one
        // tick later.
        assertTrue(projectile() != null);
        // Both points lie inside the stone yet must be air, so the flight carved them out. The
        // corner (6, 72, 8) stays stone and the bedrock block survives.
        assertEquals(class_2246.AIR, world.method_8320(new class_2338(0, 65, 12)));
        assertEquals(class_2246.AIR, world.method_8320(new class_2338(2, 63, 20)));
        assertEquals(class_2246.field_9987, world.method_8320(new class_2338(0, 65, 16)));
        assertEquals(class_2246.STONE, world.method_8320(new class_2338(6, 72, 8)));
        assertTrue(mob.health < 1_000_000.0F);
        // The owner keeps all 20 health even with ten blasts behind it.
        assertEquals(20.0F, player.health);
        // Blasts at ticks 8, 16, and so on up to 80 make ten within 84 ticks.
        assertEquals(10, explosions("4.8"));

        run("tick 1");
        assertEquals(null, projectile());
        assertEquals(1, explosions("11.9"));
    }

    @Test
    void withoutAnOwnerItHitsEveryone() {
        run("use 0");
        // The first projectile still flies but cannot hurt its owner. Any health the player loses
        // must therefore come from this copy, whose Owner key was removed before loading.
        class_2487 nbt = projectile().saveWhole();
        nbt.method_10551("Owner");
        HollowPurpleEntity unowned = HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE.create(world);
        unowned.loadWhole(nbt);
        world.add(unowned);
        run("tick 1");
        assertTrue(player.health < 20.0F);
    }

    @Test
    void savedAndLoadedItKeepsItsAgeOwnerAndPower() {
        // 15 ticks of charge give level 2, and 10 ticks of flight follow, so Age must read 10
        // after the reload.
        run("use 15", "tick 10");
        class_2487 before = projectile().saveWhole();
        HollowPurpleEntity saved = projectile();
        // After the reload the entity found must be a new object that carries the same age, owner
        // and power values.
        run("save");
        HollowPurpleEntity loaded = projectile();
        assertNotSame(saved, loaded);
        class_2487 after = loaded.saveWhole();
        assertEquals(10, after.method_10550("Age"));
        assertEquals(player.method_5667(), after.method_25926("Owner"));
        for (String key : new String[] {"PowerScale", "Damage", "BlockBreakRadius", "DamageRadius", "ExplosionPower"}) {
            assertEquals(before.method_10583(key), after.method_10583(key), key);
        }
        // loadWhole recomputes the size only after the entity has read its data. A height of 8
        // shows that the box follows the loaded power instead of the type's default.
        assertEquals(8.0, loaded.method_5829().maxY - loaded.method_5829().minY, 1.0E-6);
        // The client copy must show the same 8-block box without any reload.
        HollowPurpleEntity client = projectileIn(launcher.clientWorld);
        assertEquals(8.0, client.method_5829().maxY - client.method_5829().minY, 1.0E-6);
    }

    @Test
    void aChargedShotsClientCopyHasTheServersSizeAndLifetime() {
        // Level 2: scale 2, size 8 and a lifetime of 120 ticks on both sides.
        run("use 15");
        HollowPurpleEntity client = projectileIn(launcher.clientWorld);
        assertEquals(8.0, client.method_5829().maxX - client.method_5829().minX, 1.0E-6);
        // A level 1 shot is gone by tick 85, but this level 2 shot must still exist on both sides
        // after 120 ticks.
        run("tick 120");
        assertTrue(projectile() != null);
        assertTrue(projectileIn(launcher.clientWorld) != null);
    }

    @Test
    void aSaveWithoutPowerKeepsTheDefaults() {
        // A never-fired entity is saved, then PowerScale is removed and Damage is set to 1.
        // Without PowerScale the load keeps every default, so 250 comes back instead of 1, and no
        // Owner key is written.
        class_2487 nbt = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, world).saveWhole();
        nbt.method_10551("PowerScale");
        nbt.method_10548("Damage", 1.0F);
        HollowPurpleEntity loaded = HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE.create(world);
        loaded.loadWhole(nbt);
        assertEquals(250.0F, loaded.saveWhole().method_10583("Damage"));
        assertFalse(loaded.saveWhole().method_25928("Owner"));
    }
}
