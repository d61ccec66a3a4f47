import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part and no more: boots the stand-in server (which runs the mod's "main" entrypoint)
 * and the stand-in client (its "client" entrypoint), ticks both a few times; the mod's log lines
 * ("Enchant Menu geladen!") appear on the console as it runs.
 */
public class Start {
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        Minecraft client = new Minecraft(server);
        for (int i = 0; i < 5; i++) {
            client.tick();
            server.tick();
        }
        System.out.println("Server and client ticked 5 times; player present: " + (client.player != null));
    }
}
