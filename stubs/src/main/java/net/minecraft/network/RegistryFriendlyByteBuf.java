/* Stand-in for Minecraft's RegistryFriendlyByteBuf, written to run Enchant Menu here; not the real class. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
