// Stand-in.
package net.minecraftforge.client;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

public record ChunkRenderTypeSet(List<RenderType> asList) {
    /**
     * Keeps argument order and repeats; Forge's set orders by chunk layer and drops repeats.
     */
    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }
}
