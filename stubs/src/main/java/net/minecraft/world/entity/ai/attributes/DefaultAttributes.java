// Stand-in for Minecraft's DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import static net.minecraft.world.entity.EntityTypes.*;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        AttributeSupplier living = LivingEntity.createLivingAttributes().build(), monster = Monster.createMonsterAttributes().build(),
                creature = Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).build();
        SUPPLIERS.put(PLAYER, Player.createAttributes().build());
        for (EntityType<?> type : List.of(MANNEQUIN, ARMOR_STAND)) SUPPLIERS.put(type, living);
        for (EntityType<?> type : List.of(ZOMBIE, SKELETON)) SUPPLIERS.put(type, monster);
        // Cows and pigs share one supplier here, so they lack Minecraft's per-species movement
        // speeds of 0.2 for cows and 0.25 for pigs.
        for (EntityType<?> type : List.of(COW, PIG)) SUPPLIERS.put(type, creature);
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }
    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
