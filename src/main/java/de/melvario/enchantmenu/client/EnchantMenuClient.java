/*
 * Sets up the client: a key binding for the enchant menu, the double-jump handler and the backpack
 * client. Two listeners run at the end of every client tick, one for double jumping and one for
 * opening the menu.
 */
package de.melvario.enchantmenu.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.melvario.enchantmenu.client.backpack.BackpackClient;
import de.melvario.enchantmenu.client.screen.EnchantScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public class EnchantMenuClient implements ClientModInitializer {

    /**
     * Created in a static field, so the binding is registered when the class loads; it defaults to
     * K in the misc category.
     */
    public static final KeyMapping OPEN_MENU = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.enchant_menu.open_menu", InputConstants.Type.KEYSYM, InputConstants.KEY_K, KeyMapping.Category.MISC));

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(DoubleJumpHandler::tick);
        BackpackClient.init();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every queued press is used up on each tick; presses made without a player or while a
            // screen is open are discarded rather than carried over.
            while (OPEN_MENU.consumeClick()) {
                if (client.player != null && client.gui.screen() == null) {
                    client.gui.setScreen(new EnchantScreen());
                }
            }
        });
    }
}
