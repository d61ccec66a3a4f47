/*
 * Carries an enchantment id string and an int level from client to server. On the server, a
 * scheduled task looks the id up in Enchantment.field_185264_b and passes any match, with the
 * level, to EnchantMenu.applyEnchantment for the sending player.
 */
package de.melvario.enchantmenu.network;

import de.melvario.enchantmenu.EnchantMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent from the client to the server to apply the desired enchantment and level to the sending player.
 * Unknown enchantment ids are logged and ignored.
 */
public class MessageSetEnchantment implements IMessage {

	/**
	 * The empty default keeps the field non-null when the no-arg constructor is used.
	 */
	public String enchantment = "";
	public int level;

	/**
	 * Forge creates incoming messages through this constructor and then fills them with fromBytes.
	 */
	public MessageSetEnchantment() {
	}

	public MessageSetEnchantment(String enchantment, int level) {
		this.enchantment = enchantment;
		this.level = level;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// Reads in the same order toBytes writes: the UTF-8 id first, then the four-byte level.
		enchantment = ByteBufUtils.readUTF8String(buf);
		level = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, enchantment);
		buf.writeInt(level);
	}

	public static class Handler implements IMessageHandler<MessageSetEnchantment, IMessage> {
		@SuppressWarnings("CodeBlock2Expr")
		@Override
		public IMessage onMessage(MessageSetEnchantment message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			player.func_71121_q().func_152344_a(new Runnable() {
				@Override
				public void run() {
					Enchantment ench = (Enchantment) Enchantment.field_185264_b.func_82594_a(new ResourceLocation(message.enchantment));
					// An id with no registry match gives null, so the raw string is logged and
					// nothing is applied.
					if (ench == null) {
						EnchantMenu.LOGGER.warn("Unbekannte Verzauberung: {}", message.enchantment);
						return;
					}
					EnchantMenu.applyEnchantment(player, ench, message.level);
				}
			});

			return null;
		}
	}

}
