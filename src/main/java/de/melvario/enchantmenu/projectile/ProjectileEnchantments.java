package de.melvario.enchantmenu.projectile;

import de.melvario.enchantmenu.EnchantMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Projectile-source enchantments plus what the default Minecraft enchants do on mob hits. */
public final class ProjectileEnchantments {

    private ProjectileEnchantments() {
    }

    public static final ResourceKey<Enchantment> EXPLOSIVE = ResourceKey
            .create(Registries.ENCHANTMENT, EnchantMenu.id("explosive"));

    public static ItemStack enchantedSourceOf(DamageSource source) {
        // Explosion damage yields no stack, so enchantment effects land only on the direct hit and
        // not on every entity caught in an explosive projectile's blast.
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            return ItemStack.EMPTY;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile) {
            return enchantedStackOf(projectile);
        }
        return ItemStack.EMPTY;
    }

    public static ItemStack enchantedStackOf(Projectile projectile) {
        // Tridents count as arrows but are excluded here, so their hits get no effects from this
        // class.
        if (projectile instanceof ThrownTrident) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = projectile instanceof AbstractArrow arrow
                ? arrow.getPickupItemStackOrigin()
                : ((EnchantedProjectile) projectile).enchantmenu$getSourceStack();
        // A source without enchantments counts as empty, so callers skip all further work.
        if (stack == null || stack.isEmpty() || EnchantmentHelper.getEnchantmentsForCrafting(stack).isEmpty()) {
            return ItemStack.EMPTY;
        }
        return stack;
    }

    public static float modifyDamage(ServerLevel level, LivingEntity target, DamageSource source, float amount) {
        ItemStack stack = enchantedSourceOf(source);
        if (stack.isEmpty()) {
            return amount;
        }
        return EnchantmentHelper.modifyDamage(level, stack, target, source, amount);
    }

    public static void afterHit(ServerLevel level, LivingEntity target, DamageSource source) {
        ItemStack stack = enchantedSourceOf(source);
        if (stack.isEmpty()) {
            return;
        }
        Entity projectile = source.getDirectEntity();

        // Fire Aspect and Flame do not stack; the higher level wins, so level 2 burns for 8
        // seconds.
        int fire = Math.max(level(level, stack, Enchantments.FIRE_ASPECT), level(level, stack, Enchantments.FLAME));
        if (fire > 0) {
            // burn time capped at 1000 seconds
            target.igniteForSeconds(Math.min(4.0f * fire, 1000.0f));
        }

        int knock = Math.max(level(level, stack, Enchantments.KNOCKBACK), level(level, stack, Enchantments.PUNCH));
        if (knock > 0 && projectile != null) {
            // Knockback is horizontal only. A nearly stationary projectile (speed under 0.01)
            // falls back to the direction from itself to the target; if that is also tiny, no push
            // is applied.
            Vec3 dir = projectile.getDeltaMovement().multiply(1.0, 0.0, 1.0);
            if (dir.lengthSqr() < 1.0e-4) {
                dir = target.position().subtract(projectile.position()).multiply(1.0, 0.0, 1.0);
            }
            if (dir.lengthSqr() > 1.0e-4) {
                // capped so high levels don't fling entities too far
                double strength = Math.min(knock * 0.6, 50.0);
                Vec3 push = dir.normalize().scale(strength);
                target.push(push.x, 0.1, push.z);
                // Marks the new velocity to be sent to clients.
                target.needsSync = true;
            }
        }

        if (level(level, stack, Enchantments.CHANNELING) > 0) {
            LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
            if (bolt != null) {
                bolt.snapTo(target.position());
                if (source.getEntity() instanceof ServerPlayer player) {
                    bolt.setCause(player);
                }
                level.addFreshEntity(bolt);
            }
        }

        // remaining post-attack effects of the source item's enchantments
        EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, source, stack);
    }

    private static int level(ServerLevel level, ItemStack stack, ResourceKey<Enchantment> key) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        // A key missing from the enchantment registry yields level 0.
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, stack))
                .orElse(0);
    }

    private static float explosionPower(int enchantLevel) {
        // Level 1 gives power 4, and the cap of 16 is reached at level 13.
        return Math.min(3.0f + enchantLevel, 16.0f);
    }

    /** The source entity must not damage itself through its own explosion. */
    private static ExplosionDamageCalculator sparing(Entity spare) {
        return new ExplosionDamageCalculator() {
            @Override
            public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
                return entity != spare && super.shouldDamageEntity(explosion, entity);
            }
        };
    }

    /** Projectile hit: explode at the impact point. */
    public static void explodeOnHit(ServerLevel level, Projectile projectile, HitResult hit) {
        EnchantedProjectile marker = (EnchantedProjectile) projectile;
        if (marker.enchantmenu$hasExploded()) {
            return;
        }
        int lvl = ModEnchantments.levelOn(projectile, EXPLOSIVE);
        if (lvl <= 0) {
            return;
        }
        // The flag is set before discarding and exploding, so a repeated hit call for the same
        // projectile cannot explode twice.
        marker.enchantmenu$setExploded();
        Vec3 pos = hit.getLocation();
        projectile.discard();
        // With no owner, sparing(null) spares no entity.
        level.explode(projectile, null, sparing(projectile.getOwner()), pos.x, pos.y, pos.z,
                explosionPower(lvl), false, Level.ExplosionInteraction.TNT);
    }

    /** Melee hit: explode at the struck entity's center, sparing the attacker. */
    public static void meleeExplosion(ServerLevel level, LivingEntity target, DamageSource source) {
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            return; // an explosion must not start a blast chain
        }
        // Only direct melee qualifies, because projectile hits go through explodeOnHit.
        if (source.getEntity() instanceof LivingEntity attacker && source.getDirectEntity() == attacker) {
            int lvl = level(level, attacker.getMainHandItem(), EXPLOSIVE);
            if (lvl <= 0) {
                return;
            }
            Vec3 pos = target.position();
            // Centred vertically by raising Y half the target's height.
            level.explode(attacker, null, sparing(attacker), pos.x, pos.y + target.getBbHeight() / 2.0f, pos.z,
                    explosionPower(lvl), false, Level.ExplosionInteraction.TNT);
        }
    }
}
