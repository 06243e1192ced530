// Stand-in.
package net.minecraft.client.renderer.block;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public record BlockRenderDispatcher(Map<ResourceLocation, BakedModel> models) {
    /**
     * A state with no model gives null here, whereas the game falls back to its missing model.
     */
    public BakedModel m_110910_(BlockState state) { return models.get(BlockModelShaper.m_110895_(state)); }
}
