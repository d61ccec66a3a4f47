/* Stand-in for Minecraft's CreativeModeTab, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

/** A tab of the creative inventory; its contents come from ItemGroupEvents in the stand-in. */
public final class CreativeModeTab {
    @FunctionalInterface
    public interface Output {
        void accept(ItemLike item);
    }
}
