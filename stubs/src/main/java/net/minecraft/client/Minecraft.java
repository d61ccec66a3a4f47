/* Stand-in for Minecraft's Minecraft (the game client), written to run Enchant Menu here; not the real class. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A singleplayer client joined to a stand-in server; the host drives it with key, mouse and tick calls. */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    /** Whether the left shift key is held. */
    public boolean shiftDown;
    private final ClientPacketListener connection;
    /** Host: the window's size in GUI pixels. */
    public int width = 427, height = 240;

    /** Runs the "client" entrypoints (once per JVM), then joins the server as a new player. */
    public Minecraft(MinecraftServer server) {
        instance = this;
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        KeyMapping.releaseAll();
        ServerPlayer serverPlayer = server.addPlayer("Player");
        player = new LocalPlayer(new ClientLevel(server.registryAccess()), serverPlayer);
        connection = new ClientPacketListener(server.registryAccess());
        gameMode = new MultiPlayerGameMode(serverPlayer);
        ClientPlayNetworking.connect(serverPlayer);
    }

    /** The client made last. */
    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: a key goes down; the open screen gets it first, and what it does not use reaches the key mappings. */
    public void press(int key) {
        if (key == InputConstants.KEY_LSHIFT) shiftDown = true;
        Screen screen = gui.screen();
        if (screen == null || !screen.keyPressed(new KeyEvent(key))) KeyMapping.set(key, true);
    }

    public void release(int key) {
        if (key == InputConstants.KEY_LSHIFT) shiftDown = false;
        KeyMapping.set(key, false);
    }

    /** Host: characters typed into the open screen. */
    public void type(String text) {
        text.codePoints().forEach(c -> gui.screen().charTyped(new CharacterEvent(c)));
    }

    /** Host: a left click on the open screen at GUI coordinates. */
    public boolean click(double x, double y) {
        return gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** Host: the mouse wheel over the open screen; a positive amount scrolls up. */
    public boolean scroll(double x, double y, double amount) {
        return gui.screen().mouseScrolled(x, y, 0, amount);
    }

    /** Host: the window takes a new GUI size and the open screen lays itself out again. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (gui.screen() != null) gui.screen().resize(width, height);
    }
}
