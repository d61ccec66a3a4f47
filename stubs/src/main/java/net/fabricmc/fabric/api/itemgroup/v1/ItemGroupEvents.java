/* Stand-in for Fabric API's ItemGroupEvents, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ItemGroupEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    /** The event that fills one creative tab. */
    public static Event<ModifyEntries> modifyEntriesEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, t -> EventFactory.createArrayBacked(ModifyEntries.class, listeners -> entries -> {
            for (ModifyEntries listener : listeners) listener.modifyEntries(entries);
        }));
    }

    /** Host: what the tab lists, as its listeners add it. */
    public static List<ItemStack> entries(ResourceKey<CreativeModeTab> tab) {
        List<ItemStack> out = new ArrayList<>();
        modifyEntriesEvent(tab).invoker().modifyEntries(item -> out.add(new ItemStack(item)));
        return out;
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(CreativeModeTab.Output entries);
    }
}
