/* Stand-in for Minecraft's Clearable, written to run Enchant Menu here; not the real class. */
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
