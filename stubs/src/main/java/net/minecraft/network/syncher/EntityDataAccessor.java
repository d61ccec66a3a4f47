/* Stand-in for Minecraft's EntityDataAccessor, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
