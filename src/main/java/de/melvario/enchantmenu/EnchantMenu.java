/*
 * Sets up the server side of the mod: it registers two client-to-server payload types, each with a
 * receiver, plus an end-of-tick hook and the backpack setup. Each receiver hands its work to the
 * server thread before touching the player, the world or the registries. The enchantment payload
 * writes a clamped level of a named enchantment onto the main-hand item. The double-jump payload
 * is honoured only when the worn boots carry the double-jump enchantment.
 */
package de.melvario.enchantmenu;

import de.melvario.enchantmenu.backpack.Backpacks;
import de.melvario.enchantmenu.network.DoubleJumpPayload;
import de.melvario.enchantmenu.network.SetEnchantmentPayload;
import de.melvario.enchantmenu.projectile.ModEnchantments;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnchantMenu implements ModInitializer {
    public static final String MOD_ID = "enchant_menu";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Upper bound for levels requested by clients; anything higher is clamped down to it.
     */
    public static final int MAX_LEVEL = 255;

    @Override
    public void onInitialize() {
        // The payload type is registered with its codec ahead of its receiver, so incoming packets
        // of this type can be decoded.
        PayloadTypeRegistry.serverboundPlay().register(SetEnchantmentPayload.TYPE, SetEnchantmentPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SetEnchantmentPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            // Network callbacks run off the main thread, so execute queues the item and registry
            // work onto the server thread.
            player.level().getServer().execute(() -> applyEnchantment(player, payload));
        });

        // Doppelsprung: nur mit verzauberten Stiefeln Fallhöhe zurücksetzen, markieren und Sound abspielen.
        PayloadTypeRegistry.serverboundPlay().register(DoubleJumpPayload.TYPE, DoubleJumpPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(DoubleJumpPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            player.level().getServer().execute(() -> {
                ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
                // A level of zero or less means the boots lack the enchantment, so the packet is
                // ignored and fall distance stays as it was.
                if (ModEnchantments.level(player.level(), boots, ModEnchantments.DOUBLE_JUMP) <= 0) return;
                player.resetFallDistance();
                ModEnchantments.markDoubleJumped(player);
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.BREEZE_JUMP, SoundSource.PLAYERS, 0.6f, 1.3f);
            });
        });

        // Runs after every server tick.
        ServerTickEvents.END_SERVER_TICK.register(ModEnchantments::clearLanded);
        Backpacks.register();

        LOGGER.info("Enchant Menu geladen!");
    }

    /**
     * Only the main-hand stack is changed; an empty hand or an unknown enchantment id leaves
     * everything untouched, and the unknown id is logged.
     */
    private static void applyEnchantment(ServerPlayer player, SetEnchantmentPayload payload) {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return;

        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, payload.enchantment());
        Optional<Holder.Reference<Enchantment>> holder = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(key);
        if (holder.isEmpty()) {
            LOGGER.warn("Unbekannte Verzauberung: {}", payload.enchantment());
            return;
        }

        // Example: a requested 300 becomes 255 and -3 becomes 0, and setting level 0 drops that
        // enchantment from the stack.
        int level = Math.clamp(payload.level(), 0, MAX_LEVEL);
        EnchantmentHelper.updateEnchantments(stack, mutable -> mutable.set(holder.get(), level));
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("x") gives enchant_menu:x.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
