/*
 * Runs data generation into a temporary directory and compares it file by file with the committed
 * generated resources, then starts games to check the loaded registries and the filled creative
 * tabs.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AAJewels;
import com.syletia.attribute_adventure.init.AttributeTypes;
import com.syletia.attribute_adventure.init.MonsterMaterials;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.registry.JewelSpec;
import com.syletia.attribute_adventure.tags.AADamageTypeTags;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The data run, the data the game loads from it, and the creative tabs.
 */
class DataTest {

    private static List<Path> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            // Paths relative to root, sorted, so two trees compare as equal lists whatever order
            // the walk visits them in; the try closes the walk's directory handles.
            return walk.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }

    @Test
    void theDataRunWritesExactlyTheCommittedData(@TempDir Path out) throws IOException {
        GameLauncher.runData(out);
        Path committed = Path.of("src/generated/resources");
        // Equal lists catch missing and extra files before any contents are compared.
        assertEquals(files(committed), files(out));
        for (Path file : files(out)) {
            // The relative path is the failure message, naming the differing file.
            assertArrayEquals(Files.readAllBytes(committed.resolve(file)), Files.readAllBytes(out.resolve(file)), file.toString());
        }
        // No two recipes take the same grid, or one would shadow the other.
        Path recipes = out.resolve("data/attribute_adventure/recipes");
        List<String> grids = new ArrayList<>();
        for (Path file : files(recipes)) {
            JsonObject recipe = JsonParser.parseString(Files.readString(recipes.resolve(file))).getAsJsonObject();
            // A recipe's key map and pattern, in their JSON text form, make up its grid signature.
            grids.add(recipe.get("key") + " " + recipe.get("pattern"));
        }
        // Duplicates shrink the set, so equal sizes mean every signature is unique; the list is
        // printed on failure.
        assertEquals(grids.size(), Set.copyOf(grids).size(), grids.toString());
    }

    @Test
    void theServerLoadsTheModsData() {
        GameLauncher game = GameLauncher.start();
        RegistryAccess registries = game.server.m_206579_();
        // Looking up the NO_REFUND key must give a holder whose own key is NO_REFUND again.
        assertEquals(AAJewels.NO_REFUND, registries.m_175515_(JewelSpec.REGISTRY_KEY).m_203636_(AAJewels.NO_REFUND).get().m_205785_());
        assertEquals(5, registries.m_175515_(AttributeType.REGISTRY_KEY).m_13562_());
        var fire = registries.m_175515_(Registries.f_268580_).m_203636_(ResourceKey.m_135785_(Registries.f_268580_, AttributeAdventureMod.makeId("fire_attr"))).get();
        assertTrue(fire.m_203656_(AADamageTypeTags.ATTR_DAMAGE));
        // The mob type has seven materials, and a type with none gets an empty result rather than
        // null.
        assertEquals(7, MonsterMaterials.getMaterials(EntityType.f_20501_).size());
        assertTrue(MonsterMaterials.getMaterials(EntityType.f_20532_).isEmpty());
        game.stop();
    }

    @Test
    void openingTheCreativeScreenFillsTheTabs() {
        GameLauncher game = GameLauncher.start();
        // Setting this screen is what makes the tabs build their contents.
        game.client.m_91152_(new CreativeModeInventoryScreen());
        CreativeModeTab jewels = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(AttributeAdventureMod.makeId("jewel"));
        long specs = game.server.m_206579_().m_175515_(JewelSpec.REGISTRY_KEY).m_13562_();
        // The group's own items come first, then one stack per jewel spec.
        assertEquals(AAItems.JEWEL_4.get(), jewels.m_40787_().m_41720_());
        // Each jewel item also appears once as a plain group item, so the jewel stacks minus those
        // 4 must equal the number of jewel specs; for example, 20 specs give 24 stacks.
        assertEquals(specs, jewels.m_260957_().stream().filter(stack -> stack.m_41720_() == AAItems.JEWEL_1.get()
                || stack.m_41720_() == AAItems.JEWEL_2.get() || stack.m_41720_() == AAItems.JEWEL_3.get()
                || stack.m_41720_() == AAItems.JEWEL_4.get()).count() - 4);
        CreativeModeTab materials = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(AttributeAdventureMod.makeId("monster_material"));
        assertTrue(materials.m_260957_().size() > 10);
        CreativeModeTab natural = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("natural_blocks"));
        // The attribute book also shows in a vanilla tab, found by its minecraft-namespace id.
        assertTrue(natural.m_260957_().stream().map(ItemStack::m_41720_).anyMatch(AAItems.ATTR_BOOK.get()::equals));
        game.stop();
    }
}
