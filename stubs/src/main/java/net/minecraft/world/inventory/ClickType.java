/* Stand-in for Minecraft's ClickType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

/** The kinds of slot click the stand-in's menus handle. */
public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, PICKUP_ALL
}
