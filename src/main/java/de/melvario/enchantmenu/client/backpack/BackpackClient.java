package de.melvario.enchantmenu.client.backpack;

import de.melvario.enchantmenu.backpack.Backpacks;
import de.melvario.enchantmenu.backpack.OpenBackpackPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.MenuScreens;

/** Client entry: registers the backpack screen and the open key.
 *
 *  The key only sends {@link OpenBackpackPayload}; the server opens the backpack
 *  menu, which in turn opens {@link BackpackScreen}. */
@Environment(EnvType.CLIENT)
public final class BackpackClient {
    private BackpackClient() {}

    public static void init() {
        // Runs BackpackKeys' static initialiser now, so OPEN is registered during client init
        // rather than on the first tick.
        BackpackKeys.init();
        MenuScreens.register(Backpacks.MENU, BackpackScreen::new);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each true result of consumeClick sends at most one payload; a press that fails the
            // guard below is dropped, not kept for a later tick.
            while (BackpackKeys.OPEN.consumeClick()) {
                if (client.player != null && client.gui.screen() == null) {
                    ClientPlayNetworking.send(OpenBackpackPayload.INSTANCE);
                }
            }
        });
    }
}
