// Stand-in for Fabric API's creative tab events: one event a tab, fired by the host when it fills the tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7706;

public final class ItemGroupEvents {
    public static final Map<class_7706, Event<ModifyEntries>> EVENTS = new LinkedHashMap<>();

    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_7706 tab) {
        return EVENTS.computeIfAbsent(tab,
                t -> new Event<>(listeners -> entries -> listeners.forEach(l -> l.modifyEntries(entries))));
    }
}
