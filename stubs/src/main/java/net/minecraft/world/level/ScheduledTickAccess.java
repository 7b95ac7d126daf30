// Stand-in for Minecraft's ScheduledTickAccess, handed to updateShape.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
