package de.melvario.enchantmenu.projectile;

import de.melvario.enchantmenu.EnchantMenu;
import de.melvario.enchantmenu.mixin.CreeperAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Level lookup helpers and the double jump, chain lightning, scatter and searching enchantment logic. */
public final class ModEnchantments {

    private ModEnchantments() {
    }

    public static final ResourceKey<Enchantment> CHAIN_LIGHTNING = key("chain_lightning");
    public static final ResourceKey<Enchantment> SCATTER = key("scatter");
    public static final ResourceKey<Enchantment> SEARCHING = key("searching");

    public static final ResourceKey<Enchantment> DOUBLE_JUMP = key("double_jump");

    /** Players who double-jumped since last landing — drives the no-fall-damage window. */
    private static final Set<UUID> DOUBLE_JUMPED = ConcurrentHashMap.newKeySet();

    /** Marks a player as having performed a double jump. */
    public static void markDoubleJumped(Player player) {
        DOUBLE_JUMPED.add(player.getUUID());
    }

    /** Cancels the fall damage of a player who recently double-jumped. Returns true if it was cancelled. */
    public static boolean cancelFallDamage(LivingEntity entity, DamageSource source) {
        if (entity instanceof Player player && source.is(DamageTypeTags.IS_FALL)) {
            // remove reports whether the player was present, so only the first fall after a double
            // jump is cancelled, and that fall consumes the entry.
            return DOUBLE_JUMPED.remove(player.getUUID());
        }
        return false;
    }

    /** Drops double-jump entries for players who landed again, are in water, flying or gone. */
    public static void clearLanded(MinecraftServer server) {
        // Skips the player lookups when nobody has double-jumped.
        if (DOUBLE_JUMPED.isEmpty()) return;
        DOUBLE_JUMPED.removeIf(uuid -> {
            Player p = server.getPlayerList().getPlayer(uuid);
            // Landing counts only with zero fall distance; players who are offline, in water or
            // flying also lose the protection.
            return p == null || p.isInWater() || p.getAbilities().flying
                    || (p.onGround() && p.fallDistance == 0.0);
        });
    }

    private static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, EnchantMenu.id(path));
    }

    /**
     * Resolves an enchantment level from an ItemStack by ResourceKey; 0 for a missing or empty stack.
     */
    public static int level(Level level, ItemStack stack, ResourceKey<Enchantment> key) {
        if (stack == null || stack.isEmpty()) return 0;
        // A key missing from the registry gives 0 rather than an error.
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .get(key)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, stack))
                .orElse(0);
    }

    /**
     * The ItemStack a projectile was fired from: the pickup stack for arrows, otherwise the
     * stack remembered when the projectile was spawned.
     */
    public static ItemStack sourceItemOf(Projectile projectile) {
        if (projectile instanceof AbstractArrow arrow) {
            return arrow.getPickupItemStackOrigin();
        }
        ItemStack stack = ((EnchantedProjectile) projectile).enchantmenu$getSourceStack();
        return stack == null ? ItemStack.EMPTY : stack;
    }

    /** Highest level of a projectile enchantment – from the ammo AND from the weapon. */
    public static int levelOn(Projectile projectile, ResourceKey<Enchantment> key) {
        int lvl = level(projectile.level(), sourceItemOf(projectile), key);
        // For arrows the weapon also counts; ammo at level 1 and a bow at level 3 gives 3.
        if (projectile instanceof AbstractArrow arrow) {
            lvl = Math.max(lvl, level(projectile.level(), arrow.getWeaponItem(), key));
        }
        return lvl;
    }

    /**
     * Players and armor stands are never chained to or homed onto.
     */
    private static boolean isValidTarget(LivingEntity e, Entity exclude1, Entity exclude2) {
        return e.isAlive() && e != exclude1 && e != exclude2
                && !(e instanceof Player) && !(e instanceof ArmorStand);
    }

    /**
     * Chain Lightning: purely visual bolts plus directly applied lightning damage that jumps to
     * the nearest targets around the hit entity. Lightning and explosion damage never trigger it,
     * so the chain does not recurse. Damage, jump count and range grow with the level.
     * <p>
     * Creepers touched by the bolt are charged, not damaged.
     */
    public static void chainLightning(ServerLevel level, LivingEntity target, DamageSource source) {
        if (source.is(DamageTypeTags.IS_LIGHTNING) || source.is(DamageTypeTags.IS_EXPLOSION)) return;
        int lvl = 0;
        Entity attacker = source.getEntity();
        // Projectile hits take the level from the ammo and the weapon. Melee counts only when the
        // attacker struck directly, using the main-hand item.
        if (source.getDirectEntity() instanceof Projectile projectile) {
            lvl = levelOn(projectile, CHAIN_LIGHTNING);
        } else if (attacker instanceof LivingEntity living && source.getDirectEntity() == living) {
            lvl = level(level, living.getMainHandItem(), CHAIN_LIGHTNING);
        }
        if (lvl <= 0) return;

        // Level 1 gives a radius of 7, 2 jumps and 6 damage; level 3 gives 11, 4 and 10. Caps
        // apply from level 10 for the radius, level 11 for jumps and level 98 for damage.
        double radius = Math.min(5 + 2 * lvl, 24);
        int jumps = Math.min(1 + lvl, 12);
        float damage = Math.min(4.0f + 2.0f * lvl, 200.0f);

        // The first target only gets a visual bolt, because its damage came from the original hit.
        visualBolt(level, target.position());
        if (target instanceof Creeper creeper) {
            charge(creeper);
        }

        LivingEntity from = target;
        List<LivingEntity> hit = new ArrayList<>();
        // The first target is in the list so the chain never jumps back to it.
        hit.add(target);
        for (int i = 0; i < jumps; i++) {
            final LivingEntity current = from;
            // Each jump searches around the last entity hit, not the first target, so the chain
            // can travel up to jumps times the radius.
            LivingEntity next = level.getEntitiesOfClass(LivingEntity.class,
                            current.getBoundingBox().inflate(radius),
                            e -> isValidTarget(e, attacker, null) && !hit.contains(e))
                    .stream()
                    .min(Comparator.comparingDouble(e -> e.distanceToSqr(current)))
                    .orElse(null);
            if (next == null) break;
            hit.add(next);
            visualBolt(level, next.position());
            if (next instanceof Creeper nextCreeper) {
                charge(nextCreeper);
            } else {
                // A lightning damage source, so the nested hurtServer call makes chainLightning
                // return at once.
                next.hurtServer(level, level.damageSources().lightningBolt(), damage);
            }
            from = next;
        }
    }

    /** Charges a creeper; the Powered flag comes from a mixin via {@link CreeperAccessor}. */
    private static void charge(Creeper creeper) {
        // Setting the synced data flag shows the charged state on clients without a damaging bolt.
        creeper.getEntityData().set(CreeperAccessor.enchantmenu$getPoweredData(), true);
    }

    private static void visualBolt(ServerLevel level, Vec3 pos) {
        // No bolt appears if create returns null.
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        if (bolt != null) {
            bolt.snapTo(pos);
            // A visual-only bolt deals no damage and lights no fires; all chain damage comes from
            // hurtServer.
            bolt.setVisualOnly(true);
            level.addFreshEntity(bolt);
        }
    }

    /**
     * Scatter: when the projectile hits, {@code 2 + level} new projectiles of the same type are
     * launched in a star pattern around the hit surface — with the same enchantments plus those
     * of the firing weapon, but WITHOUT scatter (so the children cannot scatter again). Only when
     * the source item is a {@link ProjectileItem}.
     */
    public static void scatter(ServerLevel level, Projectile projectile, HitResult hit) {
        int lvl = levelOn(projectile, SCATTER);
        if (lvl <= 0) return;

        // A one-item copy, so the edits below never touch the projectile's stored or pickup stack.
        ItemStack source = sourceItemOf(projectile).copyWithCount(1);
        if (!(source.getItem() instanceof ProjectileItem projectileItem)) return;

        // Weapon enchantments are merged in, keeping the higher level; ammo at level 2 and weapon
        // at level 1 keeps 2. A dispensed arrow has no weapon.
        if (projectile instanceof AbstractArrow arrow && arrow.getWeaponItem() != null && !arrow.getWeaponItem().isEmpty()) {
            ItemEnchantments weaponEnchants = EnchantmentHelper.getEnchantmentsForCrafting(arrow.getWeaponItem());
            EnchantmentHelper.updateEnchantments(source, m -> weaponEnchants.entrySet().forEach(e -> {
                if (m.getLevel(e.getKey()) < e.getIntValue()) m.set(e.getKey(), e.getIntValue());
            }));
        }
        // Scatter is removed after the merge, which also drops a scatter level inherited from the
        // weapon, so children cannot scatter.
        EnchantmentHelper.updateEnchantments(source, m -> m.removeIf(h -> h.is(SCATTER)));

        Vec3 pos = hit.getLocation();
        if (hit instanceof BlockHitResult blockHit) {
            // Block hits spawn children 0.3 blocks out from the hit face so they do not start
            // inside the block; entity hits spawn them half a block higher.
            pos = pos.add(Vec3.atLowerCornerOf(blockHit.getDirection().getUnitVec3i()).scale(0.3));
        } else {
            pos = pos.add(0, 0.5, 0);
        }

        // Level 1 gives 3 children; the cap of 16 applies from level 14.
        int count = Math.min(2 + lvl, 16);
        Entity owner = projectile.getOwner();
        for (int i = 0; i < count; i++) {
            // The direction passed here is replaced by the shoot call below.
            Projectile child = projectileItem.asProjectile(level, pos, source.copy(), Direction.UP);
            if (child == null) continue;
            if (owner != null) child.setOwner(owner);
            if (child instanceof AbstractArrow childArrow) {
                // Scattered arrows cannot be picked up.
                childArrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            } else {
                ((EnchantedProjectile) child).enchantmenu$setSourceStack(source.copy());
            }
            // Children are spaced evenly around a circle, each jittered by up to 0.4 rad; a count
            // of 4 gives base angles of 0, π/2, π and 3π/2.
            double angle = Math.PI * 2 * i / count
                    + level.getRandom().nextDouble() * 0.4;
            // The vertical component of 0.35 to 0.85 throws the children upward, at speed 0.8 with
            // an inaccuracy of 4.
            double up = 0.35 + level.getRandom().nextDouble() * 0.5;
            child.shoot(Math.cos(angle), up, Math.sin(angle), 0.8f, 4f);
            level.addFreshEntity(child);
        }
    }

    /** Line of sight from the projectile to the center or eye of the target – no homing through walls. */
    private static boolean canSee(ServerLevel level, Projectile projectile, LivingEntity target) {
        Vec3 from = projectile.position();
        // The center is tried first, then the eyes; either clear ray counts as visible.
        for (Vec3 to : new Vec3[]{ target.getBoundingBox().getCenter(), target.getEyePosition() }) {
            HitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, projectile));
            if (hit.getType() == HitResult.Type.MISS) return true;
        }
        return false;
    }

    /** Searching: steers the projectile mid-flight toward the nearest visible target in front of it. */
    public static void searchingTick(Projectile projectile) {
        if (!(projectile.level() instanceof ServerLevel level)) return;
        EnchantedProjectile marker = (EnchantedProjectile) projectile;
        if (marker.enchantmenu$lastHomingTick() == projectile.tickCount) return;
        marker.enchantmenu$setLastHomingTick(projectile.tickCount);

        // Homing only starts after a few ticks in flight.
        if (projectile.tickCount < 3) return;

        Vec3 velocity = projectile.getDeltaMovement();
        double speed = velocity.length();
        // Projectiles moving slower than 0.2 blocks per tick are not steered.
        if (speed < 0.2) return;

        int lvl = levelOn(projectile, SEARCHING);
        if (lvl <= 0) return;
        // Level 1 gives a radius of 12 and a turn of 0.25. The radius is capped at 48 from level
        // 10, and the turn at 0.9 from level 8.
        double radius = Math.min(8 + 4 * lvl, 48);

        Entity owner = projectile.getOwner();
        Vec3 here = projectile.position();
        Vec3 forward = velocity.normalize();
        LivingEntity target = level.getEntitiesOfClass(LivingEntity.class, projectile.getBoundingBox().inflate(radius),
                        e -> isValidTarget(e, owner, null)
                                // Only in front of the projectile (within ~78° of the flight direction).
                                && e.getBoundingBox().getCenter().subtract(here).normalize().dot(forward) > 0.2
                                // No homing through walls.
                                && canSee(level, projectile, e))
                .stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(here)))
                .orElse(null);
        if (target == null) return;

        Vec3 toTarget = target.getBoundingBox().getCenter().subtract(here).normalize();
        double turn = Math.min(0.15 + 0.1 * lvl, 0.9);
        // The in-front filter keeps toTarget within about 78° of forward, so the lerp never
        // collapses to a zero vector before normalize. A turn of 0.25 moves a quarter of the way
        // toward the target each tick.
        Vec3 newDir = forward.lerp(toTarget, turn).normalize();
        // Homing changes the direction, not the speed of the projectile.
        projectile.setDeltaMovement(newDir.scale(speed));
        // Forces the changed velocity to be sent to clients.
        projectile.needsSync = true;
    }
}
