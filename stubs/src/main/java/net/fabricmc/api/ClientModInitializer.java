/* Stand-in for Fabric Loader's ClientModInitializer, written to run Enchant Menu here; not the real interface. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
