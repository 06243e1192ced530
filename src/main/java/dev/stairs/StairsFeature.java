package dev.stairs;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's entry point, constructed by Forge. */
@Mod("stairs")
public final class StairsFeature {
    public static final Logger LOGGER = LoggerFactory.getLogger("stairs");

    public StairsFeature() {
        VariantRegistry.install();
    }
}
