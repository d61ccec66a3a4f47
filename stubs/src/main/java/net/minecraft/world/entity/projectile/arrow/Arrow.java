/* Stand-in for Minecraft's Arrow, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's Arrow, carries no potion effects from tipped arrow stacks.
 */
public class Arrow extends AbstractArrow {
    public Arrow(EntityType<Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity owner, ItemStack pickup, ItemStack weapon) {
        super(EntityTypes.ARROW, level, owner, null, pickup, weapon);
    }

    public Arrow(Level level, double x, double y, double z, ItemStack pickup, ItemStack weapon) {
        super(EntityTypes.ARROW, level, null, new Vec3(x, y, z), pickup, weapon);
    }
}
