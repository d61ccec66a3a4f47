/* Stand-in for Minecraft's Creeper, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = SynchedEntityData.defineId();

    public Creeper(EntityType<Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_IS_POWERED, false);
    }

    /**
     * This stub never sets it, unlike Minecraft, where lightning powers creepers.
     */
    public boolean isPowered() { return entityData.get(DATA_IS_POWERED); }
}
