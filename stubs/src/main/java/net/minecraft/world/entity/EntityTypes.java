// Stand-in for Minecraft's EntityTypes.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import static net.minecraft.world.entity.MobCategory.*;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", (t, l) -> null, MISC, 0.6F, 1.8F);
    public static final EntityType<Mannequin> MANNEQUIN = register("mannequin", Mannequin::new, MISC, 0.6F, 1.8F);
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, MISC, 0.5F, 1.975F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, MISC, 0.5F, 0.5F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MISC, 0.25F, 0.25F);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, MONSTER, 0.6F, 1.99F);
    public static final EntityType<Mob> COW = register("cow", Mob::new, CREATURE, 0.9F, 1.4F);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, CREATURE, 0.9F, 0.9F);

    public static void bootstrap() {}

    private static <T extends Entity> EntityType<T> register(String id, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.parse(id), new EntityType<>(factory, category, width, height));
    }
}
