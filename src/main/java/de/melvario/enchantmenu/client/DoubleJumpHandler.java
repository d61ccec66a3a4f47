package de.melvario.enchantmenu.client;

import de.melvario.enchantmenu.network.DoubleJumpPayload;
import de.melvario.enchantmenu.projectile.ModEnchantments;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Client half of the double jump: a new press of the jump key in mid-air with double_jump boots
 * jumps once more and asks the server to reset the fall distance. One such jump per landing.
 */
public final class DoubleJumpHandler {

    private static boolean jumpWasDown;
    private static boolean usedInAir;

    private DoubleJumpHandler() {
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) return;
        // Only the tick on which the key goes down counts, so holding it jumps once.
        boolean down = client.options.keyJump.isDown();
        boolean pressed = down && !jumpWasDown;
        jumpWasDown = down;
        if (player.onGround()) {
            usedInAir = false;
            return;
        }
        if (!pressed || usedInAir || player.getAbilities().flying || player.isInWater()) return;
        if (ModEnchantments.level(player.level(), player.getItemBySlot(EquipmentSlot.FEET), ModEnchantments.DOUBLE_JUMP) <= 0) return;
        usedInAir = true;
        player.jumpFromGround();
        ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
    }
}
