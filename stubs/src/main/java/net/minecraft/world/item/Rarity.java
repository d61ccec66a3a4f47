/* Stand-in for Minecraft's Rarity, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE
}
