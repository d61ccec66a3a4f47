/* Stand-in for Minecraft's Bootstrap, written to run Enchant Menu here; not the real class. */
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Bootstrap {
    /** Classes whose loading fills the built-in registries (owners add theirs). */
    private static final String[] BUILT_INS = {"net.minecraft.core.component.DataComponents", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityTypes"};
    private static boolean done;

    /** Fills the built-in registries, then runs the mods' "main" entrypoints; once per JVM. */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        try {
            for (String name : BUILT_INS) Class.forName(name, true, Bootstrap.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
    }
}
