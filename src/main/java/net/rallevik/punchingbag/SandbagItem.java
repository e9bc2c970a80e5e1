/*
 * Item that stands a sandbag up where the player clicks and names itself after the profile stored
 * on the stack. A click is refused on the underside of a block, without a player, or when the
 * space is blocked; only the server spawns the bag, and the stack shrinks only after the spawn
 * succeeds. It also adds two fixed tooltip lines.
 */
package net.rallevik.punchingbag;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SandbagItem extends Item {

    public SandbagItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Clicks on the underside of a block are refused.
        if (context.getClickedFace() == Direction.DOWN) {
            return InteractionResult.FAIL;
        }

        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The player is needed for the bag's rotation, the placement event and consuming the
        // stack.
        if (player == null) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = context.getItemInHand();

        // The bag stands at the bottom centre of the block the item would be placed into, not of
        // the clicked block itself.
        Vec3 position = Vec3.atBottomCenterOf(new BlockPlaceContext(context).getClickedPos());
        // The space must be free of blocks and of any entity.
        AABB box = EntityTypes.MANNEQUIN.getDimensions().makeBoundingBox(position.x(), position.y(), position.z());
        // These checks run on both sides, so the client also returns FAIL when the space is
        // blocked.
        if (!level.noCollision(null, box)) {
            return InteractionResult.FAIL;
        }
        if (!level.getEntities(null, box).isEmpty()) {
            return InteractionResult.FAIL;
        }

        // Only the server spawns; the client reaches SUCCESS below without placing anything.
        if (level instanceof ServerLevel serverLevel) {
            ResolvableProfile profile = stack.get(DataComponents.PROFILE);
            if (profile == null) {
                return InteractionResult.FAIL;
            }
            Mannequin bag = Sandbags.place(serverLevel, position, player.getYRot(), profile);
            // A failed placement returns before the stack is consumed.
            if (bag == null) {
                return InteractionResult.FAIL;
            }

            serverLevel.playSound(null, bag.getX(), bag.getY(), bag.getZ(), SoundEvents.ARMOR_STAND_PLACE, SoundSource.BLOCKS, 0.75f, 0.8f);
            bag.gameEvent(GameEvent.ENTITY_PLACE, player);
            stack.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public Component getName(ItemStack stack) {
        ResolvableProfile profile = stack.get(DataComponents.PROFILE);
        if (profile == null) {
            // A stack without a profile keeps the default item name.
            return super.getName(stack);
        }
        return Sandbags.displayName(Sandbags.ownerNameOf(profile));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> output, TooltipFlag flag) {
        output.accept(Text.tr("item.mabo_punchingbag.punching_bag.tip", "Place it to stand one up").withStyle(ChatFormatting.DARK_GRAY));
        output.accept(Text.tr("item.mabo_punchingbag.punching_bag.shears", "Silk Touch shears bring it back").withStyle(ChatFormatting.DARK_GRAY));
    }
}
