/*
 * Stores sharpness as an immutable list of stages and a current value kept between zero and the
 * stages' total durability. The current value decides which stage's spec applies. Whenever the
 * stages change, set the stages first and the sharpness second, because clamping uses
 * maxSharpness. Consumption goes through a Forge event that can cancel it or change the amount.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.event.SharpnessEvents;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.util.SharpnessStage;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.UnmodifiableView;

public class SharpnessImpl implements Sharpness, ICapabilitySerializable<CompoundTag>
{
    /**
     * Limit on the total durability that fillRandomly may give out across all stages.
     */
    private static final int MAX_DURABILITY = 180;

    private final LazyOptional<Sharpness> holder = LazyOptional.of(() -> this);
    
	private List<SharpnessStage> stages;
	private int maxSharpness;
	private int sharpness;

    @Override
    public SharpnessSpec getSpec() {
        // With no stages, RED is the default spec.
        if (stages == null || stages.isEmpty()) {
            return SharpnessSpec.RED;
        }
        SharpnessStage last = null;
        int threshold = 0;
        // Adds up stage durabilities in order and returns the first stage whose running total
        // reaches the current sharpness. For example, with stages of 30, 40 and 50, a sharpness of
        // 50 passes 30 and stops at 70, so the second stage applies; a sharpness of 0 gives the
        // first stage.
        for(SharpnessStage stage : stages) {
            last = stage;
            threshold += stage.durability();
            if (threshold >=sharpness) {
                return stage.spec();
            }
        }
        // Reached only when sharpness is above the total of all stages; the last stage applies
        // then.
        return last.spec();
    }

    @Override
    public int getSharpness() {
        return sharpness;
    }
    
    public void setSharpness(int sharpness) 
    {
    	// Clamped to 0..maxSharpness. With no stages the maximum is 0, so sharpness becomes 0.
    	this.sharpness = Mth.m_14045_(sharpness,0,maxSharpness);
    }

	@Override
	public void setStages(@Nullable List<SharpnessStage> stages) {
		if (stages == null || stages.isEmpty()) {
            this.stages = null;
            this.maxSharpness= 0;
		} else {
			// setStages does not re-clamp the current sharpness, so callers set the sharpness
			// afterwards.
			this.stages = ImmutableList.copyOf(stages);
			int calculatedDurability = 0;
			for (SharpnessStage stage : this.stages) {
				calculatedDurability += stage.durability();
			}
			this.maxSharpness = calculatedDurability;
		}
	}

    @Override
    public @UnmodifiableView List<SharpnessStage> getStages() {
        return stages == null ? Collections.emptyList() : stages;
    }

    @Override
    public int getMaxSharpness() {
        return maxSharpness;
    }

	@Override
	public void consume(int consume, LivingEntity entity)
	{
		SharpnessEvents.SharpnessConsumeEvent event = new SharpnessEvents.SharpnessConsumeEvent(this,consume,entity);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return; // this event is canceled
		}
		// The amount subtracted is the one read back from the event, not the argument passed in.
		// The result is clamped at zero.
		setSharpness(sharpness - event.getAmount());
	}

    @Override
    public void fillRandomly(Random random) {
        int total = 0;
        ImmutableList.Builder<SharpnessStage> stages = ImmutableList.builder();
        for (SharpnessSpec spec : SharpnessSpec.values()) {
            // Each stage gets a durability from 10 to 99. A spec is skipped if it would bring the
            // total to 180 or more, but later specs can still fit. For example, 60 and 70 make
            // 130; a following 55 is skipped; a following 40 brings the total to 170.
            int durability = 10 + random.nextInt(90);
            if ((total + durability) < MAX_DURABILITY) {
                stages.add(new SharpnessStage(spec, durability));
                total += durability;
            }
        }
        setStages(stages.build());
        // Starts fully sharp, at the new maximum.
        setSharpness(getMaxSharpness());
    }

	@Override
	public void restore(int amt)
    {
		// Clamped at maxSharpness.
		setSharpness(sharpness + amt);
	}

    @SuppressWarnings("unchecked")
    @Override
    public <C> LazyOptional<C> getCapability(@NotNull Capability<C> cap, @Nullable Direction side) {
        return (LazyOptional<C>) (cap == AACapabilities.SHARPNESS ? holder : LazyOptional.empty());
    }

	@Override
	public CompoundTag serializeNBT() {
        CompoundTag root = new CompoundTag();
        root.m_128405_("current",sharpness);
        ListTag stages = new ListTag();
        for (SharpnessStage stage : getStages()) {
            stages.add(stage.serialize());
        }
        root.m_128365_("stages",stages);
		return root;
	}

	@Override
	public void deserializeNBT(CompoundTag root) {
        ImmutableList.Builder<SharpnessStage> builder = ImmutableList.builder();

        if (root.m_128441_("stages")) {
            // Entries that are not compounds, and stages that deserialize to null, are dropped
            // rather than failing the load.
            ListTag list = root.m_128437_("stages", 10); // 10 is vanilla id of compound / object tag
	
            for (Tag inbt : list) {
                if (inbt instanceof CompoundTag) {
                    SharpnessStage stage = SharpnessStage.deserialize((CompoundTag) inbt);
                    if (stage != null) {
                        builder.add(stage);
                    }
                }
            }
        }
        setStages(builder.build());
        // A missing "current" value reads as 0. Calling this after setStages lets the clamp use
        // the loaded maximum.
        setSharpness(root.m_128451_("current"));
	}
}
