// Stand-in.
package net.minecraft.client;

import java.util.Map;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
    private static Minecraft instance;
    public final BlockColors blockColors = new BlockColors();
    public final ItemColors itemColors = new ItemColors();
    private final BlockRenderDispatcher blockRenderer;

    /**
     * Built here from a model map; the game's client takes startup configuration instead.
     */
    public Minecraft(Map<ResourceLocation, BakedModel> models) {
        blockRenderer = new BlockRenderDispatcher(models);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
}
