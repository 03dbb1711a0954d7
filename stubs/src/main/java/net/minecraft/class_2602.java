// Stand-in for the game's client-side packet listener.
package net.minecraft;

public interface class_2602 {
}
