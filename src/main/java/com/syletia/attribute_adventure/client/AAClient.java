/*
 * Client-only Forge event handlers. Mod-bus handlers bind the jewel screen and register tooltip
 * component factories, creative tab content, item tint colours and key mappings. Forge-bus
 * handlers use that setup each frame. They replace item tooltips with custom components chosen
 * from the stack's capabilities, draw a loot beam over dropped celestial scales, and zero movement
 * input while a tagged item is in use. They also open the skill screen, or ask the server for the
 * jewel menu, when a key is pressed.
 */
package com.syletia.attribute_adventure.client;

import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.MonsterMaterial;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.client.gui.JewelScreen;
import com.syletia.attribute_adventure.client.gui.SkillScreen;
import com.syletia.attribute_adventure.client.tooltip.ArmorDefenseTooltip;
import com.syletia.attribute_adventure.client.tooltip.ArmorResistanceTooltip;
import com.syletia.attribute_adventure.client.tooltip.AttributeTooltip;
import com.syletia.attribute_adventure.client.tooltip.ItemNameTooltip;
import com.syletia.attribute_adventure.client.tooltip.JewelSkillTooltip;
import com.syletia.attribute_adventure.client.tooltip.JewelsTooltip;
import com.syletia.attribute_adventure.client.tooltip.MHEquipmentTooltip;
import com.syletia.attribute_adventure.client.tooltip.MHJewelTooltip;
import com.syletia.attribute_adventure.client.tooltip.MHNameTooltip;
import com.syletia.attribute_adventure.client.tooltip.MHTalismanTooltip;
import com.syletia.attribute_adventure.client.tooltip.PhysicsTooltip;
import com.syletia.attribute_adventure.client.tooltip.TalismanJewelsTooltip;
import com.syletia.attribute_adventure.client.tooltip.TalismanTooltip;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AAKeyBindings;
import com.syletia.attribute_adventure.init.AAMenuTypes;
import com.syletia.attribute_adventure.item.SkillFruitItem;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.network.c2s.OpenJewelMenuPacket;
import com.syletia.attribute_adventure.tags.AAItemTags;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class AAClient {
    /**
     * Handlers on the game event bus, run repeatedly during play on the client only.
     */
    @Mod.EventBusSubscriber(modid = "attribute_adventure", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeBusEvent {
        @SubscribeEvent
        public static void onGatherTooltips(RenderTooltipEvent.GatherComponents event) {
            var stack = event.getItemStack();
            var elements = event.getTooltipElements();
            // Jewel slots mark equipment. Talismans also carry them but are handled by their own
            // branch below, and the Screen.m_96638_() check lets the default tooltip show instead
            // of the custom layout.
            var jewelSlots = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL_SLOTS);
            if (jewelSlots != null && !Screen.m_96638_() && !stack.m_150930_(AAItems.TALISMAN.get())) {
                var attr = CapabilityUtil.getCapability(stack, AACapabilities.ITEM_ATTRIBUTES);
                // This return leaves the whole method, so the jewel and talisman branches below
                // are skipped too. A slotted item without attribute levels or skills keeps its
                // vanilla tooltip.
                if (attr == null || attr.getLevels().isEmpty()) return;
                var skills = CapabilityUtil.getCapability(stack, AACapabilities.SKILLS);
                if (skills == null) return;
                var sharpness = CapabilityUtil.getCapability(stack, AACapabilities.SHARPNESS);
                // Only stacks with a positive maximum sharpness get the weapon layout. A value of
                // 0 means the stack has no weapon tooltip.
                if (sharpness != null && sharpness.getMaxSharpness() > 0) {
                    elements.clear();
                    elements.add(Either.right(new MHNameTooltip.Info(stack)));
                    elements.add(Either.right(new PhysicsTooltip.Info(sharpness, stack)));
                    elements.add(Either.right(new AttributeTooltip.Info(attr, skills, stack)));
                    elements.add(Either.right(new JewelsTooltip.Info(jewelSlots)));
                }
                var def = CapabilityUtil.getCapability(stack, AACapabilities.ITEM_DEFENSE);
                // This check runs after the weapon layout, and each layout clears the list first.
                // A stack with both sharpness and defence therefore ends up with the armour
                // layout.
                if (def != null) {
                    elements.clear();
                    elements.add(Either.right(new MHNameTooltip.Info(stack)));
                    elements.add(Either.right(new ArmorDefenseTooltip.Info(def, skills, stack)));
                    elements.add(Either.right(new JewelsTooltip.Info(jewelSlots)));
                    // Each component is wrapped as Either.right, so it is drawn by the factory
                    // registered for its Info class in registerTooltipFactories.
                    elements.add(Either.right(new ArmorResistanceTooltip.Info(def, skills, stack)));
                }
            }
            var jewel = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL);
            // Only the JewelImpl implementation is matched, because its rarity is needed for the
            // name line.
            if (jewel instanceof JewelImpl data) {
                elements.clear();
                elements.add(Either.right(new ItemNameTooltip.Info(stack, data.getRarity())));
                elements.add(Either.right(new JewelSkillTooltip.Info(data)));
            }
            var talisman = CapabilityUtil.getCapability(stack, AACapabilities.TALISMAN);
            if (talisman != null) {
                elements.clear();
                elements.add(Either.right(new ItemNameTooltip.Info(stack, talisman.getRarity())));
                // jewelSlots may be null here, since the first branch's slot check does not guard
                // this one.
                elements.add(Either.right(new TalismanJewelsTooltip.Info(jewelSlots)));
                elements.add(Either.right(new TalismanTooltip.Info(talisman)));
            }

        }

        @SubscribeEvent
        public static void renderNameTagEvent(RenderNameTagEvent event) {
            Entity entity = event.getEntity();
            // Only dropped item entities are considered. The colour 180, 0, 255 is fixed, and only
            // CELESTIAL_SCALE stacks get a beam.
            if (entity instanceof ItemEntity itemEntity) {
                var stack = itemEntity.m_32055_();
                final int red = 180;
                final int green = 0;
                final int blue = 255;
                if (stack.m_150930_(AAItems.CELESTIAL_SCALE.get())) {
                    PoseStack poseStack = event.getPoseStack();
                    // Besides the pose stack and buffer source, the beam receives the frame's
                    // partial tick and the value from the level's m_46467_(), together with the
                    // entity it is drawn around.
                    LootBeamRenderer.renderLootBeam(
                            poseStack,
                            event.getMultiBufferSource(),
                            event.getPartialTick(), itemEntity.m_9236_().m_46467_(),
                            itemEntity, red, green, blue);
                }
            }
        }

        @SubscribeEvent
        public static void onInput(MovementInputUpdateEvent event) {
            Player player = event.getEntity();
            // Freeze movement input while using a tagged item on foot
            if (player.m_6117_() && !player.m_20159_() &&
                    player.m_21211_().m_204117_(AAItemTags.IS_ITEM)) {
                // Zeroing both input axes cancels the movement input for this tick.
                var input = event.getInput();
                input.f_108567_ = 0.0f;
                input.f_108566_ = 0.0f;
            }
            // The skill screen opens purely on the client.
            if (AAKeyBindings.OPEN_SKILL_UI.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new SkillScreen());
            }
            if (AAKeyBindings.OPEN_JEWEL_UI.m_90859_()) {
                // The jewel UI is not opened here directly. A packet is sent, and JewelScreen is
                // bound to AAMenuTypes.JEWEL in init so that the screen belongs to that menu type.
                NetworkHandler.CHANNEL.sendToServer(new OpenJewelMenuPacket());
            }
        }

        @SubscribeEvent
        public static void onRenderTooltip(RenderTooltipEvent.Pre event) {
            // All three pre-render hooks get every event, in this order, so each one must ignore
            // stacks it does not handle.
            MHEquipmentTooltip.onRenderTooltip(event);
            MHJewelTooltip.onRenderTooltip(event);
            MHTalismanTooltip.onRenderTooltip(event);
        }
    }

    @Mod.EventBusSubscriber(modid = "attribute_adventure", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvent {
        @SubscribeEvent
        public static void init(FMLClientSetupEvent event) {
            // enqueueWork defers the screen binding to the main thread instead of running it
            // during parallel setup.
            event.enqueueWork(() -> MenuScreens.m_96206_(AAMenuTypes.JEWEL.get(), JewelScreen::new));
        }

        @SubscribeEvent
        public static void registerTooltipFactories(RegisterClientTooltipComponentFactoriesEvent event) {
            // Each Info type that onGatherTooltips adds needs its factory here to become a
            // renderable tooltip component.
            event.register(AttributeTooltip.Info.class, AttributeTooltip::new);
            event.register(PhysicsTooltip.Info.class, PhysicsTooltip::new);
            event.register(MHNameTooltip.Info.class, MHNameTooltip::new);
            event.register(JewelsTooltip.Info.class, JewelsTooltip::new);
            event.register(ArmorDefenseTooltip.Info.class, ArmorDefenseTooltip::new);
            event.register(ArmorResistanceTooltip.Info.class, ArmorResistanceTooltip::new);
            event.register(ItemNameTooltip.Info.class, ItemNameTooltip::new);
            event.register(JewelSkillTooltip.Info.class, JewelSkillTooltip::new);
            event.register(TalismanTooltip.Info.class, TalismanTooltip::new);
            event.register(TalismanJewelsTooltip.Info.class, TalismanJewelsTooltip::new);
        }

        @SubscribeEvent
        public static void loadItemGroup(BuildCreativeModeTabContentsEvent event) {
            var tab = event.getTabKey();
            // The attribute book is added to the single tab whose key equals
            // CreativeModeTabs.f_256968_.
            if (CreativeModeTabs.f_256968_.equals(tab)) {
                event.accept(AAItems.ATTR_BOOK);
            }
        }

        @SubscribeEvent
        public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
            // All monster material items share one colour provider, so their tint comes from each
            // stack's own data rather than a fixed value.
            event.register(
                    MonsterMaterial::getLayerColor,
                    AAItems.SHELL.get(),
                    AAItems.SCALE.get(),
                    AAItems.CLAW.get(),
                    AAItems.ORE.get(),
                    AAItems.BONE.get(),
                    AAItems.BALL.get(),
                    AAItems.TAIL.get(),
                    AAItems.PELT.get(),
                    AAItems.CELESTIAL_SCALE.get()
            );
            event.register(
                    Jewel::getLayerColor,
                    AAItems.JEWEL_1.get(),
                    AAItems.JEWEL_2.get(),
                    AAItems.JEWEL_3.get(),
                    AAItems.JEWEL_4.get()
            );
            event.register(
                    Talisman::getLayerColor,
                    AAItems.TALISMAN.get()
            );
            // From here on, each provider returns a constant, ignoring both the stack and the
            // layer.
            event.register(
                    (itemStack, layer) -> 0xf7cf65,
                    AAItems.WHET_STONE.get(),AAItems.WHET_STONE_G.get()
            );
            event.register(
                    (itemStack, layer) -> 0x66bd86,
                    AAItems.GREEN_TEA_G.get(),AAItems.GREEN_TEA.get()
            );
            event.register(
                    (itemStack, layer) -> 0xffe46619,
                    AAItems.ATTR_BOOK.get()
            );
            event.register(
                    (itemStack, layer) -> 0xff8eb8e8,
                    AAItems.FEYSTONE_2.get()
            );
            event.register(
                    (itemStack, layer) -> 0xffe6e570,
                    AAItems.FEYSTONE_3.get()
            );
            event.register(
                    (itemStack, layer) -> 0xffff2700,
                    AAItems.FEYSTONE_4.get()
            );
            event.register(
                    (itemStack, layer) -> 0xff4d98ef,
                    AAItems.FEYSTONE_5.get()
            );
            event.register(
                    (itemStack, layer) -> 0xff00ffff,
                    AAItems.FEYSTONE_6.get()
            );
            event.register(
                    (itemStack, layer) -> 0xffffff00,
                    AAItems.FEYSTONE_7.get()
            );
            event.register(
                    (itemStack, layer) -> 0xf7cf65,
                    AAItems.MAX_POTION.get()
            );
            event.register(
                    (itemStack, layer) -> {
                        // Fruit items choose their colour per layer. Any other item returns -1,
                        // which is 0xffffffff with every bit set.
                        if (itemStack.m_41720_() instanceof SkillFruitItem fruit) {
                            return fruit.getColor(layer);
                        }
                        return -1;
                    },
                    AAItems.ATTACK_FRUIT_1.get(),
                    AAItems.ATTACK_FRUIT_2.get(),
                    AAItems.CRITICAL_BOOST_FRUIT_1.get(),
                    AAItems.CRITICAL_BOOST_FRUIT_2.get(),
                    AAItems.NO_REFUND_FRUIT.get(),
                    AAItems.HEALTH_FRUIT_1.get(),
                    AAItems.HEALTH_FRUIT_3.get()
            );
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            // These are the two mappings polled in onInput.
            event.register(AAKeyBindings.OPEN_SKILL_UI);
            event.register(AAKeyBindings.OPEN_JEWEL_UI);
        }
    }

    public static Player getLocalPlayer() {
        // Reads the f_91074_ field of the client's Minecraft instance.
        return Minecraft.m_91087_().f_91074_;
    }
}
