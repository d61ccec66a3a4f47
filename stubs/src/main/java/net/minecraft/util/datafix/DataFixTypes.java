/* Stand-in for Minecraft's DataFixTypes, written to run Enchant Menu here; not the real class. The stand-in upgrades no data. */
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
