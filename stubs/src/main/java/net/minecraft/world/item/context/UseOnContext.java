// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    final Player player;
    final InteractionHand hand;
    final BlockPos pos;
    final Direction face;

    public UseOnContext(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.player = player; this.hand = hand; this.pos = pos; this.face = face;
    }

    /**
     * The level here comes from the player, while Minecraft's context stores its own level and
     * allows a null player.
     */
    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
    public BlockPos getClickedPos() { return pos; }
    public Direction getClickedFace() { return face; }
}
