// Stand-in.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModContainer;

public class FMLModContainer extends ModContainer {
    private final EventBus eventBus = new EventBus();
    private final Class<?> modClass;

    /**
     * Only stores the class; Forge's container also creates the mod instance during loading.
     */
    public FMLModContainer(String modId, Class<?> modClass) {
        super(modId);
        this.modClass = modClass;
    }

    public EventBus getEventBus() { return eventBus; }

    public Class<?> modClass() { return modClass; }
}
