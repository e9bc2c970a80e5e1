// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (plain replacement for the tests' host).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing against a clicked (solid) block: the new block goes in the cell beside the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext c) {
        super(c.getPlayer(), c.getHand(), c.getClickedPos(), c.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        BlockPos p = super.getClickedPos();
        int x = p.getX(), y = p.getY(), z = p.getZ();
        switch (getClickedFace()) {
            case DOWN -> y--;
            case UP -> y++;
            case NORTH -> z--;
            case SOUTH -> z++;
            case WEST -> x--;
            case EAST -> x++;
        }
        return new BlockPos(x, y, z);
    }
}
