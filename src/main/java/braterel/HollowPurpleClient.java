/*
 * Connects the mod's client side: it registers the renderer for the projectile entity, advances
 * the item's screen-effect state at the end of each client tick, and draws a colored overlay on
 * the HUD every frame. The tick hook and the HUD callback share state only through
 * HollowPurpleItem. The tick side updates that state, and the render side reads it back as a mode
 * and as a strength for the frame's partial tick. The overlay is a set of filled rectangles whose
 * alpha and thickness scale with that strength, and a mode outside the four known ones draws
 * nothing.
 */
package braterel;

import braterel.client.HollowPurpleEntityRenderer;
import braterel.item.HollowPurpleItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class HollowPurpleClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, 
            HollowPurpleEntityRenderer::new);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The effect is ticked only while a player exists.
            if (client.field_1724 != null) {
                HollowPurpleItem.tickScreenEffect(client.field_1724);
            }
        });

        HudRenderCallback.EVENT.register(this::renderScreenEffect);

        HollowPurple.LOGGER.info("Hollow Purple Client initialized!");
    }

    private void renderScreenEffect(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        if (player == null) return;

        int mode = HollowPurpleItem.getScreenEffectMode(player);
        float strength = HollowPurpleItem.getScreenEffectStrength(player, tickDelta);
        if (strength <= 0.0F) return;

        int baseColor = switch (mode) {
            case HollowPurpleItem.MODE_RED -> 0xFF5A0000;
            case HollowPurpleItem.MODE_BLUE -> 0xFF001C7A;
            case HollowPurpleItem.MODE_PURPLE -> 0xFF3E005E;
            case HollowPurpleItem.MODE_PURPLE_NUKE -> 0xFFB86BFF;
            default -> 0;
        };
        if (baseColor == 0) return;

        int width = context.method_51421();
        int height = context.method_51443();

        // Modes 0-2: full-screen tint with edge frame and a light center panel
        if (mode == HollowPurpleItem.MODE_RED || mode == HollowPurpleItem.MODE_BLUE || mode == HollowPurpleItem.MODE_PURPLE) {
            int maxAlpha = switch (mode) {
                case HollowPurpleItem.MODE_RED -> 190;
                case HollowPurpleItem.MODE_BLUE -> 182;
                case HollowPurpleItem.MODE_PURPLE -> 172;
                default -> 132;
            };
            // Alpha is scaled by strength and clamped to 0..255 so that shifting it into the top
            // byte cannot spill. For example, red at strength 0.5 gives 190 * 0.5 = 95.
            int alpha = class_3532.method_15340((int) (maxAlpha * strength), 0, 255);
            // The mask drops the base color's own alpha so that the computed alpha replaces it.
            int color = (alpha << 24) | (baseColor & 0x00FFFFFF);
            context.method_51739(class_1921.method_51785(), 0, 0, width, height, color);

            int edgeAlpha = class_3532.method_15340((int) ((mode == HollowPurpleItem.MODE_PURPLE ? 180 : 210) * strength), 0, 255);
            int edgeColor = (edgeAlpha << 24) | (baseColor & 0x00FFFFFF);
            // Frame thickness grows with strength but never drops below 18 pixels. On a 1920x1080
            // screen at strength 1 it is round(1080 * 0.085) = 92.
            int edge = Math.max(18, Math.round(Math.min(width, height) * 0.085f * strength));
            // The top and bottom bands span the full width, and the side bands fill only the space
            // between them, so the corners are not painted twice and keep the same alpha as the
            // rest of the frame.
            context.method_51739(class_1921.method_51785(), 0, 0, width, edge, edgeColor);
            context.method_51739(class_1921.method_51785(), 0, height - edge, width, height, edgeColor);
            context.method_51739(class_1921.method_51785(), 0, edge, edge, height - edge, edgeColor);
            context.method_51739(class_1921.method_51785(), width - edge, edge, width, height - edge, edgeColor);

            int centerDimAlpha = class_3532.method_15340((int) ((mode == HollowPurpleItem.MODE_PURPLE ? 78 : 92) * strength), 0, 255);
            int centerDimColor = (centerDimAlpha << 24) | 0x00FFFFFF;
            // Unlike the frame, this panel's inset ignores strength, so only its alpha fades. On a
            // 1080-pixel-high screen the inset is round(129.6) = 130.
            int dim = Math.max(32, Math.round(Math.min(width, height) * 0.12f));
            context.method_51739(class_1921.method_51785(), dim, dim, width - dim, height - dim, centerDimColor);
            return;
        }

        int alpha = class_3532.method_15340((int) (236 * strength), 0, 255);
        int color = (alpha << 24) | (baseColor & 0x00FFFFFF);
        if (mode == HollowPurpleItem.MODE_PURPLE_NUKE) {
            int flashAlpha = class_3532.method_15340((int) (210 * strength), 0, 255);
            int flashColor = (flashAlpha << 24) | 0x006E_1EAA;
            context.method_51739(class_1921.method_51785(), 0, 0, width, height, flashColor);

            int whitePulseAlpha = class_3532.method_15340((int) (120 * strength), 0, 255);
            int whitePulse = (whitePulseAlpha << 24) | 0x00F6_ECFF;
            // The inset depends on screen size, not strength. On a 1080-pixel-high screen it is
            // max(24, round(86.4)) = 86.
            int ringInset = Math.max(24, Math.round(Math.min(width, height) * 0.08f));
            context.method_51739(class_1921.method_51785(), ringInset, ringInset, width - ringInset, height - ringInset, whitePulse);
        }
        // The border is drawn last, on top of the flash and the pulse. At strength 1 on a
        // 1080-pixel-high screen it is 216 pixels thick, and it is never thinner than 32.
        int border = Math.max(32, Math.round(Math.min(width, height) * 0.2f * strength));

        context.method_51739(class_1921.method_51785(), 0, 0, width, border, color);
        context.method_51739(class_1921.method_51785(), 0, height - border, width, height, color);
        context.method_51739(class_1921.method_51785(), 0, border, border, height - border, color);
        context.method_51739(class_1921.method_51785(), width - border, border, width, height - border, color);
    }
}
