package net.rallevik.punchingbag;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.Mannequin;

/**
 * The server half of the floating hit-text: sends the hit's number to every client tracking a sandbag.
 */
public final class DamageNumbers {
    private DamageNumbers() {}

    /**
     * Sends {@code breakdown} to everyone tracking {@code mannequin}, colored by {@code state}'s owner; the
     * breakdown parts are included only when {@code state} shows its breakdown.
     */
    public static void show(ServerLevel level, Mannequin mannequin, SandbagState state, DamageBreakdown breakdown) {
        // When the breakdown is hidden, an empty list goes out and clients get only the amount.
        List<Component> parts = state.showBreakdown() ? breakdown.parts() : List.of();

        Payloads.SandbagDamage payload = new Payloads.SandbagDamage(
                mannequin.getId(), LocatorColor.of(level, state.ownerId(), state.ownerName()), breakdown.finalDamage, parts);

        // Only players tracking the mannequin receive the number; nobody else does.
        for (ServerPlayer viewer : PlayerLookup.tracking(mannequin)) {
            ServerPlayNetworking.send(viewer, payload);
        }
    }
}
