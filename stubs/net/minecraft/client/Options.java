// Stand-in for Minecraft's game options, which the options screen is opened with.
package net.minecraft.client;

public class Options {
}
