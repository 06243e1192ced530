/*
 * Client-only handlers on the mod event bus make each registered stair variant look like its
 * source block. At setup each stair gets the render layers of its source's state. The colour
 * handlers pass each tint query on to the source block or item. During baking every stair state,
 * and the stair's inventory item, is given a model that wraps the matching oak stair model and is
 * built from the source. Glass stairs get a GlassStairModel, and all other stairs get a
 * RetexturedStairModel.
 */
package dev.stairs.client;

import dev.stairs.GlassStairBlock;
import dev.stairs.StairsFeature;
import dev.stairs.VariantRegistry;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "stairs", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class StairsClient {
    private StairsClient() {}

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The loop runs inside enqueueWork, which Forge runs on the main thread rather than
        // alongside other mods' setup.
        event.enqueueWork(() -> {
            for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
                ItemBlockRenderTypes.setRenderLayer(entry.stair(), ItemBlockRenderTypes.getRenderLayers(entry.source().m_49966_()));
            }
        });
    }

    @SubscribeEvent
    public static void blockColors(RegisterColorHandlersEvent.Block event) {
        for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
            // The stair's own state is ignored: the source state is coloured with the same world,
            // position and tint index, which match the tint indices the retextured quads copy from
            // the source.
            event.register((state, world, pos, index) -> event.getBlockColors().m_92577_(entry.source().m_49966_(), world, pos, index), entry.stair());
        }
    }

    @SubscribeEvent
    public static void itemColors(RegisterColorHandlersEvent.Item event) {
        for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
            // Item tint likewise ignores the stair stack and colours a stack derived from the
            // source block.
            event.register((stack, index) -> event.getItemColors().m_92676_(entry.source().m_5456_().m_7968_(), index), entry.stair());
        }
    }

    @SubscribeEvent
    public static void bakeModels(ModelEvent.ModifyBakingResult event) {
        Map<ResourceLocation, BakedModel> models = event.getModels();
        int baked = 0;
        for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
            BlockState sourceState = entry.source().m_49966_();
            BakedModel source = models.get(BlockModelShaper.m_110895_(sourceState));
            // A source without a baked model leaves this stair on its own models and out of the
            // count.
            if (source == null) continue;

            // States that map to the same oak template model share one wrapped model
            Map<BakedModel, BakedModel> reused = new IdentityHashMap<>();
            for (BlockState state : entry.stair().m_49965_().m_61056_()) {
                // Only the four StairBlock properties are copied onto the oak stair state, so the
                // stair state resolves to the oak model for the same shape and orientation.
                BlockState template = Blocks.f_50086_.m_49966_()
                        .m_61124_(StairBlock.f_56841_, state.m_61143_(StairBlock.f_56841_))
                        .m_61124_(StairBlock.f_56842_, state.m_61143_(StairBlock.f_56842_))
                        .m_61124_(StairBlock.f_56843_, state.m_61143_(StairBlock.f_56843_))
                        .m_61124_(StairBlock.f_56844_, state.m_61143_(StairBlock.f_56844_));
                BakedModel templateModel = models.get(BlockModelShaper.m_110895_(template));
                if (templateModel == null) continue;
                // The stair state's model location gets the shared wrapper, so states whose
                // template models are the same object bake only once.
                models.put(BlockModelShaper.m_110889_(entry.stairId(), state), reused.computeIfAbsent(templateModel, model ->
                        entry.stair() instanceof GlassStairBlock ? new GlassStairModel(model, sourceState, state)
                        : new RetexturedStairModel(model, source, sourceState)));
            }

            // The oak stair inventory model is tried first, then the oak stair block model for its
            // first state; if neither exists the item keeps its own model.
            BakedModel oakItem = models.get(new ModelResourceLocation(new ResourceLocation("minecraft", "oak_stairs"), "inventory"));
            if (oakItem == null) oakItem = models.get(BlockModelShaper.m_110895_(Blocks.f_50086_.m_49966_()));
            if (oakItem != null) {
                models.put(new ModelResourceLocation(entry.stairId(), "inventory"), entry.stair() instanceof GlassStairBlock
                        ? new GlassStairModel(oakItem, sourceState, entry.stair().m_49966_())
                        : new RetexturedStairModel(oakItem, source, sourceState));
                // Only entries whose item model was installed are counted, so the logged number
                // can be lower than the number of variants.
                baked++;
            }
        }
        StairsFeature.LOGGER.info("Stairs: installed dynamic models for {} materials", baked);
    }
}
