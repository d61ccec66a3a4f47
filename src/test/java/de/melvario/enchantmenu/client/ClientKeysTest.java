package de.melvario.enchantmenu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;
import de.melvario.enchantmenu.TestGame;
import de.melvario.enchantmenu.client.screen.EnchantScreen;
import de.melvario.enchantmenu.projectile.ModEnchantments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The client's keys (enchanting screen, double jump), pressed and released around client ticks as the keyboard does. */
class ClientKeysTest {
    final TestGame game = new TestGame();
    final Minecraft mc = game.client();
    final ServerPlayer server = game.server.getPlayerList().getPlayer(mc.player.getUUID());

    private void tap(int key) {
        mc.press(key);
        mc.tick();
        mc.release(key);
        mc.tick();
    }

    @Test
    void keyKOpensTheEnchantingScreenOnTheNextTick() {
        mc.press(InputConstants.KEY_K);
        assertNull(mc.gui.screen());
        mc.tick();
        Screen screen = assertInstanceOf(EnchantScreen.class, mc.gui.screen());
        mc.release(InputConstants.KEY_K);

        tap(InputConstants.KEY_K); // a screen is open: nothing new opens, and the press is dropped
        assertSame(screen, mc.gui.screen());
        mc.gui.setScreen(null);
        mc.tick();
        assertNull(mc.gui.screen());

        mc.player = null;
        tap(InputConstants.KEY_K);
        assertNull(mc.gui.screen());
    }

    /** Jump key tapped with the client player on the ground or not; returns its upward speed after a client and a server tick. */
    private double jump(boolean onGround) {
        mc.player.setOnGround(onGround);
        mc.player.setDeltaMovement(Vec3.ZERO);
        server.fallDistance = 5;
        tap(InputConstants.KEY_SPACE);
        game.server.tick();
        return mc.player.getDeltaMovement().y;
    }

    @Test
    void doubleJumpKeyGivesOneJumpInMidAirWithTheBoots() {
        server.setItemSlot(EquipmentSlot.FEET, game.stack(Items.DIAMOND_BOOTS, 1, ModEnchantments.DOUBLE_JUMP, 1));
        mc.player.setOnGround(true);
        mc.tick();

        assertEquals(0.42, jump(false), 1e-9);
        assertEquals(0, server.fallDistance); // the server half ran

        assertEquals(0, jump(false)); // not twice before landing
        assertEquals(0, jump(true)); // not on the ground (this lands)
        assertEquals(5, server.fallDistance);
        assertEquals(0.42, jump(false), 1e-9); // after landing, again

        mc.player.getAbilities().flying = true;
        jump(true);
        assertEquals(0, jump(false));
        mc.player.getAbilities().flying = false;
        mc.player.setInWater(true);
        assertEquals(0, jump(false));
        mc.player.setInWater(false);

        server.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        jump(true);
        assertEquals(0, jump(false));
        assertEquals(5, server.fallDistance);
    }
}
