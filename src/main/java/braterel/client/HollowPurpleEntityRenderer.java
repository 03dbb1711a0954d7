package braterel.client;

import braterel.HollowPurple;
import braterel.entity.HollowPurpleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * The projectile's look is the particles that its server tick spawns, so the renderer only names
 * the entity's texture.
 */
@Environment(EnvType.CLIENT)
public class HollowPurpleEntityRenderer extends class_897<HollowPurpleEntity> {
    private static final class_2960 TEXTURE = new class_2960(HollowPurple.MOD_ID, "textures/entity/braterel.png");

    public HollowPurpleEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(HollowPurpleEntity entity) {
        return TEXTURE;
    }
}
