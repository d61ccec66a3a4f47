/* Stand-in for Minecraft's ClientPacketListener, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;

/** The client's side of the connection: here, the server's registries. */
public class ClientPacketListener {
    private final RegistryAccess registryAccess;

    public ClientPacketListener(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
