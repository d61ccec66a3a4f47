/* Stand-in for Minecraft's Snowball, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hits a living entity for 0 with thrown damage; goes on any hit. */
public class Snowball extends Projectile {
    public Snowball(EntityType<Snowball> type, Level level) {
        super(type, level);
    }

    /** Thrown by owner from its eyes, or (owner null) placed at pos. */
    public Snowball(Level level, LivingEntity owner, Vec3 pos) {
        this(EntityTypes.SNOWBALL, level);
        setPos(owner != null ? owner.getEyePosition().add(0, -0.1, 0) : pos);
        setOwner(owner);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (hit.getEntity() instanceof LivingEntity target && level() instanceof ServerLevel sl)
            target.hurtServer(sl, sl.damageSources().thrown(this, getOwner()), 0);
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        discard();
    }
}
