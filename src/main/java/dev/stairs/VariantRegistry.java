/*
 * Generates a stair block and a matching block item for each eligible block already present in the
 * Forge block registry. install picks the last FMLModContainer in mod order and adds lateRegister
 * to its event bus at the lowest priority. lateRegister makes the "stairs" container active and
 * calls register. For the block registry event, register filters the sorted ids through eligible
 * and safeStairProperties and records each new stair in STAIRS and BY_SOURCE. The item event then
 * reads STAIRS back, so it only registers items for stairs made by an earlier block event.
 */
package dev.stairs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class VariantRegistry {
    /**
     * Links a source block id and block to its generated stair id and block. stack looks the item
     * up by stairId at call time and returns f_41583_ when that gives null or Items.f_41852_, so
     * it yields a real stack only after the item pass has run.
     */
    public record Entry(ResourceLocation sourceId, Block source, ResourceLocation stairId, StairBlock stair) {
        public ItemStack stack(int count) {
            Item item = ForgeRegistries.ITEMS.getValue(stairId);
            return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item, count);
        }
    }

    /**
     * Keyed by source id; insertion order follows the sorted scan, so items are registered in the
     * same order as blocks, and its size is what maxVariants caps.
     */
    public static final Map<ResourceLocation, Entry> STAIRS = new LinkedHashMap<>();
    /**
     * Compares blocks by reference rather than by equals.
     */
    public static final Map<Block, Entry> BY_SOURCE = new IdentityHashMap<>();

    private VariantRegistry() {
    }

    public static void install() {
        // A one-element array, because the lambda cannot assign a captured local; after the loop
        // it holds the last FMLModContainer that forEachModInOrder visited.
        FMLModContainer[] last = {null};
        ModList.get().forEachModInOrder(container -> {
            if (container instanceof FMLModContainer javaMod) {
                last[0] = javaMod;
            }
        });
        if (last[0] == null) {
            throw new IllegalStateException("Stairs: no Java mod event bus available");
        }
        // Listening on the last Java mod's bus at the lowest priority lets the other mods
        // register their blocks first.
        last[0].getEventBus().addListener(EventPriority.LOWEST, VariantRegistry::lateRegister);
        StairsFeature.LOGGER.info("Stairs: scanning registries after mod {}", last[0].getModId());
    }

    private static void lateRegister(RegisterEvent event) {
        // The listener receives every RegisterEvent on that bus; only the block and item
        // registries are handled.
        if (!event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)
                && !event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS)) {
            return;
        }
        ModLoadingContext context = ModLoadingContext.get();
        var previous = context.getActiveContainer();
        // register runs with the "stairs" container active; orElseThrow fails when no container
        // has that id, and the finally block restores the previous container even if register
        // throws.
        context.setActiveContainer(ModList.get().getModContainerById("stairs").orElseThrow());
        try {
            register(event);
        } finally {
            context.setActiveContainer(previous);
        }
    }

    public static void register(RegisterEvent event) {
        if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) {
            // Config is loaded before the scan that reads StairsConfig.maxVariants and
            // StairsConfig.excluded.
            StairsConfig.load();
            // Sorts a copy of the keys so that "minecraft" ids come first and then everything else
            // by full string: "minecraft:stone" precedes "a:b", which precedes "z:c". Under the
            // cap, vanilla blocks therefore win.
            List<ResourceLocation> ids = new ArrayList<>(ForgeRegistries.BLOCKS.getKeys());
            ids.sort(Comparator.comparingInt((ResourceLocation id) -> id.m_135827_().equals("minecraft") ? 0 : 1)
                    .thenComparing(ResourceLocation::toString));
            event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
                for (ResourceLocation id : ids) {
                    // The cap is checked before each candidate; with maxVariants at 0 nothing is
                    // generated.
                    if (STAIRS.size() >= StairsConfig.maxVariants) {
                        break;
                    }
                    Block source = ForgeRegistries.BLOCKS.getValue(id);
                    if (source == null || !eligible(id, source)) {
                        continue;
                    }
                    ResourceLocation stairId = stairName(id);
                    if (ForgeRegistries.BLOCKS.containsKey(stairId)) {
                        // The id is already taken by another registration.
                        continue;
                    }
                    // A null result means the source's properties were rejected, so no stair is
                    // made.
                    var properties = safeStairProperties(id, source);
                    if (properties == null) {
                        continue;
                    }
                    // Glass sources get a GlassStairBlock. All others get a plain StairBlock built
                    // on the default state of their source.
                    StairBlock stair = source instanceof AbstractGlassBlock
                            ? new GlassStairBlock(source, properties)
                            : new StairBlock(source::m_49966_, properties);
                    helper.register(stairId, stair);
                    Entry entry = new Entry(id, source, stairId, stair);
                    STAIRS.put(id, entry);
                    BY_SOURCE.put(source, entry);
                }
            });
            StairsFeature.LOGGER.info("Stairs: generated {} block variants", STAIRS.size());
            // This also fires when the count lands exactly on the cap with no candidates left.
            if (STAIRS.size() >= StairsConfig.maxVariants) {
                StairsFeature.LOGGER.warn("Stairs: reached maxVariants={}; remaining materials are omitted. "
                        + "Increase maxVariants in config/stairs.properties on both client and server for more variants.",
                        StairsConfig.maxVariants);
            }
            // Called once STAIRS holds every entry from this pass.
            GeneratedPack.refresh();
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS)) {
            // One BlockItem per recorded stair, registered under the stair's id.
            event.register(ForgeRegistries.Keys.ITEMS, helper -> {
                for (Entry e : STAIRS.values()) {
                    BlockItem item = new BlockItem(e.stair(), new Item.Properties());
                    helper.register(e.stairId(), item);
                    // Map the stair block to its item.
                    item.m_6192_(Item.f_41373_, item);
                }
            });
        }
    }

    /**
     * For example, "minecraft:oak_planks" becomes "stairs:minecraft/oak_planks_stairs".
     */
    private static ResourceLocation stairName(ResourceLocation sourceId) {
        // Keep the source namespace to avoid collisions between materials of different mods.
        return new ResourceLocation("stairs", sourceId.m_135827_() + "/"
                + sourceId.m_135815_() + "_stairs");
    }

    /**
     * Returns null when hardness or resistance is negative or non-finite (a hardness of -1.0 is
     * rejected), and also on any RuntimeException. Colour, sound and light each fall back on their
     * own, to f_283947_, f_56742_ and 0, when their lookup throws or gives null.
     */
    private static BlockBehaviour.Properties safeStairProperties(ResourceLocation id, Block source) {
        try {
            var original = source.m_49966_();
            float hardness = source.m_155943_();
            float resistance = source.m_7325_();
            if (hardness < 0.0F || !Float.isFinite(hardness) || resistance < 0.0F
                    || !Float.isFinite(resistance)) {
                return null;
            }
            MapColor color;
            try {
                color = original.m_284242_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
            } catch (RuntimeException ignored) {
                color = MapColor.f_283947_;
            }
            if (color == null) {
                color = MapColor.f_283947_;
            }
            SoundType sound;
            try {
                sound = source.m_49962_(original);
            } catch (RuntimeException ignored) {
                sound = SoundType.f_56742_;
            }
            if (sound == null) {
                sound = SoundType.f_56742_;
            }
            int light;
            try {
                // Light is clamped to 0..15: 20 becomes 15 and -3 becomes 0.
                light = Math.max(0, Math.min(15, original.m_60791_()));
            } catch (RuntimeException ignored) {
                light = 0;
            }
            // The lambda below needs an effectively final copy, because light is assigned in more
            // than one branch.
            int safeLight = light;
            return BlockBehaviour.Properties.m_284310_()
                    .m_284180_(color)
                    .m_60913_(hardness, resistance)
                    .m_60918_(sound)
                    .m_60911_(source.m_49958_())
                    .m_60956_(source.m_49961_())
                    .m_60967_(source.m_49964_())
                    .m_60953_(state -> safeLight)
                    .m_60955_();
        } catch (RuntimeException ex) {
            StairsFeature.LOGGER.warn("Stairs: source {} has unsupported physical properties; skipped", id, ex);
            return null;
        }
    }

    /**
     * Rejects config exclusions and stair, slab, liquid and block-entity blocks, then tests the
     * source's state against the conditions below. Any RuntimeException from those tests counts as
     * ineligible.
     */
    private static boolean eligible(ResourceLocation id, Block block) {
        if (StairsConfig.excluded(id)
                || block instanceof StairBlock
                || block instanceof SlabBlock
                || block instanceof LiquidBlock
                || block instanceof EntityBlock) {
            return false;
        }
        try {
            BlockState state = block.m_49966_();
            return !state.m_60795_()
                    && state.m_60819_().m_76178_()
                    && state.m_60799_() == RenderShape.MODEL
                    && Block.m_49916_(state.m_60812_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_));
        } catch (RuntimeException ex) {
            StairsFeature.LOGGER.debug("Stairs: source {} has context-dependent shape; skipped", id);
            return false;
        }
    }
}
