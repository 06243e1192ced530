/*
 * Builds a small game for the stairs mod and prints what the mod made of it. load, which main and
 * the tests must call first, resets the static models map. For a client it also fills that map
 * with one hand-built model per default block state and per oak_stairs state, and marks GLASS
 * translucent. It then runs ModLoader.load over GAME with the mod classes and OtherMod, and only
 * afterwards registers GRASS's tint handlers. model, sprite and quad build those models: one quad
 * per face of each shape box, each on its own slice of texture space.
 */
package dev.stairs.example;

import dev.stairs.GeneratedPack;
import dev.stairs.StairsFeature;
import dev.stairs.VariantRegistry;
import dev.stairs.client.StairsClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Loads a few game blocks and a second mod with this mod through the stand-in, and prints what the mod made. */
public final class Example {
    /**
     * The empty body is needed because AbstractGlassBlock is abstract; the test expects this
     * source to yield a GlassStairBlock.
     */
    public static final Block GLASS = new AbstractGlassBlock(Properties.m_284310_().m_60913_(0.3F, 0.3F)) {
    };
    public static final Block GRASS = new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F));
    /**
     * Id paths in insertion order, each made a minecraft id by new ResourceLocation(id). Some
     * entries exist to be rejected: the test expects stone_slab, bedrock, water and chest among
     * the sources left out.
     */
    public static final Map<String, Block> GAME = new LinkedHashMap<>();
    /**
     * Replaced on each load and left empty on a server. main reads the stairs' inventory models
     * back from this map, so the mod's models land here too.
     */
    public static Map<ResourceLocation, BakedModel> models;
    private static int sprites;

    static {
        GAME.put("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
        GAME.put("glass", GLASS);
        GAME.put("grass_block", GRASS);
        GAME.put("stone_slab", new SlabBlock(Properties.m_284310_().m_60913_(2.0F, 6.0F)));
        GAME.put("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
        GAME.put("water", new LiquidBlock(Properties.m_284310_()));
        GAME.put("chest", new Chest());
    }

    private Example() {
    }

    private static final class Chest extends Block implements EntityBlock {
        Chest() {
            super(Properties.m_284310_().m_60913_(2.5F, 2.5F));
        }
    }

    /** A second mod, loaded after stairs, that registers a block of its own on its own bus. */
    @Mod("extras")
    @Mod.EventBusSubscriber(modid = "extras", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class OtherMod {
        @SubscribeEvent
        public static void register(RegisterEvent event) {
            // Only a block, with no BlockItem, yet the test still expects
            // stairs:extras/marble_stairs to be made from it.
            event.register(ForgeRegistries.Keys.BLOCKS, helper -> helper.register(new ResourceLocation("extras", "marble"),
                    new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F))));
        }
    }

    /** As a client, glass is translucent, grass has a tinted top, and each block state a model. */
    public static List<Pack> load(Dist dist) throws ReflectiveOperationException {
        models = new HashMap<>();
        if (dist == Dist.CLIENT) {
            // Set before ModLoader.load; the test expects the glass stair to report this same
            // layer.
            ItemBlockRenderTypes.setRenderLayer(GLASS, ChunkRenderTypeSet.of(RenderType.m_110466_()));
            Map<String, Block> blocks = new LinkedHashMap<>(Map.of("stone", Blocks.f_50069_));
            blocks.putAll(GAME);
            // Keys follow BlockModelShaper, so a state with no properties gets an empty variant.
            // Only GRASS passes top tint index 0, the one index the color handler below tints;
            // every other quad carries -1.
            blocks.forEach((id, block) -> models.put(BlockModelShaper.m_110889_(new ResourceLocation(id), block.m_49966_()),
                    model(id, block.m_49966_(), block == GRASS ? 0 : -1)));
            // As in the game, states that differ only in waterlogged share one model.
            Map<BlockState, BakedModel> templates = new HashMap<>();
            for (BlockState state : Blocks.f_50086_.m_49965_().m_61056_()) {
                // computeIfAbsent builds one model per dry state and gives that very object to its
                // waterlogged twin; all of them use oak_planks sprites.
                models.put(BlockModelShaper.m_110889_(new ResourceLocation("oak_stairs"), state), templates.computeIfAbsent(
                        state.m_61124_(StairBlock.f_56844_, false), dry -> model("oak_planks", dry, -1)));
            }
        }
        // main treats the first returned pack as the one holding the generated files, and its
        // get(0) throws on an empty list.
        List<Pack> packs = ModLoader.load(dist, GAME, models, StairsFeature.class, GeneratedPack.class, StairsClient.class, OtherMod.class);
        if (dist == Dist.CLIENT) {
            // Block tint is 0x7CBD6B for index 0 and -1 for any other; item tint is 0x7CBD6B for
            // every index. The test expects the grass stair to match its source.
            Minecraft.m_91087_().blockColors.m_92589_((state, level, pos, index) -> index == 0 ? 0x7CBD6B : -1, GRASS);
            Minecraft.m_91087_().itemColors.m_92689_((stack, index) -> 0x7CBD6B, GRASS);
        }
        return packs;
    }

    /** One quad for each side of each box of the state's shape, each side its own sprite. */
    private static BakedModel model(String name, BlockState state, int topTint) {
        // A full cube yields six quads in Direction.values() order, with sprites named like
        // stone_UP; a two-box shape yields twelve. Only UP faces take topTint.
        return new Model(state.m_60808_(null, null).m_83299_().stream().flatMap(box -> Stream.of(Direction.values())
                .map(side -> quad(box, side, sprite(name + "_" + side), side == Direction.UP ? topTint : -1))).toList());
    }

    /** A baked model whose quads are all unculled. */
    public record Model(List<BakedQuad> quads) implements BakedModel {
        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            // Every quad is returned only for a null side, the unculled list; each named side gets
            // an empty list.
            return side == null ? quads : List.of();
        }

        @Override
        public boolean m_7541_() {
            return true;
        }

        @Override
        public TextureAtlasSprite m_6160_() {
            return quads.get(0).m_173410_();
        }
    }

    private static TextureAtlasSprite sprite(String name) {
        // Sprite n covers u n/1024..(n+1)/1024 and v 0..1, so the third one made spans u
        // 2/1024..3/1024. The counter is never reset, so slices stay distinct across loads.
        float u = sprites++ / 1024.0F;
        return new TextureAtlasSprite(name, u, u + 1 / 1024.0F, 0, 1);
    }

    /** A box's face in the game's layout: eight ints a vertex, the position at 0..2 and the UV at 4..5. */
    public static BakedQuad quad(AABB box, Direction side, TextureAtlasSprite sprite, int tint) {
        double[] low = {box.minX(), box.minY(), box.minZ()};
        double[] high = {box.maxX(), box.maxY(), box.maxZ()};
        // The axis ordinal indexes low and high as x, y, z. a and b are the other two axes in
        // cyclic order, so UP (1) gives a = 2 (z) and b = 0 (x).
        int normal = side.m_122434_().ordinal();
        int a = (normal + 1) % 3;
        int b = (normal + 2) % 3;
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            // Positive sides sit at the high coordinate on the normal axis, negative sides at the
            // low one; the clone leaves low and high untouched for the next vertex.
            double[] position = (side.m_122421_() == Direction.AxisDirection.POSITIVE ? high : low).clone();
            // The vertices run (low a, low b), (low a, high b), (high a, high b), (high a, low b).
            position[a] = i < 2 ? low[a] : high[a];
            position[b] = i == 1 || i == 2 ? high[b] : low[b];
            for (int k = 0; k < 3; k++) {
                data[i * 8 + k] = Float.floatToRawIntBits((float) position[k]);
            }
            // u and v map the 0..1 block coordinate on a and b linearly onto the sprite's ranges.
            // For UP of box (0,0,0)-(0.5,1,0.5) with a sprite spanning u 0.25..0.5 and v 0..0.25,
            // vertex 2 gets u 0.375 and v 0.125. Slots 3, 6 and 7 stay 0.
            data[i * 8 + 4] = Float.floatToRawIntBits(sprite.m_118409_() + (float) position[a] * (sprite.m_118410_() - sprite.m_118409_()));
            data[i * 8 + 5] = Float.floatToRawIntBits(sprite.m_118411_() + (float) position[b] * (sprite.m_118412_() - sprite.m_118411_()));
        }
        return new BakedQuad(data, tint, side, sprite, true, true);
    }

    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        var pack = load(Dist.CLIENT).get(0).m_10445_();
        System.out.println("Generated stairs, with their items:");
        for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
            // Stair ids take the form stairs:<namespace>/<path>_stairs, as with
            // stairs:minecraft/glass_stairs from minecraft:glass.
            System.out.println("  " + entry.stairId() + " " + entry.stair().getClass().getSimpleName() + " from "
                    + entry.sourceId() + ", item " + ForgeRegistries.ITEMS.getKey(entry.stack(1).m_41720_()));
        }
        // Dropping the stairs namespace keeps the generated stairs off this list; STAIRS is keyed
        // by source id.
        System.out.println("Sources left out: " + ForgeRegistries.BLOCKS.getKeys().stream()
                .filter(id -> !id.m_135827_().equals("stairs") && !VariantRegistry.STAIRS.containsKey(id)).toList());
        System.out.println("Files of the generated pack:");
        for (PackType type : PackType.values()) {
            for (String path : List.of("lang", "loot_tables", "recipes")) {
                // GeneratedPack filters by each type's own root, so lang files show up only for
                // client resources, and loot tables and recipes only for server data.
                pack.m_8031_(type, "stairs", path, (id, file) -> System.out.println("  " + type.m_10305_() + "/stairs/" + id.m_135815_()));
            }
        }
        for (String path : List.of("lang/en_us.json", "loot_tables/blocks/minecraft/glass_stairs.json", "recipes/minecraft/glass_stairs.json")) {
            PackType type = path.startsWith("lang") ? PackType.CLIENT_RESOURCES : PackType.SERVER_DATA;
            // A file the pack lacks, such as glass's if it got no stair, makes the lookup return
            // null and the get() after it throw.
            System.out.println(type.m_10305_() + "/stairs/" + path + ":\n" + new String(pack.m_214146_(type, new ResourceLocation("stairs", path)).get().readAllBytes()));
        }

        Minecraft minecraft = Minecraft.m_91087_();
        for (String source : List.of("stone", "glass", "grass_block")) {
            VariantRegistry.Entry entry = VariantRegistry.STAIRS.get(new ResourceLocation(source));
            // Sources with no stair, such as ones the config excludes, are skipped.
            if (entry == null) {
                continue;
            }
            BlockState state = entry.stair().m_49966_();
            BlockState sourceState = entry.source().m_49966_();
            BakedModel model = minecraft.m_91289_().m_110910_(state);
            System.out.printf("%s as a client:%n  render layers %s, source %s%n  block tint %x, source %x; item tint %x, source %x%n"
                    + "  models of its states %s, of its item %s%n", entry.stairId(),
                    ItemBlockRenderTypes.getRenderLayers(state).asList(), ItemBlockRenderTypes.getRenderLayers(sourceState).asList(),
                    minecraft.blockColors.m_92577_(state, null, BlockPos.f_121853_, 0),
                    minecraft.blockColors.m_92577_(sourceState, null, BlockPos.f_121853_, 0),
                    minecraft.itemColors.m_92676_(entry.stack(1), 0),
                    minecraft.itemColors.m_92676_(entry.source().m_5456_().m_7968_(), 0),
                    entry.stair().m_49965_().m_61056_().stream().map(each -> minecraft.m_91289_().m_110910_(each)
                            .getClass().getSimpleName()).distinct().toList(),
                    models.get(new ModelResourceLocation(entry.stairId(), "inventory")).getClass().getSimpleName());
            if (source.equals("stone")) {
                System.out.println("  quads " + model.getQuads(state, null, null, ModelData.EMPTY, null).stream()
                        .map(quad -> quad.m_173410_() + " tint " + quad.m_111305_()).toList());
            } else if (source.equals("glass")) {
                Map<BlockPos, BlockState> world = new HashMap<>(Map.of(BlockPos.f_121853_, state));
                BlockAndTintGetter level = pos -> world.getOrDefault(pos, Blocks.f_50016_.m_49966_());
                // Model data is taken from the level before the glass goes in at +x and again
                // after, since only getModelData reads the level.
                int alone = model.getQuads(state, null, null, model.getModelData(level, BlockPos.f_121853_, state, ModelData.EMPTY), null).size();
                world.put(new BlockPos(1, 0, 0), GLASS.m_49966_());
                System.out.println("  quads standing alone " + alone + ", beside a glass block " + model.getQuads(state, null,
                        null, model.getModelData(level, BlockPos.f_121853_, state, ModelData.EMPTY), null).size());
            }
        }
    }
}
