/* Stand-in for Minecraft's MinecraftServer, written to run Enchant Menu here; not the real class. */
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/** One overworld; tick() runs the queued tasks, ticks the entities (players tick their carried items), then END_SERVER_TICK. */
public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        Bootstrap.bootStrap();
        registryAccess = RegistryDataLoader.load();
        overworld = new ServerLevel(this);
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public void execute(Runnable task) { tasks.add(task); }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        playerList.placeNewPlayer(player);
        return player;
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
