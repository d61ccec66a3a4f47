/* Stand-in for Minecraft's ItemLike, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
