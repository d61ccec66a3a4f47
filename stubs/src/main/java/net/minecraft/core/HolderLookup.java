/* Stand-in for Minecraft's HolderLookup, written to run Enchant Menu here; not the real class. */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
