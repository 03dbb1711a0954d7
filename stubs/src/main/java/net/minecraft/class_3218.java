// Stand-in for the game's server world: adds particles, which it counts by type.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_3218 extends class_1937 {
    public final Map<String, Integer> particles = new TreeMap<>();

    public int method_14199(class_2398 particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        particles.merge(particle.name, count, Integer::sum);
        return count;
    }
}
