/*
 * Holds the mod's settings as one shared object filled from a pretty-printed JSON file in the
 * loader's config directory. load starts from a default object and swaps in the Gson-parsed file
 * when it parses to non-null. It publishes the result through get and then rewrites the file so
 * every field appears. If reading or parsing throws, the defaults are published and the file is
 * left as it was. The chunk-radius and damage-number getters clamp their values, so out-of-range
 * numbers in an edited file never reach callers.
 */
package net.rallevik.punchingbag;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * コンフィグ (`config/mabo_punchingbag.json`)。
 *
 * <p>全キーを必ず書き出す (読めなかったファイルはそのまま残す) ので、ファイルを開けば使える設定が一望できる。
 */
public final class PunchingBagConfig {
	/** 既定のチャンク半径。 */
	public static final int DEFAULT_CHUNK_RADIUS = 2;

	/** サンドバッグの攻撃リーチの上限 (ブロック)。 */
	public static final double MAX_ATTACK_RANGE = 3.0;

	/**
	 * Pretty printing keeps the rewritten file readable for hand editing.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Starts as a default object, so get returns usable values even before load runs.
	 */
	private static PunchingBagConfig instance = new PunchingBagConfig();

	// --- 読み取られる値 ---
	// 既定値はここに書く。JSON 未作成時も欠損キーも、この代入値がそのまま使われる。

	/** リーシュ可能な最大チャンク半径 (0〜16)。 */
	private int maxChunkRadius = 4;
	/** サンドバッグをスポーンのアンカーとして数えるか。 */
	private boolean countAsSpawnAnchor = true;
	/** サンドバッグをデスポーンさせないか。 */
	private boolean preventDespawn = true;
	/** 経験値を吸収する範囲 (ブロック)。 */
	private double xpPickupRange = 8.0;
	/** ダメージ表示の持続 tick。 */
	private int damageNumberLifetimeTicks = 30;
	/** ワールド境界に「近い」と判定する距離 (ブロック)。 */
	private double borderNearDistance = 24.0;

	public static PunchingBagConfig get() {
		return instance;
	}

	// 一部の getter は範囲外の値をクランプする — 手編集されたコンフィグでも壊れない。

	/** 0〜16 にクランプする。 */
	public int maxChunkRadius() {
		// A stored 20 is returned as 16, and a stored -3 as 0.
		return Math.clamp(maxChunkRadius, 0, 16);
	}

	public boolean countAsSpawnAnchor() {
		return countAsSpawnAnchor;
	}

	public boolean preventDespawn() {
		return preventDespawn;
	}

	public double xpPickupRange() {
		return xpPickupRange;
	}

	/** 5〜200 tick。 */
	public int damageNumberLifetimeTicks() {
		// A stored 1 is returned as 5, and a stored 1000 as 200.
		return Math.clamp(damageNumberLifetimeTicks, 5, 200);
	}

	public double borderNearDistance() {
		return borderNearDistance;
	}

	/** {@link net.fabricmc.api.ModInitializer} から初期化時に呼ぶ。 */
	public static void load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(PunchingBagMod.MOD_ID + ".json");
		PunchingBagConfig loaded = new PunchingBagConfig();
		if (Files.exists(path)) {
			try {
				String json = Files.readString(path, StandardCharsets.UTF_8);
				// Gson builds the object through the no-argument constructor, so field
				// initializers supply values for keys absent from the JSON. An empty file makes
				// fromJson return null, which keeps the defaults.
				PunchingBagConfig fromFile = GSON.fromJson(json, PunchingBagConfig.class);
				if (fromFile != null) {
					loaded = fromFile;
				}
			} catch (IOException | RuntimeException e) {
				PunchingBagMod.LOG.warn("[PunchingBag] {} を読めなかったので既定値で動かす (ファイルは書き換えない)", path, e);
				instance = loaded;
				return; // 手編集の設定を既定値で上書きしない
			}
		}
		instance = loaded;
		// Rewriting on every successful load also writes back the clamped getters' raw field
		// values, not the clamped ones.
		write(path, loaded); // ファイル生成 兼 欠損キーの補完 (新設キーが自動で書き足される)
	}

	private static void write(Path path, PunchingBagConfig config) {
		try {
			// Creates the config directory first, so the write works on a fresh install.
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(config), StandardCharsets.UTF_8);
		} catch (IOException e) {
			PunchingBagMod.LOG.warn("[PunchingBag] {} を書けなかった", path, e);
		}
	}
}
