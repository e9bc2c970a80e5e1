/*
 * Builds a translatable component that shows the fallback, filled with args, when the key has no
 * translation.
 */
package net.rallevik.punchingbag;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** 翻訳キーと英語のフォールバックを持つテキスト。 */
public final class Text {
	private Text() {
	}

	public static MutableComponent tr(String key, String fallback, Object... args) {
		return Component.translatableWithFallback(key, fallback, args);
	}
}
