/* Stand-in for Trinkets' TrinketsApi, written to run Enchant Menu here; not the real class. */
package eu.pb4.trinkets.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class TrinketsApi {
    private static final Map<LivingEntity, TrinketAttachment> ATTACHMENTS = new WeakHashMap<>();

    /** The trinket slots of a player (the stand-in has one: the back); null for other entities. */
    public static synchronized TrinketAttachment getAttachment(LivingEntity entity) {
        return entity instanceof Player ? ATTACHMENTS.computeIfAbsent(entity, e -> new TrinketAttachment()) : null;
    }
}
