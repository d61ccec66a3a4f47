/* Stand-in for Minecraft's Inventory, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 feet, legs, chest, head, 40 off hand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    public final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }
    public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(Arrays.asList(items), slot, amount); }
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(Arrays.asList(items), slot); }
    public void setChanged() { }
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
    public void setSelectedSlot(int slot) { selected = slot; }

    /** The slot that holds what is worn or held in the given equipment slot. */
    public int slotOf(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? selected : INVENTORY_SIZE + Arrays.asList(EQUIPMENT).indexOf(slot);
    }

    /** The equipment slot a carried stack is ticked as, null for a plain inventory slot. */
    public EquipmentSlot equipmentSlotAt(int slot) {
        return slot == selected ? EquipmentSlot.MAINHAND : slot >= INVENTORY_SIZE ? EQUIPMENT[slot - INVENTORY_SIZE] : null;
    }

    /** Tops up equal stacks, then fills empty main slots; what does not fit stays in the stack. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
                ItemStack here = items[i];
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(move);
                    stack.shrink(move);
                } else if (pass == 1 && here.isEmpty()) {
                    items[i] = stack.copy();
                    stack.shrink(stack.getCount());
                }
            }
        return stack.isEmpty();
    }
}
