// Stand-in for Minecraft's ReloadInstance: a resource reload under way.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    float getActualProgress();

    boolean isDone();

    /** Throws what the reload failed with, if it did. */
    void checkExceptions();
}
