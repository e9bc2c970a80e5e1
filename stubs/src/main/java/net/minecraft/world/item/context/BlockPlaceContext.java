// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos at;

    public BlockPlaceContext(UseOnContext c) {
        super(c.player, c.hand, c.pos, c.face);
        BlockPos p = c.pos;
        int f = c.face.ordinal(), s = f % 2 * 2 - 1; // DOWN UP NORTH SOUTH WEST EAST
        // This stub always steps one block off the clicked face, while Minecraft keeps the clicked
        // position when that block is replaceable.
        at = new BlockPos(p.getX() + (f > 3 ? s : 0), p.getY() + (f < 2 ? s : 0), p.getZ() + (f / 2 == 1 ? s : 0));
    }

    @Override public BlockPos getClickedPos() { return at; }
}
