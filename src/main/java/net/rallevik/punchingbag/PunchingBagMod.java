/*
 * Wires the mod together at startup in a fixed order: config, items, menus, chunk loader, recipe,
 * network payloads, lifecycle hooks and entity tracking. Server start, stop and each end of tick
 * are forwarded to SandbagChunkLoader, and the tracker is cleared once the server has stopped.
 * Entity load and unload events reach SandbagTracker for every entity. Only mannequins that carry
 * sandbag state also have their chunk loading refreshed or released.
 */
package net.rallevik.punchingbag;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.entity.decoration.Mannequin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * マネキンをサンドバッグとして使う MOD の初期化。
 *
 * <p>コンフィグ・アイテム・メニュー・ペイロードを登録し、サーバーのライフサイクルと
 * エンティティのロード/アンロードに合わせてチャンクローディングと計測を管理する。
 */
public final class PunchingBagMod implements ModInitializer {
	public static final String MOD_ID = "mabo_punchingbag";
	public static final Logger LOG = LoggerFactory.getLogger("PunchingBag");

	@Override
	public void onInitialize() {
		// Loaded first, so the values are in place before any other registration runs.
		PunchingBagConfig.load();
		PunchingBagItems.register();
		PunchingBagMenus.register();
		SandbagChunkLoader.register();
		PlayerHeadRecipe.register();
		registerPayloads();
		registerLifecycle();
		registerEntityTracking();
		UseEntityCallback.EVENT.register(SandbagInteraction::useEntity);
		LOG.info("[PunchingBag] loaded");
	}

	private void registerPayloads() {
		// Three payload types go to the client and one comes from it. Only the serverbound action
		// gets a receiver, which hands it to SandbagActions with the sending player.
		PayloadTypeRegistry.clientboundPlay().register(Payloads.SandbagDamage.TYPE, Payloads.SandbagDamage.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(Payloads.SandbagInfo.TYPE, Payloads.SandbagInfo.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(Payloads.SandbagUpdate.TYPE, Payloads.SandbagUpdate.STREAM_CODEC);
		PayloadTypeRegistry.serverboundPlay().register(Payloads.SandbagAction.TYPE, Payloads.SandbagAction.STREAM_CODEC);
		ServerPlayNetworking.registerGlobalReceiver(Payloads.SandbagAction.TYPE,
				(payload, context) -> SandbagActions.handle(payload, context.player()));
	}

	private void registerLifecycle() {
		ServerLifecycleEvents.SERVER_STARTED.register(SandbagChunkLoader::onServerStarted);
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> SandbagChunkLoader.onServerStopping());
		// STOPPED fires after STOPPING, so the tracker is cleared only after both chunk-loader
		// shutdown steps have run.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			SandbagChunkLoader.onServerStopped();
			SandbagTracker.clear();
		});
		ServerTickEvents.END_SERVER_TICK.register(SandbagChunkLoader::tick);
	}

	private void registerEntityTracking() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			SandbagTracker.onEntityLoad(entity, level);
			// The check for sandbag state keeps chunk loading from being touched for ordinary
			// mannequins.
			if (entity instanceof Mannequin mannequin && SandbagAccess.isSandbag(mannequin)) {
				SandbagChunkLoader.refresh(level, mannequin);
			}
		});
		ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
			SandbagTracker.onEntityUnload(entity, level);
			if (entity instanceof Mannequin mannequin && SandbagAccess.isSandbag(mannequin)) {
				SandbagChunkLoader.release(level, mannequin);
			}
		});
	}
}
