/* Stand-in for Minecraft's EntityDataSerializers, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.syncher;

import net.minecraft.network.codec.ByteBufCodecs;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = () -> ByteBufCodecs.BOOL;

    private EntityDataSerializers() {
    }
}
