/* Stand-in for Minecraft's MultiPlayerGameMode, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** Sends the player's menu actions to the server, which here handles them at once. */
public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** A menu button press; the server's open menu acts on it if it is the menu the client means. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId == containerId && menu.clickMenuButton(serverPlayer, buttonId)) menu.broadcastChanges();
    }

    /** A slot click (see AbstractContainerMenu.clicked), with the same check. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId != containerId) return;
        menu.clicked(slotId, button, type, serverPlayer);
        menu.broadcastChanges();
    }

    /** The client closed the menu's screen; the server closes the menu if it is still the open one. */
    public void handleContainerClose(int containerId) {
        if (serverPlayer.containerMenu.containerId == containerId) serverPlayer.closeContainer();
    }
}
