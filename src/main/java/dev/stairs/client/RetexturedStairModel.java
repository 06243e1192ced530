/*
 * Wraps a template stair model so that each of its quads is redrawn with the sprite and tint index
 * taken from a material block's model for the same face direction. The constructor first samples
 * one sprite and one tint per direction from the material, then rebuilds the template's culled and
 * unculled quad lists once through recolor. Every later quad query returns those fixed lists
 * whatever the state or random source. Render types come from the material, while item transforms
 * come from the template.
 */
package dev.stairs.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/** Template stair geometry retextured face by face with the sprites and tints of a material block. */
public final class RetexturedStairModel extends BakedModelWrapper<BakedModel> {
    /**
     * One sprite per direction, filled for all six directions before recolor reads it; a side with
     * no material quad gets the particle sprite.
     */
    private final EnumMap<Direction, TextureAtlasSprite> textures = new EnumMap<>(Direction.class);
    /**
     * Tint index per direction, -1 when the material has no quad facing that way.
     */
    private final EnumMap<Direction, Integer> tints = new EnumMap<>(Direction.class);
    /**
     * Rebuilt culled quads for each side, so the lookup by side never returns null.
     */
    private final EnumMap<Direction, List<BakedQuad>> directional = new EnumMap<>(Direction.class);
    private final List<BakedQuad> general;
    private final TextureAtlasSprite particle;
    private final BakedModel materialModel;
    private final BlockState materialState;

    public RetexturedStairModel(BakedModel template, BakedModel material, BlockState materialState) {
        super(template);
        this.materialModel = material;
        this.materialState = materialState;
        // The template quad lookups share this source, and each material quad lookup takes a new
        // one with the same seed, so all sides pick the same variant on every bake.
        RandomSource random = RandomSource.m_216335_(6L);
        this.particle = material.getParticleIcon(ModelData.EMPTY);

        // This loop has to finish before the template quads are rebuilt below, because recolor
        // looks up the sprite and tint for each quad here.
        for (Direction direction : Direction.values()) {
            // Culled material quads are tried first; a material whose faces are all unculled falls
            // back to its unculled quads that face this direction.
            List<BakedQuad> materialQuads = material.getQuads(materialState, direction, RandomSource.m_216335_(6L), ModelData.EMPTY, null);
            if (materialQuads.isEmpty()) {
                materialQuads = material.getQuads(materialState, null, RandomSource.m_216335_(6L), ModelData.EMPTY, null).stream()
                        .filter(quad -> quad.m_111306_() == direction).toList();
            }
            // Only the first matching quad counts, so a face built from several sprites takes the
            // sprite of its first quad alone.
            BakedQuad chosen = materialQuads.isEmpty() ? null : materialQuads.get(0);
            textures.put(direction, chosen == null ? particle : chosen.m_173410_());
            tints.put(direction, chosen == null ? -1 : chosen.m_111305_());
        }

        for (Direction side : Direction.values()) {
            directional.put(side, recolor(template.getQuads(null, side, random, ModelData.EMPTY, null)));
        }
        this.general = recolor(template.getQuads(null, null, random, ModelData.EMPTY, null));
    }

    /**
     * Each quad picks its sprite by its own direction rather than by the list it came from, so an
     * unculled quad facing up still takes the up sprite.
     */
    private List<BakedQuad> recolor(List<BakedQuad> original) {
        List<BakedQuad> result = new ArrayList<>(original.size());
        for (BakedQuad quad : original) {
            TextureAtlasSprite old = quad.m_173410_();
            TextureAtlasSprite dest = textures.get(quad.m_111306_());
            if (dest == null) dest = particle;
            // The vertex data is cloned so the template's own quads stay unchanged.
            int[] data = quad.m_111303_().clone();
            // The array holds four vertices, so with 32 ints the stride is 8, and vertex 2 keeps u
            // at index 20 and v at index 21.
            int stride = data.length / 4;
            float du = old.m_118410_() - old.m_118409_();
            float dv = old.m_118412_() - old.m_118411_();
            // Quads with a degenerate UV span cannot be remapped and are dropped
            if (Math.abs(du) < 1.0e-5F || Math.abs(dv) < 1.0e-5F) {
                continue;
            }
            for (int i = 0; i < 4; i++) {
                int uv = i * stride + 4;
                float u = Float.intBitsToFloat(data[uv]);
                float v = Float.intBitsToFloat(data[uv + 1]);
                // The coordinate keeps its relative place in the span: with old bounds 0.25 to 0.5
                // and u 0.3125 (a quarter of the way), a destination from 0.5 to 0.75 gives
                // 0.5625.
                data[uv] = Float.floatToRawIntBits(dest.m_118409_() + (u - old.m_118409_()) / du * (dest.m_118410_() - dest.m_118409_()));
                data[uv + 1] = Float.floatToRawIntBits(dest.m_118411_() + (v - old.m_118411_()) / dv * (dest.m_118412_() - dest.m_118411_()));
            }
            // The quad keeps its direction, its other flag and its ambient occlusion setting, but
            // takes the material's tint index so the material's colour handler can apply.
            result.add(new BakedQuad(data, tints.getOrDefault(quad.m_111306_(), -1), quad.m_111306_(), dest, quad.m_111307_(), quad.hasAmbientOcclusion()));
        }
        // The list is made unmodifiable, because the same instance is handed out on every query.
        return List.copyOf(result);
    }

    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
        // State and random are ignored; all variation was fixed at construction.
        return side == null ? general : directional.get(side);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, ModelData data, @Nullable RenderType renderType) {
        // The extended lookup ignores model data and render type, so every layer gets the same
        // quads.
        return m_213637_(state, side, random);
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        // Chunk render types follow the material's state, not the stair's.
        return materialModel.getRenderTypes(materialState, rand, data);
    }

    @Override
    public List<RenderType> getRenderTypes(ItemStack item, boolean fabulous) {
        // For items, the stack passed in is ignored, and the material model is asked with a stack
        // derived from materialState.
        return materialModel.getRenderTypes(materialState.m_60734_().m_5456_().m_7968_(), fabulous);
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean leftHand) {
        // The template sets the display pose, but this wrapper is returned so the retextured quads
        // are what get drawn.
        originalModel.applyTransform(displayContext, poseStack, leftHand);
        return this;
    }

    @Override
    public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        // One pass only, so the template never draws its own quads for items.
        return List.of(this);
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        // Both particle lookups return the material's particle sprite.
        return particle;
    }

    @Override
    public TextureAtlasSprite getParticleIcon(ModelData data) {
        return particle;
    }
}
