/* Stand-in for Minecraft's SoundEvents, written to run Enchant Menu here; not the real class. */
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BREEZE_JUMP = new SoundEvent(Identifier.withDefaultNamespace("entity.breeze.jump"));
}
