// Stand-in for the game's tracked data: the key of one value that an entity class shares with its client copies.
package net.minecraft;

public final class class_2940<T> {
}
