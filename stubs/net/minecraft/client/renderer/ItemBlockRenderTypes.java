// Stand-in.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;

public class ItemBlockRenderTypes {
    /**
     * Starts empty here; the game's class prefills it with many vanilla blocks.
     */
    private static final Map<Block, ChunkRenderTypeSet> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, ChunkRenderTypeSet layers) { LAYERS.put(block, layers); }

    public static ChunkRenderTypeSet getRenderLayers(BlockState state) {
        return LAYERS.getOrDefault(state.m_60734_(), ChunkRenderTypeSet.of(RenderType.m_110451_()));
    }
}
