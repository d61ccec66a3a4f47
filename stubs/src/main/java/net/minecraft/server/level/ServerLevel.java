/* Stand-in for Minecraft's ServerLevel, written to run Enchant Menu here; not the real class. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** Every explosion so far, for the host to look at. */
    public final List<Explosion> explosions = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(server.registryAccess(), false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RecipeManager recipeAccess() { return RecipeManager.load(); }

    /** Ticks every entity present at the start of the tick, then lets the discarded ones go. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** Hurts the living entities within 2 * radius that the calculator allows, nearer ones harder (up to 7 * radius + 1); blocks stay. */
    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                        float radius, boolean fire, Level.ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        Explosion explosion = new Explosion(source, center, radius);
        explosions.add(explosion);
        DamageSource damage = damageSource != null ? damageSource
                : damageSources().explosion(source, source instanceof Projectile p && p.getOwner() != null ? p.getOwner() : source);
        ExplosionDamageCalculator calc = calculator != null ? calculator : new ExplosionDamageCalculator();
        double reach = radius * 2;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(reach), LivingEntity::isAlive)) {
            double near = 1 - e.position().distanceTo(center) / reach;
            if (near >= 0 && calc.shouldDamageEntity(explosion, e)) {
                e.hurtServer(this, damage, (float) (near * 7 * radius + 1));
                if (fire) e.igniteForSeconds(5);
            }
        }
    }
}
