/* Stand-in for Minecraft's ClientLevel, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

/** The client's copy of the world: only what the local player needs (the server's registries, client side). */
public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess) {
        super(registryAccess, true);
    }
}
