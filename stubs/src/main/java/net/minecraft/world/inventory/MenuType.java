/* Stand-in for Minecraft's MenuType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;

/** A kind of menu; the client builds its own copy of an opened menu through it. */
public abstract class MenuType<T extends AbstractContainerMenu> {
    /** Host: writes the data the client needs to build its copy (plain menus send none). */
    public void writeOpening(RegistryFriendlyByteBuf buf, MenuProvider provider, ServerPlayer player) {
    }

    /** Host: the client's copy of a menu, read from what writeOpening wrote. */
    public abstract T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf);
}
