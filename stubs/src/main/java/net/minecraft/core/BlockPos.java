/* Stand-in for Minecraft's BlockPos, written to run Enchant Menu here; not the real class. */
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }
}
