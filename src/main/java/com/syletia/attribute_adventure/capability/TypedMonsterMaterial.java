/*
 * Holds one monster material's data: the entity type it came from and a MonsterMaterialSpec that
 * supplies level, colour, name and tooltip. It is exposed as a capability through one shared
 * holder. serializeNBT and deserializeNBT turn both values into registry ids and back under the
 * "source" and "type" keys. getName derives a translatable name from the spec, falling back to a
 * built key that it caches until setType changes the spec.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;
import com.syletia.attribute_adventure.util.RegistryAccessor;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class TypedMonsterMaterial implements MonsterMaterial.Mutable, ICapabilitySerializable<CompoundTag> {
    /**
     * Lazily yields this same instance, so every capability lookup sees the same mutable state.
     */
    public final LazyOptional<MonsterMaterial> holder = LazyOptional.of(() -> this);

    private EntityType<?> source;
    private MonsterMaterialSpec type;
    private String descriptionId;

    @Override
    public <C> LazyOptional<C> getCapability(Capability<C> cap, @Nullable Direction side) {
        // Only AACapabilities.MONSTER_MATERIAL resolves; any other capability gets an empty
        // optional.
        return cap == AACapabilities.MONSTER_MATERIAL ? holder.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        var tag = new CompoundTag();
        var source = this.getSource();
        // Objects.toString turns a null registry key into the text "null" instead of throwing.
        if (source != null) tag.m_128359_("source", Objects.toString(ForgeRegistries.ENTITY_TYPES.getKey(source)));
        var type = this.type;
        if (type != null) {
            // The spec id needs the optional registry access; when it is null, no "type" entry is
            // written even though a type is set.
            var registryAccess = RegistryAccessor.getOptionalRegistries();
            if (registryAccess != null) {
                tag.m_128359_("type", Objects.toString(registryAccess.m_175515_(MonsterMaterialSpec.REGISTRY_KEY).m_7981_(type)));
            }
        }
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        if (nbt.m_128441_("source")) {
            this.setSource(ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(nbt.m_128461_("source"))));
        }
        if (nbt.m_128441_("type")) {
            var registryAccess = RegistryAccessor.getOptionalRegistries();
            var id = ResourceLocation.m_135820_(nbt.m_128461_("type"));
            // If the registry access or the parsed id is null, the type is cleared to null rather
            // than kept, which also drops the cached description id.
            this.setType(registryAccess == null || id == null
                    ? null
                    : registryAccess.m_175515_(MonsterMaterialSpec.REGISTRY_KEY).m_6246_(ResourceKey.m_135785_(MonsterMaterialSpec.REGISTRY_KEY, id))
            );
        }
    }

    @Override
    public @Nullable Component getName(ItemStack stack) {
        var type = this.type;
        var source = this.getSource();
        // Both parts are needed to form a name; with either missing, no name component is
        // produced.
        if (type == null || source == null) return null;
        var translatable = type.name();
        if (translatable.isPresent()) {
            return Component.m_237110_(translatable.get(), source.m_20676_());
        } else {
            var descId = this.descriptionId;
            if (descId == null) {
                // For example, a spec with level 3 gives the stack's description id followed by
                // ".entity.3". The result is cached until setType swaps the spec.
                descId = stack.m_41778_() + ".entity." + type.level();
                this.descriptionId = descId;
            }
            return Component.m_237110_(descId, source.m_20676_());
        }
    }

    @Override
    public void appendTooltips(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        var type = this.type;
        if (type != null) {
            var tooltip = type.tooltip();
            if (tooltip.isPresent()) {
                tooltips.add(Component.m_237115_(tooltip.get()));
                // A spec tooltip replaces the generic entity tooltip instead of adding to it.
                return;
            }
        }
        var source = this.getSource();
        if (source != null) {
            tooltips.add(Component.m_237110_("item.attribute_adventure.monster_material.tooltip.1", source.m_20676_()));
        }
    }

    public void setType(@Nullable MonsterMaterialSpec type) {
        // The check is by reference, so reassigning the same spec keeps the cached description id.
        if (type != this.type) {
            this.descriptionId = null;
        }
        this.type = type;
    }

    @Override
    public void setSource(@Nullable EntityType<?> source) {
        this.source = source;
    }

    @Override
    public int getLevel() {
        // With no spec, the level is 0 and the colour is plain white 0xffffff.
        return this.type == null ? 0 : this.type.level();
    }

    @Override
    public int getColor() {
        return this.type == null ? 0xffffff : this.type.color();
    }

    @Override
    public @Nullable EntityType<?> getSource() {
        return source;
    }
}
