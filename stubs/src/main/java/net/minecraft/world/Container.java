/* Stand-in for Minecraft's Container, written to run Enchant Menu here; not the real class. */
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    /** Most items one slot of this container holds. */
    default int getMaxStackSize() {
        return 99;
    }

    void setChanged();

    boolean stillValid(Player player);
}
