/*
 * Lets a mannequin carry optional sandbag state through a getter and a setter. stateOf returns
 * that state, or null for any entity that does not implement the interface. isSandbag treats a
 * non-null state as the test.
 */
package net.rallevik.punchingbag;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/**
 * マネキンにサンドバッグの状態を持たせるためのインターフェース。
 */
public interface SandbagAccess {
	@Nullable
	SandbagState mabo_punchingbag$state();

	void mabo_punchingbag$setState(@Nullable SandbagState state);

	/** サンドバッグのマネキンから状態を取り出す。それ以外はnull。 */
	static @Nullable SandbagState stateOf(@Nullable Entity entity) {
		return entity instanceof SandbagAccess access ? access.mabo_punchingbag$state() : null;
	}

	static boolean isSandbag(@Nullable Entity entity) {
		return stateOf(entity) != null;
	}
}
