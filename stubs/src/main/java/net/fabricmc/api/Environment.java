/* Stand-in for Fabric Loader's @Environment, written to run Enchant Menu here; not the real annotation. */
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
