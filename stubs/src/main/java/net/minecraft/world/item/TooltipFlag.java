/* Stand-in for Minecraft's TooltipFlag, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
