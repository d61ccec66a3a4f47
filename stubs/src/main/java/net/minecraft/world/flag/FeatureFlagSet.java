/* Stand-in for Minecraft's FeatureFlagSet, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.flag;

import java.util.Set;

/** The names of the features a world has switched on (the stand-in's worlds have the vanilla set). */
public record FeatureFlagSet(Set<String> flags) {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of("vanilla"));

    /** Items need every feature of their set enabled; the stand-in's items all need VANILLA. */
    public boolean isSubsetOf(FeatureFlagSet enabled) {
        return enabled.flags.containsAll(flags);
    }
}
