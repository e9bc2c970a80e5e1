/*
 * Defines the sandbag menu type and registers it under the mod's namespace. The client builds
 * SandbagMenu from a SandbagSnapshot decoded with its stream codec, which carries the menu's
 * opening data.
 */
package net.rallevik.punchingbag;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** 本 MOD のメニュー型。 */
public final class PunchingBagMenus {
	public static final ExtendedMenuType<SandbagMenu, SandbagSnapshot> SANDBAG = new ExtendedMenuType<>(
			(containerId, playerInventory, extraData) -> new SandbagMenu(containerId, playerInventory, extraData),
			SandbagSnapshot.STREAM_CODEC);

	private PunchingBagMenus() {
	}

	public static void register() {
		Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag"),
				SANDBAG);
	}
}
