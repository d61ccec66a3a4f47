/*
 * Exposes a NonNullList from a supplier as a Container, so menus and container helpers work on it
 * directly. The list is fetched anew on every call instead of being held, and each change that
 * goes through setChanged runs the onChange callback.
 */
package de.melvario.enchantmenu.backpack;

import java.util.function.Supplier;

import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;

/**
 * Container view onto a live items list.
 */
public class ListContainer implements Container {
    private final Supplier<NonNullList<ItemStack>> list;
    private final Runnable onChange;

    public ListContainer(Supplier<NonNullList<ItemStack>> list, Runnable onChange) {
        this.list = list;
        this.onChange = onChange;
    }

    @Override
    public int getContainerSize() {
        return list.get().size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : list.get())
            if (!stack.isEmpty())
                return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        NonNullList<ItemStack> items = list.get();
        // Indices outside the list read as EMPTY instead of throwing.
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(list.get(), slot, amount);
        // onChange runs only when something was actually taken.
        if (!result.isEmpty())
            setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack without running onChange.
        return ContainerHelper.takeItem(list.get(), slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        NonNullList<ItemStack> items = list.get();
        if (slot >= 0 && slot < items.size()) {
            items.set(slot, stack);
            setChanged();
        }
    }

    @Override
    public int getMaxStackSize() {
        // Per-slot cap reported to menus and helpers, well above the usual 64.
        return 4096;
    }

    @Override
    public void setChanged() {
        onChange.run();
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        list.get().clear();
        setChanged();
    }
}
