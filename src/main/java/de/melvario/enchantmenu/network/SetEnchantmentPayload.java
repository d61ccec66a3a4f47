package de.melvario.enchantmenu.network;

import de.melvario.enchantmenu.EnchantMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Carries an enchantment id and the level to set it to.
 */
public record SetEnchantmentPayload(Identifier enchantment, int level) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SetEnchantmentPayload> TYPE =
            new CustomPacketPayload.Type<>(EnchantMenu.id("set_enchantment"));

    /**
     * Wire order is the id, then the level as a VarInt. The level is not range-checked here; zero,
     * negative or large values arrive as sent.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetEnchantmentPayload> CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, SetEnchantmentPayload::enchantment,
            ByteBufCodecs.VAR_INT, SetEnchantmentPayload::level,
            SetEnchantmentPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
