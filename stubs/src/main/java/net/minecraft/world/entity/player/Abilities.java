/* Stand-in for Minecraft's Abilities, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying, instabuild;
}
