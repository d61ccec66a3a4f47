/* Stand-in for Minecraft's CraftingContainer, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
