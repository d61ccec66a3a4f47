/* Stand-in for Minecraft's ArrowItem, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ArrowItem extends Item implements ProjectileItem {
    public ArrowItem(Properties properties) {
        super(properties);
    }

    /** An arrow that gives back one of the ammo when picked up and knows the weapon it left. */
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, ItemStack weapon) {
        return new Arrow(level, shooter, ammo.copyWithCount(1), weapon);
    }

    @Override
    public Projectile asProjectile(Level level, Vec3 pos, ItemStack stack, Direction direction) {
        Arrow arrow = new Arrow(level, pos.x, pos.y, pos.z, stack.copyWithCount(1), null);
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        return arrow;
    }
}
