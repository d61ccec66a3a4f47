/* Stand-in for Fabric API's ClientPlayNetworking, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Sends to the server player of the connected client: written with the type's codec, read back, handed to its receiver. */
public final class ClientPlayNetworking {
    private static ServerPlayer connection;

    /** Host: the server player this client plays as from now on. */
    public static void connect(ServerPlayer player) {
        connection = player;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(T payload) {
        if (connection == null) throw new IllegalStateException("Not connected to a server");
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec((CustomPacketPayload.Type<T>) payload.type());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        try {
            codec.encode(buf, payload);
            T read = codec.decode(buf);
            if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after reading " + payload.type().id());
            ServerPlayNetworking.deliver(connection, read);
        } finally {
            buf.release();
        }
    }
}
