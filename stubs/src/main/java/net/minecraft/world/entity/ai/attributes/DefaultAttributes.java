// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (attribute sets per living type).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        AttributeSupplier living = LivingEntity.createLivingAttributes().build();
        AttributeSupplier monster = Monster.createMonsterAttributes().build();
        AttributeSupplier creature = Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).build();
        SUPPLIERS.put(EntityTypes.PLAYER, Player.createAttributes().build());
        SUPPLIERS.put(EntityTypes.MANNEQUIN, living);
        SUPPLIERS.put(EntityTypes.ARMOR_STAND, living);
        for (EntityType<?> type : new EntityType<?>[] {EntityTypes.ZOMBIE, EntityTypes.SKELETON, EntityTypes.SPIDER, EntityTypes.CREEPER}) {
            SUPPLIERS.put(type, monster);
        }
        for (EntityType<?> type : new EntityType<?>[] {EntityTypes.COW, EntityTypes.PIG, EntityTypes.SHEEP}) {
            SUPPLIERS.put(type, creature);
        }
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
