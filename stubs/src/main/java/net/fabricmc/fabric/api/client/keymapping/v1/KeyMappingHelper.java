/* Stand-in for Fabric API's KeyMappingHelper, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /** Adds the mapping to the ones the keyboard drives; a name may be registered once. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        if (KeyMapping.ALL.putIfAbsent(mapping.getName(), mapping) != null) {
            throw new IllegalArgumentException("Key mapping already registered: " + mapping.getName());
        }
        return mapping;
    }
}
