/* Stand-in for Minecraft's Level, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Entities in a list, solid blocks as a set of positions (the rest is air), played sounds in a list. */
public abstract class Level {
    public enum ExplosionInteraction { TNT }

    public record PlayedSound(SoundEvent sound, SoundSource source) {}

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess;
    private final boolean clientSide;
    private final Random random = new Random();
    private final DamageSources damageSources = new DamageSources();
    private final FuelValues fuelValues = new FuelValues();

    protected Level(RegistryAccess registryAccess, boolean clientSide) {
        this.registryAccess = registryAccess;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public Random getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public FuelValues fuelValues() { return fuelValues; }
    public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.VANILLA; }
    public List<Entity> getAllEntities() { return entities; }

    /**
     * This always returns true, unlike Minecraft, which can refuse to add an entity.
     */
    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    /**
     * The position, volume, pitch and excluded entity are ignored and only the sound and source
     * are recorded, unlike Minecraft, which plays the sound to nearby players.
     */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source));
    }

    /** The first solid block face on the way from the context's start to its end, or a miss at the end. */
    public BlockHitResult clip(ClipContext context) {
        // The context's block, fluid and entity settings are ignored and every solid block counts
        // as a full cube, unlike Minecraft, which uses each block's own shape.
        Vec3 from = context.from(), to = context.to();
        BlockHitResult best = BlockHitResult.miss(to);
        for (BlockPos pos : solidBlocks) {
            AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            Vec3 at = box.clip(from, to).orElse(null);
            if (at != null && (best.getType() == HitResult.Type.MISS || from.distanceToSqr(at) < from.distanceToSqr(best.getLocation())))
                best = new BlockHitResult(at, faceAt(box, at));
        }
        return best;
    }

    private static Direction faceAt(AABB box, Vec3 at) {
        double[] gaps = {at.y - box.minY, box.maxY - at.y, at.z - box.minZ, box.maxZ - at.z, at.x - box.minX, box.maxX - at.x};
        Direction[] faces = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
        int nearest = 0;
        for (int i = 1; i < gaps.length; i++) if (gaps[i] < gaps[nearest]) nearest = i;
        return faces[nearest];
    }
}
