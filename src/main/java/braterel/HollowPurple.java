/*
 * Registers the mod's five sound events and a 4x4 entity type, then registers one item during
 * initialization and adds it to a creative item group. The sounds and the entity type are
 * registered by static field initializers when the class loads. The item is registered only inside
 * onInitialize, and is added to the group after that. Every id uses MOD_ID as its namespace, and
 * MOD_ID also names the logger.
 */
package braterel;

import braterel.entity.HollowPurpleEntity;
import braterel.item.HollowPurpleItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HollowPurple implements ModInitializer {
    /**
     * This is the namespace for every registry id below and the name of the logger, so changing it
     * changes every id this class registers.
     */
    public static final String MOD_ID = "hollow-purple-6mzxkn5h";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Each sound is registered under the same id it is built from, so when renaming one, change
     * both strings together.
     */
    public static final class_3414 HOLLOW_PURPLE_SOUND = class_2378.method_10230(
        class_7923.field_41172, 
        new class_2960(MOD_ID, "hollow_purple_effects"), 
        class_3414.method_47908(new class_2960(MOD_ID, "hollow_purple_effects"))
    );
    
    public static final class_3414 SFX_REDESIGN_SOUND = class_2378.method_10230(
        class_7923.field_41172, 
        new class_2960(MOD_ID, "sfx_redesign"), 
        class_3414.method_47908(new class_2960(MOD_ID, "sfx_redesign"))
    );
    
    public static final class_3414 HOLLOW_PURPLE_RELEASE_SOUND = class_2378.method_10230(
        class_7923.field_41172, 
        new class_2960(MOD_ID, "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1"), 
        class_3414.method_47908(new class_2960(MOD_ID, "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1"))
    );
    
    public static final class_3414 HOLLOW_NUKE_IMPACT_SOUND = class_2378.method_10230(
        class_7923.field_41172,
        new class_2960(MOD_ID, "hollow_nuke_impact"),
        class_3414.method_47908(new class_2960(MOD_ID, "hollow_nuke_impact"))
    );

    public static final class_3414 AUDIO_INTENSIFY_SOUND = class_2378.method_10230(
        class_7923.field_41172,
        new class_2960(MOD_ID, "audio_intensify"),
        class_3414.method_47908(new class_2960(MOD_ID, "audio_intensify"))
    );
    
    /**
     * The entity and the item share the path "braterel" but live in different
     * registries (field_41177 and field_41178), so the ids do not clash. Updates go to clients
     * within 64 blocks every tick.
     */
    public static final class_1299<HollowPurpleEntity> HOLLOW_PURPLE_ENTITY_TYPE = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960(MOD_ID, "braterel"),
        FabricEntityTypeBuilder.create(class_1311.field_17715, HollowPurpleEntity::new)
            .dimensions(class_4048.method_18385(4.0F, 4.0F))
            .trackRangeBlocks(64)
            .trackedUpdateRate(1)
            .build()
    );
    
    /**
     * The field is not final because it is assigned in onInitialize, and it stays null until then.
     */
    public static class_1792 HOLLOW_PURPLE_ITEM;
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Hollow Purple Mod!");
        
        HOLLOW_PURPLE_ITEM = class_2378.method_10230(
            class_7923.field_41178, 
            new class_2960(MOD_ID, "braterel"), 
            new HollowPurpleItem(new class_1792.class_1793().method_7889(1))
        );
        
        // This runs after the assignment above, and the lambda reads the field only when the
        // group's entries are built, so it sees the registered item.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
            .register(entries -> entries.method_45421(HOLLOW_PURPLE_ITEM));
    }
}
