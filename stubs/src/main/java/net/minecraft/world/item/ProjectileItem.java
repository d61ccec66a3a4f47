/* Stand-in for Minecraft's ProjectileItem, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item that can become its projectile without a shooter (dispensers, scatter). */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Vec3 pos, ItemStack stack, Direction direction);
}
