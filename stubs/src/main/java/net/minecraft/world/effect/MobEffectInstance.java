// Stand-in for Minecraft 1.20.1: an active effect with duration and amplifier.
package net.minecraft.world.effect;

/**
 * An active effect; unlike the game's, ticking only counts down, applying no effect and treating
 * no duration as infinite, and stronger updates keep no hidden weaker instance.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    public boolean m_19571_() {
        return ambient;
    }

    public boolean m_19572_() {
        return visible;
    }

    public boolean m_19575_() {
        return showIcon;
    }

    /** Takes over a stronger or, at equal strength, longer instance of the same effect. */
    public boolean m_19558_(MobEffectInstance other) {
        if (other.amplifier < amplifier || (other.amplifier == amplifier && other.duration <= duration)) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        ambient = other.ambient;
        visible = other.visible;
        showIcon = other.showIcon;
        return true;
    }

    /** One tick passes; false once the effect has run out. */
    public boolean m_19552_() {
        return --duration > 0;
    }
}
