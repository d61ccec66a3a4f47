/* Stand-in for Minecraft's ServerPlayer, written to run Enchant Menu here; not the real class. */
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    /** An offline-mode player: the UUID follows from the name. */
    public ServerPlayer(ServerLevel level, String name) {
        super(EntityTypes.PLAYER, level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), null);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    /** After the carried items tick, the open menu sends its changes to the client and closes if no longer valid. */
    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) closeContainer();
    }
}
