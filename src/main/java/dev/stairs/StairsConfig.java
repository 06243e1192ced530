/*
 * load fills the static maxVariants and the exclude set that excluded checks. Defaults go into the
 * Properties first, so keys absent from the file keep them.
 */
package dev.stairs;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Reads config/stairs.properties from the game directory: maxVariants, and exclude, a
 * comma-separated list of block ids. A missing file is written with the defaults.
 */
public final class StairsConfig {
    private static final int DEFAULT_MAX_VARIANTS = 1024;

    public static int maxVariants = DEFAULT_MAX_VARIANTS;
    private static Set<String> exclude = Set.of();

    private StairsConfig() {
    }

    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("stairs.properties");
        Properties properties = new Properties();
        properties.setProperty("maxVariants", Integer.toString(DEFAULT_MAX_VARIANTS));
        properties.setProperty("exclude", "");
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
            } else {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    properties.store(writer, "Stairs");
                }
            }
        } catch (IOException ex) {
            // A failure is only logged; whatever values the Properties hold at that point are
            // used.
            StairsFeature.LOGGER.warn("Stairs: cannot read or write {}; using defaults", file, ex);
        }
        try {
            // Surrounding spaces are allowed. Any other non-number falls back to 1024, while zero
            // or a negative value is kept as written.
            maxVariants = Integer.parseInt(properties.getProperty("maxVariants").trim());
        } catch (NumberFormatException ex) {
            StairsFeature.LOGGER.warn("Stairs: maxVariants is not a whole number; using {}", DEFAULT_MAX_VARIANTS);
            maxVariants = DEFAULT_MAX_VARIANTS;
        }
        // exclude=minecraft:dirt, minecraft:stone gives {minecraft:dirt, minecraft:stone}; blank
        // entries are dropped.
        exclude = Arrays.stream(properties.getProperty("exclude").split(",")).map(String::trim)
                .filter(id -> !id.isEmpty()).collect(Collectors.toSet());
    }

    public static boolean excluded(ResourceLocation id) {
        // Matches the full namespace:path string, so a bare dirt never matches minecraft:dirt.
        return exclude.contains(id.toString());
    }
}
