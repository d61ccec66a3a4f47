package de.melvario.enchantmenu.api;

import de.melvario.enchantmenu.backpack.BackpackData;
import de.melvario.enchantmenu.backpack.BackpackItem;
import de.melvario.enchantmenu.backpack.BackpackStorage;
import de.melvario.enchantmenu.backpack.Backpacks;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.server.MinecraftServer;

/**
 * Helpers for pairing an item with a backpack and inserting into its contents.
 *
 * <p>A backpack is identified by the UUID stored in its
 * {@link de.melvario.enchantmenu.backpack.Backpacks#BACKPACK_ID} component.
 */
public final class BackpackLink {

    private BackpackLink() {}

    /** True if the stack is an EnchantMenu backpack. */
    public static boolean isBackpack(ItemStack stack) {
        return stack.getItem() instanceof BackpackItem;
    }

    /**
     * Ensures a backpack stack has a stable id: returns its paired id, creating one (and writing it
     * back to the stack) if it has none. Returns {@code null} for non-backpacks.
     */
    public static UUID link(MinecraftServer server, ItemStack stack) {
        if (!(stack.getItem() instanceof BackpackItem item)) return null;
        UUID id = stack.get(Backpacks.BACKPACK_ID);
        if (id == null) {
            id = UUID.randomUUID();
            stack.set(Backpacks.BACKPACK_ID, id);
        }
        // Runs on every call, not only for new ids, so an existing backpack whose item now has a
        // larger tier gets its grid grown to that tier's slot count. ensureSize never shrinks it.
        BackpackStorage.get(server).getOrCreate(id).ensureSize(item.tier().slots);
        return id;
    }

    /**
     * Inserts (up to) the whole stack into the backpack with the given id, returning what didn't
     * fit (empty if all was stored). The backpack must already exist — call {@link #link} first.
     */
    public static ItemStack insert(MinecraftServer server, UUID id, ItemStack stack) {
        if (id == null || stack.isEmpty()) return stack;
        BackpackData data = BackpackStorage.get(server).peek(id);
        // If no backpack is stored under the id, nothing is inserted and the caller's stack comes
        // back unchanged.
        if (data == null) return stack;
        return data.insert(stack);
    }
}
