/*
 * Checks the mod's wiring once ModTestBase has loaded it. Initialisation must register five
 * sounds, the entity type and the item under the mod's id, and add the item to one creative tab.
 * Client initialisation must register a renderer whose texture file exists, and a tick listener
 * that counts the screen overlay down. drawHud writes a mode and tick count straight into the held
 * stack's data, draws the HUD over a flat grey frame and returns the image. The HUD tests then
 * read pixels back from that image.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import braterel.entity.HollowPurpleEntity;
import braterel.item.HollowPurpleItem;

import java.awt.image.BufferedImage;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HollowPurpleTest extends ModTestBase {
    /**
     * Opaque grey with every colour channel at 0x80, so a tint shows as one channel rising above
     * the others, and an untouched pixel still equals this value exactly.
     */
    private static final int SCENE = 0xFF808080;

    @AfterEach
    void restoreClientPlayer() {
        // Puts the base's player back into field_1724 after each test, because the no-player test
        // sets it to null. The object is reached through a static call rather than through this
        // test instance.
        class_310.method_1551().field_1724 = player;
    }

    @Test
    void modInitRegistersSoundsEntityAndItemAndFillsItsTab() {
        for (String path : List.of("hollow_purple_effects", "sfx_redesign",
                "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1", "hollow_nuke_impact", "audio_intensify")) {
            class_2960 id = new class_2960(HollowPurple.MOD_ID, path);
            // Each sound must be found under the mod's namespace and carry that same id, so a
            // sound registered under another path fails here.
            assertEquals(id, class_7923.field_41172.entries.get(id).id);
        }
        class_2960 id = new class_2960(HollowPurple.MOD_ID, "braterel");
        // Entity type and item share the path "braterel". The type must be the very object the mod
        // keeps, while the item only has to be a HollowPurpleItem.
        assertSame(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, class_7923.field_41177.entries.get(id));
        assertInstanceOf(HollowPurpleItem.class, class_7923.field_41178.entries.get(id));

        // Fires this tab's modify event into a fresh entries list. Exactly one item, the mod's,
        // may be added.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
        assertEquals(List.of(HollowPurple.HOLLOW_PURPLE_ITEM), entries.items);
        // The base's stack comes from the player, so its item must be the registered one and not
        // merely an equal copy.
        assertSame(HollowPurple.HOLLOW_PURPLE_ITEM, stack.method_7909());
    }

    @Test
    void clientInitRegistersTheRendererAndTicksTheOverlayAway() {
        // The registry map holds wildcard factories, hence the unchecked cast. An empty context is
        // enough to build the renderer and ask it for the entity's texture.
        @SuppressWarnings("unchecked")
        class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.FACTORIES
                .get(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE);
        HollowPurpleEntity entity = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, world);
        class_2960 texture = factory.create(new class_5617.class_5618()).method_3931(entity);
        assertEquals(new class_2960(HollowPurple.MOD_ID, "textures/entity/braterel.png"), texture);
        // The id alone could match while the file is gone. This looks the png up as a class-path
        // resource at assets/<namespace>/<path>.
        assertNotNull(getClass().getClassLoader().getResource("assets/" + texture.namespace + "/" + texture.path));

        // A Red release leaves a 20-tick overlay; the client tick counts it down to none.
        run("use 0");
        // Nineteen end-of-tick calls must leave Red in place and the twentieth must clear it, so
        // the countdown ends on exactly the twentieth client tick, neither early nor late.
        for (int tick = 0; tick < 19; tick++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        }
        assertEquals(HollowPurpleItem.MODE_RED, HollowPurpleItem.getScreenEffectMode(player));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        assertEquals(HollowPurpleItem.SCREEN_EFFECT_NONE, HollowPurpleItem.getScreenEffectMode(player));
    }

    /**
     * The grey fill covers the whole 427 by 240 frame before the HUD listeners run at a partial
     * tick of 0. Any pixel that differs from SCENE was therefore drawn by the mod.
     */
    private BufferedImage drawHud(int mode, int ticks) {
        class_2487 data = stack.method_7948();
        data.method_10569(HollowPurpleItem.SCREEN_EFFECT_KEY, mode);
        data.method_10569(HollowPurpleItem.SCREEN_EFFECT_TICKS_KEY, ticks);
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_51739(null, 0, 0, 427, 240, SCENE);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0F);
        return image;
    }

    /**
     * Shift 16 gives red, 8 green and 0 blue of an ARGB pixel.
     */
    private static int channel(int argb, int shift) {
        return (argb >> shift) & 0xFF;
    }

    @Test
    void hudTintsTheEdgeInTheModesColour() {
        // Pixel (2, 2) lies on the frame's top-left edge. Twenty remaining ticks is the length of
        // the fade, so each mode is drawn at its strongest.
        int red = drawHud(HollowPurpleItem.MODE_RED, 20).getRGB(2, 2);
        int blue = drawHud(HollowPurpleItem.MODE_BLUE, 20).getRGB(2, 2);
        int purple = drawHud(HollowPurpleItem.MODE_PURPLE, 20).getRGB(2, 2);
        int nuke = drawHud(HollowPurpleItem.MODE_PURPLE_NUKE, 20).getRGB(2, 2);
        // Red must lead in red and Blue in blue. Both Purple modes need red and blue above green,
        // which is how purple shows against the grey.
        assertTrue(channel(red, 16) > channel(red, 0) && channel(red, 16) > channel(red, 8));
        assertTrue(channel(blue, 0) > channel(blue, 16) && channel(blue, 0) > channel(blue, 8));
        assertTrue(channel(purple, 0) > channel(purple, 8) && channel(purple, 16) > channel(purple, 8));
        assertTrue(channel(nuke, 0) > channel(nuke, 8) && channel(nuke, 16) > channel(nuke, 8));
        assertTrue(channel(nuke, 16) > channel(purple, 16), "the nuke's flash is brighter than Purple's tint");
    }

    @Test
    void hudDrawsNothingAtZeroStrengthForUnknownModesOrWithoutPlayer() {
        // With zero ticks left, neither the edge nor the centre (213, 120) of the frame may
        // change.
        assertEquals(SCENE, drawHud(HollowPurpleItem.MODE_RED, 0).getRGB(2, 2));
        assertEquals(SCENE, drawHud(HollowPurpleItem.MODE_RED, 0).getRGB(213, 120));
        // Mode 7 matches none of the four modes, so even a full tick count draws nothing.
        assertEquals(SCENE, drawHud(7, 20).getRGB(2, 2));
        // Clearing field_1724 leaves the stack's Red effect in place, so only the missing player
        // can keep the HUD from drawing.
        class_310.method_1551().field_1724 = null;
        assertEquals(SCENE, drawHud(HollowPurpleItem.MODE_RED, 20).getRGB(2, 2));
    }
}
