/* Stand-in for Minecraft's ServerGamePacketListenerImpl, written to run Enchant Menu here; not the real class. */
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A player's connection. Singleplayer: a packet is handled by the client at once (a slot of the open menu's client copy). */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        AbstractContainerMenu menu = player.containerMenu;
        if (packet instanceof ClientboundContainerSetSlotPacket p && menu.containerId == p.getContainerId() && menu.remote != null)
            menu.remote.setItem(p.getSlot(), p.getStateId(), p.getItem());
    }
}
