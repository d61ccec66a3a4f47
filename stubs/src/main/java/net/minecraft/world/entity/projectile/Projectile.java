/* Stand-in for Minecraft's Projectile, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.projectile;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies straight by its velocity (no gravity or drag here) and hits the first living entity or solid block on its way. */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * The stack is ignored here, where Minecraft also applies its projectile-spawned enchantment
     * effects after adding the entity.
     */
    public static <T extends Projectile> T spawnProjectile(T projectile, ServerLevel level, ItemStack stack, Consumer<T> shoot) {
        shoot.accept(projectile);
        level.addFreshEntity(projectile);
        return projectile;
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /** Aims along (x, y, z), turned aside by about 0.0075 * inaccuracy at random, at exactly the given speed. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        var random = level().getRandom();
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.normalize().scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        if (getDeltaMovement().lengthSqr() < 1.0e-7) return;
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, new AABB(from, end).inflate(1), this::canHitEntity)) {
            Vec3 at = e.getBoundingBox().inflate(0.3).clip(from, end).orElse(null);
            if (at != null && (hit.getType() == HitResult.Type.MISS || from.distanceToSqr(at) < from.distanceToSqr(hit.getLocation())))
                hit = new EntityHitResult(e, at);
        }
        setPos(hit.getType() == HitResult.Type.MISS ? to : hit.getLocation());
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
    }

    /**
     * This stub never lets a projectile hit its owner, while Minecraft allows it once the
     * projectile has left the owner.
     */
    protected boolean canHitEntity(Entity e) {
        return e.isAlive() && e != owner;
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult e) onHitEntity(e);
        else if (hit instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    /**
     * Empty here; Minecraft's version lets the struck block react to the projectile.
     */
    protected void onHitBlock(BlockHitResult hit) {
    }
}
