/* Stand-in for Minecraft's MenuScreens, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen made for each menu type, and (host) the client's half of opening a menu. */
public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        AbstractContainerMenu.clientOpener = MenuScreens::open;
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** The client whose player shares the server player's inventory builds its copy of the menu from the opening data, links it for syncing and shows its screen. */
    @SuppressWarnings("unchecked")
    private static void open(Player serverPlayer, AbstractContainerMenu serverMenu, RegistryFriendlyByteBuf openingData, Component title) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null || client.player.getInventory() != serverPlayer.getInventory()) return;
        Inventory inventory = client.player.getInventory();
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, inventory, openingData);
        serverMenu.remote = menu;
        var constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(serverMenu.getType());
        if (constructor != null) client.gui.setScreen(constructor.create(menu, inventory, title));
        client.player.containerMenu = menu;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
