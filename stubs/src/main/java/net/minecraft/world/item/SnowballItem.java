/* Stand-in for Minecraft's SnowballItem, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SnowballItem extends Item implements ProjectileItem {
    public SnowballItem(Properties properties) {
        super(properties);
    }

    /** Throws one snowball of the held stack where the player looks, at speed 1.5. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Unlike Minecraft, whose snowball use also plays a throw sound and awards the item-used
        // statistic, this stub only throws and shrinks the stack.
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            Vec3 look = player.getLookAngle();
            Projectile.spawnProjectile(new Snowball(level, player, null), serverLevel, stack,
                    snowball -> snowball.shoot(look.x, look.y, look.z, 1.5f, 1));
        }
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public Projectile asProjectile(Level level, Vec3 pos, ItemStack stack, Direction direction) {
        return new Snowball(level, null, pos);
    }
}
