/*
 * Carries an empty client-to-server request; on receipt it schedules a task for the sending
 * player. If the item in the player's FEET slot has a positive DOUBLE_JUMP level, the task sets
 * field_70143_R to zero, adds the player's func_110124_au value to the shared
 * ModEnchantments.DOUBLE_JUMPED collection, and plays a sound at the player's position.
 */
package de.melvario.enchantmenu.network;

import de.melvario.enchantmenu.ModEnchantments;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent from the client to the server to request a double jump for the sending player.
 * The server only performs it if the player's boots carry the double jump enchantment.
 */
public class MessageDoubleJump implements IMessage {

	/**
	 * The message has no payload, so both methods do nothing; the handler gets the player from the
	 * context instead.
	 */
	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<MessageDoubleJump, IMessage> {
		@SuppressWarnings("CodeBlock2Expr")
		@Override
		public IMessage onMessage(MessageDoubleJump message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			player.func_71121_q().func_152344_a(new Runnable() {
				@Override
				public void run() {
					// A level of zero or below ends the task before any state changes or sound.
					if (ModEnchantments.level(player.func_184582_a(EntityEquipmentSlot.FEET), ModEnchantments.DOUBLE_JUMP) <= 0) {
						return;
					}
					player.field_70143_R = 0.0F;
					ModEnchantments.DOUBLE_JUMPED.add(player.func_110124_au());
					player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187524_aN, SoundCategory.PLAYERS, 0.4F, 1.6F);
				}
			});

			// Returning null means no reply message is sent back.
			return null;
		}
	}

}
