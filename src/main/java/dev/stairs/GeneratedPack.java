/*
 * Turns VariantRegistry.STAIRS into loot tables, recipes and an English language file, held as
 * JSON text in one static map keyed by full path, and serves that map as pack resources. refresh
 * rebuilds the map, and every GeneratedPack instance reads the same map, so a refresh changes what
 * existing instances return. addPack offers, for the event's pack type, a pack whose supplier
 * makes a fresh instance. Lookups build "<type root>/<namespace>/<path>" keys, and listings match
 * key prefixes.
 */
package dev.stairs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each stair's loot table, recipe and English name, which cannot ship as files since the ids are
 * known only at run time, served as a built-in pack for client resources and server data.
 */
@Mod.EventBusSubscriber(modid = "stairs", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GeneratedPack extends AbstractPackResources {
    private static final String ID = "stairs_generated";
    /** Contents by path, such as data/stairs/recipes/minecraft/stone_stairs.json. */
    private static final Map<String, String> FILES = new TreeMap<>();

    private GeneratedPack() {
        super(ID, true);
    }

    /** Rebuilds the files from VariantRegistry.STAIRS. */
    public static void refresh() {
        // Cleared first, so stairs no longer in STAIRS lose their files.
        FILES.clear();
        // With no stairs, the language file still comes out as {, a blank line and }, an empty
        // JSON object.
        StringJoiner names = new StringJoiner(",\n  ", "{\n  ", "\n}\n");
        for (VariantRegistry.Entry entry : VariantRegistry.STAIRS.values()) {
            String stair = entry.stairId().toString();
            // The stair id's path, such as minecraft/glass_stairs, so its loot table sits at
            // data/stairs/loot_tables/blocks/minecraft/glass_stairs.json.
            String path = entry.stairId().m_135815_();
            FILES.put("data/stairs/loot_tables/blocks/" + path + ".json", "{\"type\":\"minecraft:block\",\"pools\":[{"
                    + "\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"" + stair + "\"}],"
                    + "\"conditions\":[{\"condition\":\"minecraft:survives_explosion\"}]}]}");
            // Six of the source's item give four stairs. A source with no item gets no recipe.
            Item item = entry.source().m_5456_();
            if (item != Items.f_41852_) {
                FILES.put("data/stairs/recipes/" + path + ".json", "{\"type\":\"minecraft:crafting_shaped\","
                        + "\"pattern\":[\"#  \",\"## \",\"###\"],\"key\":{\"#\":{\"item\":\""
                        + ForgeRegistries.ITEMS.getKey(item) + "\"}},\"result\":{\"item\":\"" + stair + "\",\"count\":4}}");
            }
            // '/' becomes '.', so minecraft/grass_block_stairs is keyed
            // block.stairs.minecraft.grass_block_stairs; the value comes from the source's path
            // alone.
            names.add("\"block.stairs." + path.replace('/', '.') + "\": \"" + englishName(entry.sourceId()) + "\"");
        }
        FILES.put("assets/stairs/lang/en_us.json", names.toString());
        FILES.put("pack.mcmeta", "{\"pack\":{\"description\":\"Generated stairs\",\"pack_format\":15}}");
    }

    /** For example, minecraft:oak_planks gives "Oak Planks Stairs". */
    private static String englishName(ResourceLocation sourceId) {
        // Splits on '_' and '/', drops the empty words that doubled or edge separators leave, and
        // uppercases only each first letter, so dark__oak_log gives "Dark Oak Log Stairs". The
        // namespace is ignored, so extras:marble gives "Marble Stairs".
        return Arrays.stream(sourceId.m_135815_().split("[_/]")).filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")) + " Stairs";
    }

    private static IoSupplier<InputStream> open(String path) {
        String content = FILES.get(path);
        // null marks an absent file. The supplier keeps the text found now, so a later refresh
        // doesn't change it, and each call opens a new stream.
        return content == null ? null : () -> new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        // The supplier ignores its id argument; every instance it makes reads the shared FILES.
        event.addRepositorySource(packs -> packs.accept(Pack.m_245429_(ID, Component.m_237113_("Generated stairs"),
                true, id -> new GeneratedPack(), event.getPackType(), Pack.Position.TOP, PackSource.f_10528_)));
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        return open(String.join("/", path));
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return open(type.m_10305_() + "/" + location.m_135827_() + "/" + location.m_135815_());
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        String root = type.m_10305_() + "/" + namespace + "/";
        // Only files below path + "/" match, so "recipe" finds nothing under recipes. Ids are
        // relative to the namespace root, such as recipes/minecraft/glass_stairs.json.
        FILES.keySet().stream().filter(file -> file.startsWith(root + path + "/")).forEach(file ->
                output.accept(new ResourceLocation(namespace, file.substring(root.length())), open(file)));
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        // Claims "stairs" for either type, even when FILES holds nothing for it.
        return Set.of("stairs");
    }

    @Override
    public void close() {
    }
}
