/*
 * Defines the serverbound packet, which carries no data, asking the server to open a backpack. One
 * shared instance is both sent and decoded, because the unit codec writes no bytes and always
 * yields INSTANCE; TYPE is the id the packet is registered under.
 */
package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Client asks to open a backpack – server decides which one that is. */
public final class OpenBackpackPayload implements CustomPacketPayload {
    public static final OpenBackpackPayload INSTANCE = new OpenBackpackPayload();

    public static final CustomPacketPayload.Type<OpenBackpackPayload> TYPE =
            new CustomPacketPayload.Type<>(EnchantMenu.id("open_backpack"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBackpackPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    private OpenBackpackPayload() {
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
