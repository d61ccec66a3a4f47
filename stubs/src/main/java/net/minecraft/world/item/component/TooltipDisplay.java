/* Stand-in for Minecraft's TooltipDisplay, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.component;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
