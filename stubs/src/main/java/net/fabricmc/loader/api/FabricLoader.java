/* Stand-in for Fabric Loader's FabricLoader, written to run Enchant Menu here; not the real interface. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    boolean isModLoaded(String id);
}
