/* Stand-in for Minecraft's LocalPlayer, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

/** The client's player: its own movement state, and the same inventory (so the same hands and armour) as its ServerPlayer. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(EntityTypes.PLAYER, level, serverPlayer.getUUID(), serverPlayer.getInventory());
    }
}
