// Stand-in for Forge 47: hands the mod its mod event bus; the launcher may set a fresh one per game start.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public static void setModEventBus(IEventBus bus) {
        INSTANCE.modEventBus = bus;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
