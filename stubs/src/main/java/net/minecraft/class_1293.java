// Stand-in for the game's status effect instance: effect, duration in ticks and amplifier.
package net.minecraft;

public final class class_1293 {
    public final class_1294 effect;
    public int duration;
    public final int amplifier;

    public class_1293(class_1294 effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    /**
     * Drops ambient, particles and icon, which the game's instance keeps.
     */
    public class_1293(class_1294 effect, int duration, int amplifier, boolean ambient, boolean particles,
            boolean icon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect.name + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
