// Stand-in for Minecraft 1.20.1: the vanilla creative tabs the mod names, registered into the tab registry.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTabs {
    /** NATURAL_BLOCKS */
    public static final ResourceKey<CreativeModeTab> f_256968_ = register("natural_blocks", "itemGroup.natural",
            CreativeModeTab.builder().m_257737_(() -> new ItemStack(Items.f_41865_)).m_257501_((parameters, output) -> {
                output.m_246326_(Items.f_41865_);
                output.m_246326_(Items.f_42211_);
                output.m_246326_(Items.f_41952_);
            }));
    /**
     * Rebuilds every tab's display items from the registries, each tab then handed to Forge's
     * BuildCreativeModeTabContentsEvent, as the creative screen does when it opens.
     */
    public static void tryRebuildTabContents(HolderLookup.Provider registries) {
        BuiltInRegistries.CREATIVE_MODE_TAB.m_214062_().forEach(holder -> {
            CreativeModeTab tab = holder.m_203334_();
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(registries));
            FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(holder.m_205785_(), tab.m_260957_()));
        });
    }
    private static ResourceKey<CreativeModeTab> register(String name, String title, CreativeModeTab.Builder builder) {
        ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("minecraft", name));
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key.m_135782_(), builder.m_257941_(Component.m_237115_(title)).m_257652_());
        return key;
    }
}
