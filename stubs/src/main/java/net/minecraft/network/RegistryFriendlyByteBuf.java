// Stand-in for Minecraft's network buffer: bytes written on the server and read back in order on the client.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);
    private int readIndex;

    public void writeBlockPos(BlockPos pos) {
        buffer.putLong(pos.asLong());
    }

    public BlockPos readBlockPos() {
        long packed = buffer.getLong(readIndex);
        readIndex += Long.BYTES;
        return BlockPos.of(packed);
    }
}
