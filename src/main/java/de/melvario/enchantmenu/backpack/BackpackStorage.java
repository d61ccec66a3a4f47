/*
 * Keeps every backpack's data in one saved-data object stored with the overworld, so all backpacks
 * persist with the world. Both loaded and newly created entries get their onDirty hook pointed at
 * this store's setDirty, so a change to any single backpack marks the whole store for saving.
 */
package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;

/** Server-side storage for all backpacks, keyed by backpack uuid. */
public class BackpackStorage extends SavedData {
    /**
     * The map is written with uuids as string keys; decoding goes through the private constructor
     * so loaded entries get their dirty hook rewired.
     */
    public static final Codec<BackpackStorage> CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, BackpackData.CODEC).xmap(BackpackStorage::new, s -> s.backpacks);
    public static final SavedDataType<BackpackStorage> TYPE = new SavedDataType<>("enchant_menu_backpacks", BackpackStorage::new, CODEC, null);
    private final Map<UUID, BackpackData> backpacks = new HashMap<>();

    public BackpackStorage() {
    }

    private BackpackStorage(Map<UUID, BackpackData> loaded) {
        this.backpacks.putAll(loaded);
        this.backpacks.values().forEach((d) -> d.onDirty = this::setDirty);
    }

    public static BackpackStorage get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public BackpackData getOrCreate(UUID id) {
        return this.backpacks.computeIfAbsent(id, (k) -> {
            BackpackData data = new BackpackData();
            data.onDirty = this::setDirty;
            // Marks the store dirty at once so a freshly created, still empty backpack is saved
            // even before anything changes in it.
            this.setDirty();
            return data;
        });
    }

    /**
     * Unlike getOrCreate, returns null for an unknown id and creates nothing.
     */
    public BackpackData peek(UUID id) {
        return this.backpacks.get(id);
    }
}
