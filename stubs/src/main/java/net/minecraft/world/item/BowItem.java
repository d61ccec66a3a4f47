/* Stand-in for Minecraft's BowItem, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BowItem extends Item {
    public static final int USE_DURATION = 72000;

    public BowItem(Properties properties) {
        super(properties);
    }

    /** Shoots the first arrow (off hand, then slots 0-35) at up to speed 3 after 20 ticks of drawing; false without arrows. */
    public boolean releaseUsing(ItemStack bow, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player) || !(level instanceof ServerLevel serverLevel)) return false;
        Inventory inventory = player.getInventory();
        int slot = Inventory.SLOT_OFFHAND;
        for (int i = 0; i < Inventory.INVENTORY_SIZE && !(inventory.getItem(slot).getItem() instanceof ArrowItem); i++) slot = i;
        ItemStack ammo = inventory.getItem(slot);
        if (!(ammo.getItem() instanceof ArrowItem arrowItem)) return false;
        float speed = 3 * Math.min(1, (USE_DURATION - timeLeft) / 20f);
        Vec3 look = player.getLookAngle();
        Projectile.spawnProjectile(arrowItem.createArrow(level, ammo, player, bow), serverLevel, ammo,
                arrow -> arrow.shoot(look.x, look.y, look.z, speed, 1));
        if (!player.getAbilities().instabuild) ammo.shrink(1);
        return true;
    }
}
