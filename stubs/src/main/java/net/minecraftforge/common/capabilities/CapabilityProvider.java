// Stand-in for Forge 47: base of stacks and entities; gathers, answers and saves their capabilities, and answers none
// once invalidated (a removed entity) until revived.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    /** The parent from initCapabilities is saved under this key, the attached ones under their ids. */
    private static final String PARENT = "Parent";
    private final Class<B> baseClass;
    /** Parent first, then the attached providers in the order they were added. */
    private final Map<String, ICapabilityProvider> providers = new LinkedHashMap<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    protected final void gatherCapabilities(@Nullable ICapabilityProvider parent) {
        providers.clear();
        if (parent != null)
            providers.put(PARENT, parent);
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, baseClass.cast(this));
        MinecraftForge.EVENT_BUS.post(event);
        event.getCapabilities().forEach((id, provider) -> providers.put(id.toString(), provider));
    }

    /**
     * Only the flag is cleared here. Forge's invalidateCaps also runs the invalidation listeners
     * that were registered through AttachCapabilitiesEvent.
     */
    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!valid)
            return LazyOptional.empty();
        for (ICapabilityProvider provider : providers.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent())
                return found;
        }
        return LazyOptional.empty();
    }

    @Nullable
    protected final CompoundTag serializeCaps() {
        CompoundTag tag = null;
        for (Map.Entry<String, ICapabilityProvider> entry : providers.entrySet()) {
            if (entry.getValue() instanceof INBTSerializable<?> serializable) {
                if (tag == null)
                    tag = new CompoundTag();
                tag.m_128365_(entry.getKey(), serializable.serializeNBT());
            }
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag tag) {
        providers.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && tag.m_128441_(key))
                ((INBTSerializable<Tag>) serializable).deserializeNBT(tag.m_128423_(key));
        });
    }
}
