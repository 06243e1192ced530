/*
 * Draws a glass stair with its material block's quads, cut down to the half-block cells that the
 * stair's shape fills. The stair's shape becomes an 8-bit mask of those cells. getModelData
 * records the material model's own data, obtained through MaterialView, which presents glass
 * stairs as their material. It also records the cell masks of the six neighbours that share the
 * material. getQuads collects the material's quads per face and passes them to mesh, which emits a
 * cropped copy for every cell face not covered by a filled cell. Render types, particle icon and
 * item transforms come from the material or template model.
 */
package dev.stairs.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.stairs.GlassStairBlock;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

public final class GlassStairModel extends BakedModelWrapper<BakedModel> {
    /**
     * Key for the Context that getModelData stores and that getQuads and getRenderTypes read back.
     */
    private static final ModelProperty<Context> CONTEXT = new ModelProperty<>();

    private final BlockState materialState;
    /**
     * Cell mask of the stair state, computed once in the constructor.
     */
    private final int cells;

    /**
     * The material model's data, plus six neighbour masks in Direction.values() order.
     */
    private record Context(ModelData materialData, List<Integer> neighbors) {
    }

    public GlassStairModel(BakedModel template, BlockState materialState, BlockState stairState) {
        super(template);
        this.materialState = materialState;
        this.cells = cells(stairState);
    }

    /**
     * Looked up on every call rather than cached.
     */
    private BakedModel materialModel() {
        return Minecraft.m_91087_().m_91289_().m_110910_(materialState);
    }

    /**
     * Tests the centre of each of the eight half-block cells (0.25 or 0.75 per axis) against the
     * boxes of the state's shape at the origin. The lower half alone sets bits 0, 1, 4 and 5 for
     * mask 51; adding the upper cells at x=1 sets bits 6 and 7 for mask 243.
     */
    static int cells(BlockState state) {
        List<AABB> boxes = state.m_60808_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_).m_83299_();
        int mask = 0;
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                for (int z = 0; z < 2; z++) {
                    double px = x * 0.5D + 0.25D;
                    double py = y * 0.5D + 0.25D;
                    double pz = z * 0.5D + 0.25D;
                    for (AABB box : boxes) {
                        if (box.m_82393_(px, py, pz)) {
                            mask |= 1 << index(x, y, z);
                            break;
                        }
                    }
                }
            }
        }
        return mask;
    }

    /**
     * Bit layout: x contributes 4, y contributes 2 and z contributes 1, so cell (1,0,1) is bit 5.
     */
    private static int index(int x, int y, int z) {
        return (x * 4) + (y * 2) + z;
    }

    private static boolean occupied(int mask, int x, int y, int z) {
        return (mask & (1 << index(x, y, z))) != 0;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter world, BlockPos pos, BlockState state, ModelData incoming) {
        // Collected in Direction.values() order, matching the ordinal lookup in mesh.
        List<Integer> neighbors = new ArrayList<>(6);
        for (Direction direction : Direction.values()) {
            BlockState neighbor = world.m_8055_(pos.m_121945_(direction));
            // A neighbour counts as the same material when it is the material block itself or a
            // GlassStairBlock of that material. Any other neighbour gives 0, so faces toward it
            // are always drawn.
            boolean same = neighbor.m_60713_(materialState.m_60734_())
                    || neighbor.m_60734_() instanceof GlassStairBlock glass && glass.material() == materialState.m_60734_();
            neighbors.add(same ? cells(neighbor) : 0);
        }
        // Goes through MaterialView, so the material model sees neighbouring glass stairs as plain
        // material blocks.
        ModelData sourceData = materialModel().getModelData(new MaterialView(world), pos, materialState, incoming);
        return incoming.derive().with(CONTEXT, new Context(sourceData, List.copyOf(neighbors))).build();
    }

    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
        // Calls without model data take this path with EMPTY. Every neighbour mask is then 0, so
        // all outward cell faces are drawn.
        return getQuads(state, side, random, ModelData.EMPTY, null);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random,
                                    ModelData data, @Nullable RenderType renderType) {
        // All quads come out of the null-side pass and every culled side is empty; hiding faces is
        // done in mesh with the neighbour masks instead.
        if (side != null) {
            return List.of();
        }
        Context context = data.get(CONTEXT);
        ModelData sourceData = context == null ? ModelData.EMPTY : context.materialData();
        BakedModel material = materialModel();
        EnumMap<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        // Unculled quads are put into per-direction lists by the direction their m_111306_
        // reports, alongside that direction's culled quads.
        List<BakedQuad> general = material.getQuads(materialState, null, random, sourceData, renderType);
        for (Direction direction : Direction.values()) {
            List<BakedQuad> source = new ArrayList<>(material.getQuads(materialState, direction, random, sourceData,
                    renderType));
            for (BakedQuad quad : general) {
                if (quad.m_111306_() == direction) {
                    source.add(quad);
                }
            }
            faces.put(direction, source);
        }
        return mesh(cells, context == null ? List.of(0, 0, 0, 0, 0, 0) : context.neighbors(), faces);
    }

    /**
     * For each direction and each filled cell, checks the adjacent cell. Inside the block it uses
     * the stair's own mask. Past the edge, floorMod wraps the position into the neighbour's mask.
     * Going up from cell (0,1,0) gives ny=2, which checks cell (0,0,0) of the block above. Going
     * up from (0,0,0) checks (0,1,0) of this stair.
     */
    static List<BakedQuad> mesh(int cells, List<Integer> neighbors,
                                EnumMap<Direction, List<BakedQuad>> faces) {
        List<BakedQuad> result = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            int neighbor = neighbors.get(direction.ordinal());
            for (int x = 0; x < 2; x++) {
                for (int y = 0; y < 2; y++) {
                    for (int z = 0; z < 2; z++) {
                        if (!occupied(cells, x, y, z)) {
                            continue;
                        }
                        int nx = x + direction.m_122429_();
                        int ny = y + direction.m_122430_();
                        int nz = z + direction.m_122431_();
                        boolean boundary = nx < 0 || nx > 1 || ny < 0 || ny > 1 || nz < 0 || nz > 1;
                        if (boundary ? occupied(neighbor, Math.floorMod(nx, 2), Math.floorMod(ny, 2),
                                Math.floorMod(nz, 2)) : occupied(cells, nx, ny, nz)) {
                            continue;
                        }
                        for (BakedQuad quad : faces.get(direction)) {
                            BakedQuad clipped = crop(quad, direction, x, y, z);
                            if (clipped != null) {
                                result.add(clipped);
                            }
                        }
                    }
                }
            }
        }
        return List.copyOf(result);
    }

    /**
     * a and b are the two position indices perpendicular to the normal, taken cyclically: for a
     * normal index of 1, a is 2 and b is 0. stride is the number of ints per vertex, with four
     * vertices per quad, and UVs are read at offsets 4 and 5.
     */
    private static BakedQuad crop(BakedQuad quad, Direction direction, int x, int y, int z) {
        int normal = direction.m_122434_().ordinal();
        int a = (normal + 1) % 3;
        int b = (normal + 2) % 3;
        int[] coordinates = {x, y, z};
        int[] original = quad.m_111303_();
        int stride = original.length / 4;
        float minA = Float.POSITIVE_INFINITY, minB = minA, maxA = Float.NEGATIVE_INFINITY, maxB = maxA;
        for (int i = 0; i < 4; i++) {
            float va = Float.intBitsToFloat(original[(i * stride) + a]);
            float vb = Float.intBitsToFloat(original[(i * stride) + b]);
            minA = Math.min(minA, va);
            maxA = Math.max(maxA, va);
            minB = Math.min(minB, vb);
            maxB = Math.max(maxB, vb);
        }
        // Intersects the quad's extent with the cell's half-unit range: a full face spanning 0..1,
        // clipped to cell 1, keeps 0.5..1.
        float lowA = Math.max(minA, coordinates[a] * 0.5F);
        float highA = Math.min(maxA, coordinates[a] * 0.5F + 0.5F);
        float lowB = Math.max(minB, coordinates[b] * 0.5F);
        float highB = Math.min(maxB, coordinates[b] * 0.5F + 0.5F);
        // A quad lying wholly outside the cell collapses to zero width and is dropped. The check
        // also ensures that maxA exceeds minA and maxB exceeds minB, so the divisions below are
        // defined.
        if (highA - lowA < 0.00001F || highB - lowB < 0.00001F) {
            return null;
        }
        // Moves the face onto the cell's own boundary. The up face of a y=0 cell sits at 0.5, not
        // 1.0, so a lower cell can show its top inside the block.
        float plane = coordinates[normal] * 0.5F
                + (direction.m_122421_() == Direction.AxisDirection.POSITIVE ? 0.5F : 0.0F);
        int[] vertices = original.clone();
        for (int i = 0; i < 4; i++) {
            int offset = i * stride;
            float va = Float.intBitsToFloat(original[offset + a]);
            float vb = Float.intBitsToFloat(original[offset + b]);
            // Each vertex snaps to the low or high bound according to which half of the original
            // extent it lies in.
            float targetA = va < (minA + maxA) * 0.5F ? lowA : highA;
            float targetB = vb < (minB + maxB) * 0.5F ? lowB : highB;
            vertices[offset + a] = Float.floatToRawIntBits(targetA);
            vertices[offset + b] = Float.floatToRawIntBits(targetB);
            vertices[offset + normal] = Float.floatToRawIntBits(plane);
            // The new UV is a bilinear blend of the four original corner UVs, weighted by the
            // vertex's fractional position. At ta=tb=0.5 it is the average of the four.
            float ta = (targetA - minA) / (maxA - minA);
            float tb = (targetB - minB) / (maxB - minB);
            for (int uv = 4; uv <= 5; uv++) {
                float value = 0.0F;
                for (int j = 0; j < 4; j++) {
                    int start = j * stride;
                    boolean right = Float.intBitsToFloat(original[start + a]) > (minA + maxA) * 0.5F;
                    boolean top = Float.intBitsToFloat(original[start + b]) > (minB + maxB) * 0.5F;
                    value += Float.intBitsToFloat(original[start + uv])
                            * (right ? ta : 1.0F - ta) * (top ? tb : 1.0F - tb);
                }
                vertices[offset + uv] = Float.floatToRawIntBits(value);
            }
        }
        return new BakedQuad(vertices, quad.m_111305_(), direction, quad.m_173410_(), quad.m_111307_(), false);
    }

    @Override
    public boolean m_7541_() {
        return false;
    }

    @Override
    public boolean useAmbientOcclusion(BlockState state) {
        return false;
    }

    @Override
    public boolean useAmbientOcclusion(BlockState state, RenderType type) {
        return false;
    }

    /**
     * The stair uses the material's render types, computed with the material's stored model data.
     */
    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        Context context = data.get(CONTEXT);
        return materialModel().getRenderTypes(materialState, random,
                context == null ? ModelData.EMPTY : context.materialData());
    }

    @Override
    public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
        // Item render types are taken from the material block's item stack.
        return materialModel().getRenderTypes(materialState.m_60734_().m_5456_().m_7968_(), fabulous);
    }

    @Override
    public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        // A single pass with this model, so item rendering also goes through the cropped quads.
        return List.of(this);
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack stack, boolean leftHand) {
        // The template's transform is applied to the pose, but this model is returned, so its
        // quads are the ones drawn.
        originalModel.applyTransform(context, stack, leftHand);
        return this;
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return materialModel().m_6160_();
    }

    @Override
    public TextureAtlasSprite getParticleIcon(ModelData data) {
        return materialModel().getParticleIcon(data);
    }

    /**
     * Replaces each GlassStairBlock with its material's m_49966_ state and forwards every other
     * query unchanged.
     */
    private record MaterialView(BlockAndTintGetter delegate) implements BlockAndTintGetter {
        @Override
        public BlockState m_8055_(BlockPos pos) {
            BlockState state = delegate.m_8055_(pos);
            return state.m_60734_() instanceof GlassStairBlock glass ? glass.material().m_49966_() : state;
        }

        @Override
        public BlockEntity m_7702_(BlockPos pos) {
            return delegate.m_7702_(pos);
        }

        @Override
        public FluidState m_6425_(BlockPos pos) {
            return delegate.m_6425_(pos);
        }

        @Override
        public int m_141928_() {
            return delegate.m_141928_();
        }

        @Override
        public int m_141937_() {
            return delegate.m_141937_();
        }

        @Override
        public float m_7717_(Direction direction, boolean enabled) {
            return delegate.m_7717_(direction, enabled);
        }

        @Override
        public LevelLightEngine m_5518_() {
            return delegate.m_5518_();
        }

        @Override
        public int m_6171_(BlockPos pos, ColorResolver resolver) {
            return delegate.m_6171_(pos, resolver);
        }
    }
}
