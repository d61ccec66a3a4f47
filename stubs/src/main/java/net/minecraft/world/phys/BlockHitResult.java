/* Stand-in for Minecraft's BlockHitResult, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final boolean miss;

    private BlockHitResult(Vec3 location, Direction direction, boolean miss) {
        super(location);
        this.direction = direction;
        this.miss = miss;
    }

    /** A hit on the given face of a block. */
    public BlockHitResult(Vec3 location, Direction direction) { this(location, direction, false); }

    public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, Direction.UP, true); }

    public Direction getDirection() { return direction; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
