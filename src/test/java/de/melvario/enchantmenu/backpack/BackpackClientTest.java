/*
 * Checks the backpack from the client side. One long test joins a client, opens the backpack with
 * key B and fills the server's menu with cursor clicks. It then checks the client's synced menu,
 * the rendered screen, the design buttons and shift-clicking. A second test builds the item
 * tooltip without a running game.
 */
package de.melvario.enchantmenu.backpack;

import static net.minecraft.world.inventory.ClickType.PICKUP;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import de.melvario.enchantmenu.TestGame;
import de.melvario.enchantmenu.client.backpack.BackpackScreen;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.junit.jupiter.api.Test;

/** The backpack on the client: key B, the synced menu copy, the drawn screen and its buttons, the tooltip. */
class BackpackClientTest {
    @Test
    void keyBOpensTheSyncedScreenWhoseButtonsChangeTheDesign() throws IOException {
        TestGame g = new TestGame();
        Minecraft client = g.client();
        // The client joined as one more player, so its server-side player is the last in the
        // player list, not g.player.
        ServerPlayer sp = g.server.getPlayerList().getPlayers().getLast();
        // The client's ServerPlayer shares this inventory, so the backpack lands where the server
        // looks for it.
        client.player.getInventory().setItem(0, new ItemStack(Backpacks.BACKPACKS[BackpackTier.IRON.ordinal()]));
        client.press(InputConstants.KEY_B);
        client.tick();
        client.release(InputConstants.KEY_B);
        g.server.tick();
        BackpackMenu menu = assertInstanceOf(BackpackScreen.class, client.gui.screen()).getMenu();
        BackpackMenu server = (BackpackMenu) sp.containerMenu;
        assertEquals(BackpackTier.IRON, menu.tier);
        // Fills the server menu with a furnace upgrade, stack upgrade I, and 64 then 36 coal in
        // storage slot 0. The 100 fits only under the 128 limit. Raw iron and coal then go into
        // the furnace.
        for (Object[] put : new Object[][] {{server.upgradeStart, new ItemStack(Backpacks.FURNACE_UPGRADE)},
                {server.upgradeStart + 1, new ItemStack(Backpacks.STACK_UPGRADES[0])}, {0, new ItemStack(Items.COAL, 64)},
                {0, new ItemStack(Items.COAL, 36)}, {server.furnaceStart, new ItemStack(Items.RAW_IRON)},
                {server.furnaceStart + 1, new ItemStack(Items.COAL)}}) {
            server.setCarried((ItemStack) put[1]);
            server.clicked((int) put[0], 0, PICKUP, sp);
        }
        // After 20 ticks the client's menu copy must show the furnace, its lit state, the 128
        // limit, the 100 coal and a tenth of the cook progress.
        for (int i = 0; i < 20; i++) g.server.tick();
        assertTrue(menu.hasFurnace() && !menu.hasCrafting() && menu.isLit());
        assertEquals(128, menu.stackLimit());
        assertEquals(100, menu.slots.get(0).getItem().getCount());
        assertEquals(0.1f, menu.cookProgress(), 1e-6);

        BackpackLayout l = menu.layout;
        // The screen is centred, so left and top are half the spare width and height. The design
        // preview sits 38 pixels in from the right edge of the main area.
        int left = (client.width - l.width) / 2, top = (client.height - l.height) / 2, preview = left + l.mainX + l.mainW - 38;
        GuiGraphicsExtractor frame = client.gui.render(preview + 5, top + 8);
        new File("target").mkdirs();
        ImageIO.write(frame.image(), "png", new File("target/backpack-screen.png"));
        assertEquals(List.of("Design: Classic", "Change it with < and >"), frame.tooltip().stream().map(Component::getString).toList());
        int flameX = left + l.furnaceInX + 1, flameY = top + l.furnaceInY + 19;
        assertEquals(0xFFFF8A1E, frame.image().getRGB(flameX + 3, flameY + 10), "the flame burns");
        // playerStart + 27 is the first hotbar slot, which holds the open backpack. The next slot
        // is free and is used for comparison.
        var locked = menu.slots.get(menu.playerStart + 27);
        var free = menu.slots.get(menu.playerStart + 28);
        assertTrue(brightness(frame.image().getRGB(left + locked.x + 1, top + locked.y + 1))
                < brightness(frame.image().getRGB(left + free.x + 1, top + free.y + 1)), "the backpack's own slot is darkened");

        // One click on > moves the design from 0 to 1, both on the server's stack and in the
        // client's menu.
        client.click(preview + 25, top + 12); // ">"
        assertEquals(1, BackpackDesign.get(sp.getInventory().getItem(0)));
        assertEquals(1, menu.design());
        assertEquals("Design: Red", client.gui.render(preview + 5, top + 8).tooltip().getFirst().getString());

        sp.getInventory().setItem(1, new ItemStack(Items.DIAMOND, 3));
        client.press(InputConstants.KEY_LSHIFT);
        // Shift-click moves the 3 diamonds from hotbar slot 1 into storage slot 1, because slot 0
        // holds coal.
        client.click(left + free.x + 8, top + free.y + 8);
        client.release(InputConstants.KEY_LSHIFT);
        g.server.tick();
        assertTrue(sp.getInventory().getItem(1).isEmpty());
        assertEquals(3, menu.slots.get(1).getItem().getCount(), "shift-clicked into the storage");
        var diamonds = menu.slots.get(1);
        assertEquals(List.of("Diamond"), client.gui.render(left + diamonds.x + 8, top + diamonds.y + 8).tooltip().stream().map(Component::getString).toList());
        // Escape closes the menu on the server too, and reopening builds a new menu instead of
        // reusing the old one.
        client.press(InputConstants.KEY_ESCAPE);
        assertSame(sp.inventoryMenu, sp.containerMenu);
        client.press(InputConstants.KEY_B);
        client.tick();
        client.release(InputConstants.KEY_B);
        g.server.tick();
        assertNotSame(menu, assertInstanceOf(BackpackScreen.class, client.gui.screen()).getMenu());
    }

    /**
     * Sums the red, green and blue channels and ignores alpha.
     */
    private static int brightness(int argb) {
        return (argb >> 16 & 0xFF) + (argb >> 8 & 0xFF) + (argb & 0xFF);
    }

    @Test
    void tooltipNamesSlotsDesignAndHints() {
        // Registries are booted so the item can be built without a game. Design 6 is named
        // Creeper, and the first tier has 27 slots and 1 upgrade slot.
        Bootstrap.bootStrap();
        ItemStack pack = new ItemStack(Backpacks.BACKPACKS[0]);
        BackpackDesign.set(pack, 6);
        List<String> lines = new ArrayList<>();
        pack.getItem().appendHoverText(pack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> lines.add(c.getString()), TooltipFlag.NORMAL);
        assertEquals(List.of("27 slots, 1 upgrade slots", "Design: Creeper", "Use or press B to open", "Can be worn in the back slot"), lines);
    }
}
