/*
 * Creates the mod's one sandbag item when the class loads, with its registry key set in its
 * properties, and adds it to the item registry under the same identifier when register() is
 * called.
 */
package net.rallevik.punchingbag;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** 本 MOD のアイテム。 */
public final class PunchingBagItems {
	private static final Identifier SANDBAG_ID = Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "punching_bag");

	public static final SandbagItem SANDBAG = new SandbagItem(
			new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SANDBAG_ID)));

	private PunchingBagItems() {
	}

	public static void register() {
		Registry.register(BuiltInRegistries.ITEM, SANDBAG_ID, SANDBAG);
	}
}
