package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/** Server-side storage for all backpacks, keyed by backpack uuid. */
public class BackpackStorage extends class_18 {
    /**
     * The file holds a uuid-to-data map. Loading rebuilds the storage from it, and saving reads
     * the map back out.
     */
    public static final Codec<BackpackStorage> CODEC = Codec.unboundedMap(class_4844.field_41525, BackpackData.CODEC).xmap(BackpackStorage::new, s -> ((BackpackStorage) s).backpacks);
    public static final class_10741<BackpackStorage> TYPE = new class_10741("enchant_menu_backpacks", BackpackStorage::new, CODEC, (class_4284) null);
    private final Map<UUID, BackpackData> backpacks = new HashMap<>();

    public BackpackStorage() {
    }

    private BackpackStorage(Map<UUID, BackpackData> loaded) {
        this.backpacks.putAll(loaded);
        // Loaded entries need the hook too, or edits to them would never be saved.
        this.backpacks.values().forEach((d) -> d.onDirty = this::method_80);
    }

    public static BackpackStorage get(MinecraftServer server) {
        // Always the overworld's data storage, so every dimension shares one set of backpacks.
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    public BackpackData getOrCreate(UUID id) {
        return this.backpacks.computeIfAbsent(id, (k) -> {
            BackpackData data = new BackpackData();
            data.onDirty = this::method_80;
            // Marks a new entry dirty so it gets saved even if it is never changed.
            this.method_80();
            return data;
        });
    }

    /**
     * Does not create an entry; unknown ids return null.
     */
    public BackpackData peek(UUID id) {
        return this.backpacks.get(id);
    }
}
