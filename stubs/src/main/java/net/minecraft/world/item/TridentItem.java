/* Stand-in for Minecraft's TridentItem, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }

    /** Throws the trident (it leaves the hand) where the thrower looks, at speed 2.5. */
    public boolean releaseUsing(ItemStack trident, Level level, LivingEntity thrower, int timeLeft) {
        if (!(level instanceof ServerLevel serverLevel)) return false;
        Vec3 look = thrower.getLookAngle();
        Projectile.spawnProjectile(new ThrownTrident(level, thrower, trident), serverLevel, trident,
                thrown -> thrown.shoot(look.x, look.y, look.z, 2.5f, 1));
        if (!(thrower instanceof Player player && player.getAbilities().instabuild)) trident.shrink(1);
        return true;
    }
}
