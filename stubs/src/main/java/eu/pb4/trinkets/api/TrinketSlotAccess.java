/* Stand-in for Trinkets' TrinketSlotAccess, written to run Enchant Menu here; not the real class. */
package eu.pb4.trinkets.api;

import net.minecraft.world.item.ItemStack;

/** One trinket slot's contents. */
public final class TrinketSlotAccess {
    private ItemStack stack = ItemStack.EMPTY;

    public ItemStack get() {
        return stack;
    }

    public boolean set(ItemStack stack) {
        this.stack = stack;
        return true;
    }
}
