/* Stand-in for Minecraft's TransientCraftingContainer, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.CraftingInput;

/** A width x height crafting grid that tells its menu about every change. */
public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width, height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setChanged() {
        menu.slotsChanged(this);
    }

    public CraftingInput asCraftInput() {
        return CraftingInput.of(width, height, items);
    }
}
