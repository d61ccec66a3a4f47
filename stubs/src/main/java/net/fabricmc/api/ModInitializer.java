/* Stand-in for Fabric Loader's ModInitializer, written to run Enchant Menu here; not the real interface. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
