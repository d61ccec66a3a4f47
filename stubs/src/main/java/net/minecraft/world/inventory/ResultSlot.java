/* Stand-in for Minecraft's ResultSlot, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The crafting output slot: take-only; taking the result uses one of each ingredient, leaving crafting remainders. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack in = craftSlots.getItem(i);
            if (in.isEmpty()) continue;
            ItemStack rest = in.getItem().getCraftingRemainder().copy();
            craftSlots.removeItem(i, 1);
            if (rest.isEmpty()) continue;
            if (craftSlots.getItem(i).isEmpty()) craftSlots.setItem(i, rest);
            else if (!player.getInventory().add(rest)) Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), rest);
        }
    }
}
