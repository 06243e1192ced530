/*
 * Runs the stairs mod on Example's game and checks its output, registry and models. Each test gets
 * a fresh temporary game directory and empty registry maps; the maps are static and would
 * otherwise carry stairs from one test into the next. The first test captures what Example.main
 * prints. The others load directly: on a server to test the config, and on a client to test the
 * two stair models.
 */
package dev.stairs.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.stairs.VariantRegistry;
import dev.stairs.example.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's features, run on the example's game by the stand-in. */
class StairsTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void newGame() {
        FMLPaths.gameDir = gameDir;
        VariantRegistry.STAIRS.clear();
        VariantRegistry.BY_SOURCE.clear();
    }

    @Test
    void exampleShowsEveryFeature() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream over a buffer; the finally block restores the console even when
        // main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Example.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // Each entry need only appear somewhere in the output, in any order; the quads entry
        // checks just the first three.
        for (String line : List.of("stairs:minecraft/glass_stairs GlassStairBlock from minecraft:glass, item stairs:minecraft/glass_stairs",
                "stairs:extras/marble_stairs StairBlock from extras:marble, item stairs:extras/marble_stairs",
                // Negative hardness, a slab, stairs, a liquid and a block entity are not eligible.
                "left out: [minecraft:air, minecraft:oak_stairs, minecraft:stone_slab, minecraft:bedrock, minecraft:water, minecraft:chest]",
                "\"block.stairs.minecraft.grass_block_stairs\": \"Grass Block Stairs\"",
                "\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"stairs:minecraft/glass_stairs\"}]",
                "\"key\":{\"#\":{\"item\":\"minecraft:glass\"}},\"result\":{\"item\":\"stairs:minecraft/glass_stairs\",\"count\":4}",
                "render layers [translucent], source [translucent]",
                "block tint 7cbd6b, source 7cbd6b; item tint 7cbd6b, source 7cbd6b",
                "models of its states [GlassStairModel], of its item GlassStairModel",
                "models of its states [RetexturedStairModel], of its item RetexturedStairModel",
                "quads [stone_DOWN tint -1, stone_UP tint -1, stone_NORTH tint -1")) {
            // The expected text doubles as the failure message.
            assertTrue(printed.toString().contains(line), line);
        }
        // The other mod's block has no item, so no recipe, and no baked model, so its stair has none.
        assertFalse(printed.toString().contains("recipes/extras"));
        assertTrue(Example.models.keySet().stream().noneMatch(id -> id.m_135815_().contains("marble")));
        assertEquals(3, VariantRegistry.STAIRS.get(new ResourceLocation("stone")).stack(3).m_41613_());
        // An entry built mostly from nulls gives back the very ItemStack.f_41583_ instance,
        // checked with assertSame.
        assertSame(ItemStack.f_41583_, new VariantRegistry.Entry(null, null, new ResourceLocation("stairs:none"), null).stack(1));
    }

    @Test
    void installNeedsAJavaModContainer() throws Exception {
        // No mod classes are given, so install, called here outside any mod's construction, is
        // expected to throw IllegalStateException.
        ModLoader.load(Dist.DEDICATED_SERVER, Example.GAME, Map.of());
        assertThrows(IllegalStateException.class, VariantRegistry::install);
    }

    @Test
    void configExcludesAndCapsInMinecraftFirstOrder() throws Exception {
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        // A cap of two, and a space after the comma to test trimming.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("stairs.properties"), "maxVariants=2\nexclude=minecraft:dirt, minecraft:stone");
        // Dirt and stone are excluded, leaving glass, grass_block and extras:marble eligible, and
        // the cap keeps the first two.
        Example.load(Dist.DEDICATED_SERVER);
        // extras:marble comes before minecraft:glass as a string, but the minecraft namespace goes first.
        assertEquals(List.of("minecraft:glass", "minecraft:grass_block"),
                VariantRegistry.STAIRS.keySet().stream().map(ResourceLocation::toString).toList());
    }

    /**
     * Expected UVs are the template's shifted by the material sprite's start minus the template
     * sprite's start: 0.25 in u and 0.5 in v. Both spans are 0.25, so no scaling shows.
     */
    @Test
    void retexturedModelMovesUVsIntoTheSideSpriteWithItsTint() {
        AABB cube = new AABB(0, 0, 0, 1, 1, 1);
        TextureAtlasSprite top = new TextureAtlasSprite("top", 0.5F, 0.75F, 0.5F, 0.75F);
        // The template's sprite spans 0.25..0.5 in u and 0..0.25 in v, the material's top 0.5..0.75.
        BakedQuad half = Example.quad(new AABB(0, 0, 0, 0.5, 1, 0.5), Direction.UP, new TextureAtlasSprite("planks", 0.25F, 0.5F, 0, 0.25F), -1);
        BakedQuad flat = Example.quad(cube, Direction.UP, new TextureAtlasSprite("flat", 0, 0, 0, 1), -1);
        List<BakedQuad> quads = new RetexturedStairModel(new Example.Model(List.of(half, flat)),
                new Example.Model(List.of(Example.quad(cube, Direction.UP, top, 2))), Blocks.f_50069_.m_49966_()).m_213637_(null, null, null);
        // The quad with no UV span is dropped.
        assertEquals(1, quads.size());
        assertSame(top, quads.get(0).m_173410_());
        assertEquals(2, quads.get(0).m_111305_());
        // i steps to each vertex's u slot and i + 1 is its v. Vertex 2 of half, at u 0.375 and v
        // 0.125, should come out at 0.625 and 0.625.
        for (int i = 4; i < 32; i += 8) {
            assertEquals(Float.intBitsToFloat(half.m_111303_()[i]) + 0.25F, Float.intBitsToFloat(quads.get(0).m_111303_()[i]), 1e-6);
            assertEquals(Float.intBitsToFloat(half.m_111303_()[i + 1]) + 0.5F, Float.intBitsToFloat(quads.get(0).m_111303_()[i + 1]), 1e-6);
        }
    }

    @Test
    void glassStairDropsFacesTouchingTheSameGlassAndCropsTheRestToCells() throws Exception {
        Example.load(Dist.CLIENT);
        BlockState state = VariantRegistry.STAIRS.get(new ResourceLocation("glass")).stair().m_49966_();
        // Facing north, bottom, straight: the four bottom cells and the two north cells on top.
        assertEquals(0b0111_0111, GlassStairModel.cells(state));
        // With stone at -x the stair gives 22 quads. Glass at +x takes away three, and the same
        // stair placed above takes away two more.
        Map<BlockPos, BlockState> world = new HashMap<>(Map.of(BlockPos.f_121853_, state, new BlockPos(-1, 0, 0), Blocks.f_50069_.m_49966_()));
        assertEquals(22, quads(world).size());
        world.put(new BlockPos(1, 0, 0), Example.GLASS.m_49966_());
        assertEquals(19, quads(world).size());
        world.put(new BlockPos(0, 1, 0), state);
        assertEquals(17, quads(world).size());
        // Each quad is cropped to the half-block square of its cell.
        for (BakedQuad quad : quads(world)) {
            for (int axis = 0; axis < 3; axis++) {
                // Starting from low 1 and high 0 works because every coordinate lies in 0..1. Each
                // quad must be flat along its normal and half a block wide on the other two axes.
                float low = 1;
                float high = 0;
                for (int i = axis; i < 32; i += 8) {
                    low = Math.min(low, Float.intBitsToFloat(quad.m_111303_()[i]));
                    high = Math.max(high, Float.intBitsToFloat(quad.m_111303_()[i]));
                }
                assertEquals(axis == quad.m_111306_().m_122434_().ordinal() ? 0 : 0.5F, high - low, 1e-6);
            }
        }
    }

    private static List<BakedQuad> quads(Map<BlockPos, BlockState> world) {
        BlockState state = world.get(BlockPos.f_121853_);
        // A fresh level view and fresh model data on each call, so changes to world show up; other
        // positions read as Blocks.f_50016_.
        BlockAndTintGetter level = pos -> world.getOrDefault(pos, Blocks.f_50016_.m_49966_());
        BakedModel model = Minecraft.m_91087_().m_91289_().m_110910_(state);
        return model.getQuads(state, null, null, model.getModelData(level, BlockPos.f_121853_, state, ModelData.EMPTY), null);
    }
}
