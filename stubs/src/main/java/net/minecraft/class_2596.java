// Stand-in for the game's packet, for the listener type T.
package net.minecraft;

public interface class_2596<T> {
}
