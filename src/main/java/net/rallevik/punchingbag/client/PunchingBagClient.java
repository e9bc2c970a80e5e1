/*
 * Wires up the client half of the mod. It registers the sandbag screen and routes three server
 * payload types to the popup, overlay and menu-update handlers. It draws popups and overlays while
 * each frame collects submits, and empties both on disconnect.
 */
package net.rallevik.punchingbag.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.rallevik.punchingbag.Payloads;
import net.rallevik.punchingbag.PunchingBagMenus;
import net.rallevik.punchingbag.SandbagMenu;
import net.rallevik.punchingbag.client.screen.SandbagScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;

public final class PunchingBagClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MenuScreens.register(PunchingBagMenus.SANDBAG, SandbagScreen::new);

        ClientPlayNetworking.registerGlobalReceiver(
                Payloads.SandbagDamage.TYPE,
                (payload, context) -> DamagePopups.accept(payload, context.client())
        );
        ClientPlayNetworking.registerGlobalReceiver(
                Payloads.SandbagInfo.TYPE,
                (payload, context) -> SandbagOverlays.accept(payload, context.client())
        );
        ClientPlayNetworking.registerGlobalReceiver(
                Payloads.SandbagUpdate.TYPE,
                (payload, context) -> apply(payload, context.client())
        );

        // Runs every frame; both renderers return at once when they hold nothing.
        LevelRenderEvents.COLLECT_SUBMITS.register(context -> {
            DamagePopups.render(context);
            SandbagOverlays.render(context);
        });

        // Both stores are static, so without this their entries would carry over into the next
        // connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            DamagePopups.clear();
            SandbagOverlays.clear();
        });
    }

    private static void apply(Payloads.SandbagUpdate payload, Minecraft mc) {
        // These two checks ignore a late update for a closed menu or for a different container.
        if (mc.player == null || !(mc.player.containerMenu instanceof SandbagMenu menu)) return;
        if (menu.containerId != payload.containerId()) return;
        menu.setSnapshot(payload.snapshot());
        // The screen is told only after the snapshot is stored, so it reads the new data.
        if (mc.gui.screen() instanceof SandbagScreen screen) screen.onSnapshotUpdated();
    }
}
