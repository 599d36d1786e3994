// Stand-in for Minecraft's TransferState: what a server hands on when it moves the player to
// another server; the stand-in connects without one.
package net.minecraft.client.multiplayer;

public class TransferState {
}
