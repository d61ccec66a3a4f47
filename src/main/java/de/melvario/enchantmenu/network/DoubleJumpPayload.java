package de.melvario.enchantmenu.network;

import de.melvario.enchantmenu.EnchantMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Double jump packet (single instance, no fields). */
public final class DoubleJumpPayload implements CustomPacketPayload {

    /**
     * The packet has no fields, so one shared instance serves every send and decode.
     */
    public static final DoubleJumpPayload INSTANCE = new DoubleJumpPayload();
    public static final CustomPacketPayload.Type<DoubleJumpPayload> TYPE =
            new CustomPacketPayload.Type<>(EnchantMenu.id("double_jump"));
    /**
     * The unit codec writes no bytes and always decodes to INSTANCE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DoubleJumpPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    private DoubleJumpPayload() {
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
