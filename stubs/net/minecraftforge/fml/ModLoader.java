// Stand-in.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stub driver: it takes each given class marked Mod as a mod, where Forge scans mod files, and it
 * posts every event in turn on the calling thread.
 */
public final class ModLoader {
    private ModLoader() { }

    /** Loads the game's blocks and the mods among the classes in their order; returns the packs found. */
    public static List<Pack> load(Dist dist, Map<String, Block> gameBlocks, Map<ResourceLocation, BakedModel> models,
                                  Class<?>... classes) throws ReflectiveOperationException {
        ForgeRegistries.BLOCKS.clear();
        ForgeRegistries.ITEMS.clear();
        Item.f_41373_.clear();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        Map<String, Block> game = new LinkedHashMap<>(Map.of("stone", Blocks.f_50069_));
        game.put("oak_stairs", Blocks.f_50086_);
        game.putAll(gameBlocks);
        game.forEach((id, block) -> {
            BlockItem item = new BlockItem(block, new Item.Properties());
            ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
            ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
            item.m_6192_(Item.f_41373_, item);
        });

        List<FMLModContainer> mods = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                mods.add(new FMLModContainer(type.getAnnotation(Mod.class).value(), type));
            }
        }
        List<ModContainer> containers = new ArrayList<>(List.of(new ModContainer("minecraft")));
        containers.addAll(mods);
        new ModList(containers);
        for (FMLModContainer mod : mods) {
            ModLoadingContext.get().setActiveContainer(mod);
            mod.modClass().getConstructor().newInstance();
            subscribe(mod, classes, false);
        }
        ModLoadingContext.get().setActiveContainer(null);
        post(mods, new RegisterEvent(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.BLOCKS));
        post(mods, new RegisterEvent(ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS));
        List<Pack> packs = new ArrayList<>();
        for (PackType type : PackType.values()) {
            // Runs each source at once to collect its packs, where Forge only adds the source to
            // the pack repository.
            post(mods, new AddPackFindersEvent(type, source -> source.m_7686_(packs::add)));
        }

        if (dist == Dist.CLIENT) {
            mods.forEach(mod -> subscribe(mod, classes, true));
            Minecraft minecraft = new Minecraft(models);
            post(mods, new FMLClientSetupEvent());
            post(mods, new RegisterColorHandlersEvent.Block(minecraft.blockColors));
            post(mods, new RegisterColorHandlersEvent.Item(minecraft.itemColors));
            post(mods, new ModelEvent.ModifyBakingResult(models));
        }
        return packs;
    }

    private static void subscribe(FMLModContainer mod, Class<?>[] classes, boolean clientOnly) {
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Skips FORGE-bus subscribers, which Forge registers on its global bus; on a client,
            // classes listing only DEDICATED_SERVER are still registered here, unlike in Forge.
            if (subscriber != null && subscriber.modid().equals(mod.getModId()) && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                    && List.of(subscriber.value()).contains(Dist.DEDICATED_SERVER) != clientOnly) {
                mod.getEventBus().register(type);
            }
        }
    }

    private static void post(List<FMLModContainer> mods, Event event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
    }
}
