/*
 * Applies a GUI action packet to the sandbag behind the player's open menu. handle first checks
 * that the menu is the one the packet names and that the mannequin is alive in a server level. It
 * then changes the SandbagState according to the action and ends by rebuilding the mannequin's
 * look and syncing a fresh snapshot. Taking XP turns stored experience into orbs aimed at the
 * player.
 */
package net.rallevik.punchingbag;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.phys.Vec3;

/**
 * GUI からの操作 ({@link Payloads.SandbagAction}) を適用するサーバーサイド。
 */
public final class SandbagActions {
	private SandbagActions() {
	}

	public static void handle(Payloads.SandbagAction action, ServerPlayer player) {
		// Comparing container ids rejects packets meant for a menu the player has since closed or
		// replaced.
		if (!(player.containerMenu instanceof SandbagMenu menu) || menu.containerId != action.containerId()) {
			return; // 陳腐化したメニュー、迷子のボタンパケット
		}
		Mannequin mannequin = menu.mannequin();
		SandbagState state = menu.state();
		if (mannequin == null || state == null || !mannequin.isAlive() || !(mannequin.level() instanceof ServerLevel level)) {
			return;
		}
		// Actions that match no case still fall through to the presentation rebuild and the sync.
		switch (action.asAction()) {
			case CHUNK_RADIUS -> {
				// The float value is rounded to the nearest int, so 2.6 becomes 3.
				state.setChunkRadius(Math.round(action.value()));
				SandbagChunkLoader.refresh(level, mannequin); // 新しい半径をすぐ反映する
			}
			case ATTACK_RANGE -> state.setAttackRange(action.value());
			case BORDER_MODE -> {
				SandbagState.BorderMode[] modes = SandbagState.BorderMode.values();
				// The value selects an enum constant by position and is clamped to the valid
				// indices. A value of -1 picks the first mode, and a value past the end picks the
				// last.
				state.setBorderMode(modes[Math.clamp(Math.round(action.value()), 0, modes.length - 1)]);
			}
			case SHOW_BREAKDOWN -> state.setShowBreakdown(action.amount() != 0);
			// Only identifiers already in the sandbag target list can be toggled. Any other id in
			// the packet is ignored.
			case TOGGLE_TARGET -> action.target().filter(SandbagActions::isMonster).ifPresent(state::toggleTarget);
			case ALL_TARGETS -> {
				if (action.value() != 0) {
					state.setTargets(Sandbags.targetTypes());
				} else {
					state.setTargets(List.of());
				}
			}
			case TAKE_XP -> takeXp(level, player, mannequin, state, action.amount());
			default -> { }
		}
		// 見た目は状態から導出されるので、操作のたびに作り直す。
		Sandbags.applyPresentation(mannequin, state);
		sync(player, menu, level, mannequin, state);
	}

	private static void takeXp(ServerLevel level, ServerPlayer player, Mannequin mannequin, SandbagState state, int requested) {
		// The request is clamped to the stored amount: asking for 50 with 30 stored takes 30. A
		// zero or negative request returns without changing anything.
		int xp = Math.clamp(requested, 0, state.storedXp());
		if (xp <= 0) {
			return;
		}
		state.removeXp(xp);
		// 貯めた経験値をオーブとしてマネキンからプレイヤーの方へ飛ばす。
		Vec3 from = mannequin.position().add(0, 1, 0);
		// The direction runs from one block above the mannequin's feet to the player's mid-body
		// height.
		Vec3 toward = player.position().add(0, player.getEyeHeight() * 0.5, 0).subtract(from);
		BoundOrbs.award(level, from, toward, xp, player.getUUID());
		level.playSound(null, mannequin.getX(), mannequin.getY(), mannequin.getZ(),
				SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6F, 1.2F);
	}

	private static boolean isMonster(Identifier typeId) {
		return Sandbags.targetTypes().contains(typeId);
	}

	private static void sync(ServerPlayer player, SandbagMenu menu, ServerLevel level, Mannequin mannequin, SandbagState state) {
		// The same snapshot is stored on the server menu and sent to the client, so both hold
		// identical values.
		SandbagSnapshot updated = SandbagSnapshot.of(mannequin.getId(), level, state);
		menu.setSnapshot(updated);
		ServerPlayNetworking.send(player, new Payloads.SandbagUpdate(menu.containerId, updated));
	}
}
