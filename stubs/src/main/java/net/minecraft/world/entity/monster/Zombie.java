/* Stand-in for Minecraft's Zombie, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A plain mob the host's tests use as a target. */
public class Zombie extends LivingEntity {
    public Zombie(EntityType<Zombie> type, Level level) {
        super(type, level);
    }
}
