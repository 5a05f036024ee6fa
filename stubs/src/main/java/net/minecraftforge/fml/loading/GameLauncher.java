// Stand-in for Forge 47 and Minecraft 1.20.1: the launcher that plays FML's mod loading and the single-player game
// (integrated server and client in one JVM), and the start command's main class.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.mixin.MixinService;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.DataPackRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

public final class GameLauncher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** The vanilla registries, in the order their RegisterEvents are posted. */
    private static final List<Registry<?>> BUILT_IN = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.MOB_EFFECT,
            BuiltInRegistries.ENCHANTMENT, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM, BuiltInRegistries.ATTRIBUTE,
            BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB);
    /** What FML loaded: the mods by id, and the datapack registries (vanilla damage types and those the mods declared). */
    public static final Map<String, Object> MODS = new HashMap<>();
    public static final List<RegistryDataLoader.RegistryData<?>> DATAPACK_REGISTRIES = new ArrayList<>();

    public final MinecraftServer server;
    public final Minecraft client;
    public ServerPlayer player;

    /**
     * FML's part, once per JVM: the vanilla content, then each mod's construction, its event bus subscribers,
     * the registry, attribute and setup events, and on the client its client registrations.
     */
    public static synchronized void loadMods() {
        if (!MODS.isEmpty()) return;
        for (Class<?> vanilla : List.of(Items.class, EntityType.class, Attributes.class, MenuType.class, CreativeModeTabs.class)) {
            init(vanilla.getName());
        }
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setModEventBus(modBus);
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        scan(mods, subscribers);
        for (String name : mods) {
            try {
                Class<?> type = init(name);
                MODS.put(type.getAnnotation(Mod.class).value(), type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't construct mod " + name, e);
            }
        }
        for (String name : subscribers) {
            Class<?> type = init(name);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                subscriber.bus().bus().get().register(type);
            }
        }

        DataPackRegistryEvent.NewRegistry newRegistry = new DataPackRegistryEvent.NewRegistry();
        modBus.post(newRegistry);
        // Damage types are the only vanilla datapack registry loaded here. In the game, vanilla
        // also loads biomes, dimension types, chat types and its other worldgen registries.
        DATAPACK_REGISTRIES.add(new RegistryDataLoader.RegistryData<>(Registries.f_268580_, DamageType.CODEC));
        newRegistry.getRegistries().forEach(data -> DATAPACK_REGISTRIES.add(declared(data)));
        // Only these eight registries get a RegisterEvent, while Forge posts one for every
        // registry, modded ones included.
        for (Registry<?> registry : BUILT_IN) {
            modBus.post(new RegisterEvent(registry.m_123023_(), registry));
        }
        Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> attributes = new HashMap<>();
        // Only the modification event is posted, whereas Forge also posts
        // EntityAttributeCreationEvent for new entity types.
        modBus.post(new EntityAttributeModificationEvent(attributes));
        DefaultAttributes.modify(attributes);
        // The setup events run their listeners and enqueued work on this thread, where Forge
        // dispatches them to the mods in parallel.
        modBus.post(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft client = new Minecraft();
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterKeyMappingsEvent(client.f_91066_));
            modBus.post(new RegisterColorHandlersEvent.Item(client.getItemColors()));
            ClientTooltipComponentManager.init();
        }
    }

    private static <T> RegistryDataLoader.RegistryData<T> declared(DataPackRegistryEvent.NewRegistry.DataPackRegistryData<T> data) {
        return new RegistryDataLoader.RegistryData<>(data.key(), data.codec());
    }

    private static Class<?> init(String name) {
        try {
            return Class.forName(name, true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads, without loading them, the annotations of every class in each mod file (the roots holding META-INF/mods.toml). */
    private static void scan(List<String> mods, List<String> subscribers) {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
                String root = url.toString().substring(0, url.toString().length() - "META-INF/mods.toml".length());
                Path path = root.startsWith("jar:")
                        ? FileSystems.newFileSystem(URI.create(root.substring(0, root.length() - 2)), Map.of()).getPath("/")
                        : Path.of(URI.create(root));
                try (Stream<Path> files = Files.walk(path)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        try (InputStream in = Files.newInputStream(file)) {
                            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                                @Override
                                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                    String name = path.relativize(file).toString().replace(".class", "").replace('/', '.');
                                    if (descriptor.equals(MOD)) mods.add(name);
                                    if (descriptor.equals(SUBSCRIBER)) subscribers.add(name);
                                    return null;
                                }
                            }, ClassReader.SKIP_CODE);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The single-player game: the server loads the datapack registries and tags from the class path's data, then
     * the client joins with one player, who logs in.
     */
    public static GameLauncher start() {
        return start(null);
    }

    /** The same, the player joining with the data saved for it (m_20240_) when there is any. */
    public static GameLauncher start(@Nullable CompoundTag playerData) {
        loadMods();
        return new GameLauncher(playerData);
    }

    private GameLauncher(@Nullable CompoundTag playerData) {
        RegistryAccess.Frozen registries = RegistryDataLoader.load(BUILT_IN, DATAPACK_REGISTRIES);
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(registries, false, false));
        server = new MinecraftServer(registries);
        ServerLifecycleHooks.setCurrentServer(server);
        client = Minecraft.m_91087_();
        client.f_91073_ = new ClientLevel(registries);
        UUID id = UUID.nameUUIDFromBytes("Dev".getBytes());
        client.f_91074_ = new LocalPlayer(client.f_91073_, id);
        client.f_91073_.m_7967_(client.f_91074_);
        player = new ServerPlayer(server.m_129783_(), id);
        client.f_91074_.m_20234_(player.m_19879_());
        if (playerData != null) player.m_20258_(playerData);
        server.m_6846_().placeNewPlayer(player);
        deliver();
    }

    /** Hands the vanilla packets the server queued for the player to the client. */
    public void deliver() {
        player.f_8906_.flush(client.m_91403_()::receive);
    }

    /** Game ticks: the server's, its packets to the client, then the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
            deliver();
            client.m_91398_();
        }
    }

    /** The use key: the client uses the item in the player's hand, and the use packet has the server do the same. */
    public InteractionResult useItem(InteractionHand hand) {
        client.f_91074_.useItem(hand);
        InteractionResult result = player.useItem(hand);
        deliver();
        return result;
    }

    /** The player dies and respawns: the server's Clone, then the client's. */
    public void respawn() {
        player = server.m_6846_().m_11236_(player, false);
        LocalPlayer old = client.f_91074_;
        client.f_91073_.removeEntity(old);
        client.f_91074_ = new LocalPlayer(client.f_91073_, old.m_20148_());
        client.f_91074_.m_20234_(player.m_19879_());
        client.f_91073_.m_7967_(client.f_91074_);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, client.f_91074_));
        deliver();
    }

    /** The player logs out and the server stops. */
    public void stop() {
        server.m_6846_().remove(player);
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Forge's runData: the mods add their providers to a generator writing into the output folder, which then runs. */
    public static void runData(Path output) {
        loadMods();
        DataGenerator generator = new DataGenerator(output);
        HolderLookup.Provider lookup = new RegistryAccess.ImmutableRegistryAccess(BUILT_IN);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(lookup), true, true));
        generator.m_123917_();
    }

    /**
     * The start: loads the mods, starts the game with one player, runs a few ticks, prints what it loaded and stops.
     * With the arguments "data FOLDER" it is the data run instead.
     */
    public static void main(String[] args) throws ClassNotFoundException {
        if (args.length == 2 && args[0].equals("data")) {
            runData(Path.of(args[1]));
            return;
        }
        GameLauncher game = start();
        game.tick(20);
        for (String mod : MODS.keySet()) {
            System.out.println("mod: " + mod);
            System.out.println("items: " + ids(BuiltInRegistries.ITEM, mod));
            System.out.println("enchantments: " + ids(BuiltInRegistries.ENCHANTMENT, mod));
            System.out.println("creative tabs: " + ids(BuiltInRegistries.CREATIVE_MODE_TAB, mod));
        }
        List<String> attributes = new ArrayList<>();
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            if (game.player.m_21051_(attribute) != null) {
                attributes.add(BuiltInRegistries.ATTRIBUTE.m_7981_(attribute) + "=" + game.player.m_21133_(attribute));
            }
        }
        System.out.println("player attributes: " + attributes);
        NetworkRegistry.CHANNELS.forEach((name, channel) -> System.out.println("network " + name + ": "
                + channel.messageTypes().stream().map(Class::getSimpleName).sorted().toList()));
        for (String target : mixinTargets()) {
            long merged = Arrays.stream(Class.forName(target).getDeclaredMethods())
                    .filter(m -> m.isAnnotationPresent(MixinMerged.class)).count();
            System.out.println("mixins woven into " + target + ": " + merged + " methods");
        }
        game.stop();
    }

    /** The classes the mixins of the mod's config name in their @Mixin, read from the mixin classes' bytes. */
    private static List<String> mixinTargets() {
        List<String> targets = new ArrayList<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(MixinService.CONFIG)) {
            JsonObject config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                for (JsonElement mixin : config.getAsJsonArray(side)) {
                    String name = config.get("package").getAsString() + "." + mixin.getAsString();
                    try (InputStream bytes = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
                        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public AnnotationVisitor visitArray(String attribute) {
                                        return new AnnotationVisitor(Opcodes.ASM9) {
                                            @Override
                                            public void visit(String n, Object value) {
                                                if (value instanceof Type type) targets.add(type.getClassName());
                                            }
                                        };
                                    }
                                };
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return targets;
    }

    private static <T> List<String> ids(Registry<T> registry, String namespace) {
        return registry.m_214062_().map(holder -> holder.m_205785_().m_135782_())
                .filter(id -> id.m_135827_().equals(namespace)).map(Object::toString).sorted().toList();
    }
}
