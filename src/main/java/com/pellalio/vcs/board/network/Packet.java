/*
 * Frames commands as an 8-byte big-endian header (a command int, then a body length int) followed
 * by the body bytes; parse() reads one frame and toByteArray() builds one.
 */
package com.pellalio.vcs.board.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Packet {
    private static final int HEADER_SIZE = 8;
    private Ewb.Command command;
    private byte[] data;

    public Packet() {
    }

    public Ewb.Command getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns 0 when fewer than 8 bytes, or less than the whole body, are present. Returns -1 for
     * a command index outside Command.values() or a size of 2 MiB or more. Otherwise it returns
     * the bytes consumed: with 20 bytes available and size 10, it returns 18. A size of 0 leaves
     * data null.
     */
    public int parse(byte[] buffer, int offset, int length) {
        ByteBuffer buf = ByteBuffer.wrap(buffer, offset, length);
        buf.order(ByteOrder.BIG_ENDIAN);

        if (length < 8) {
            return 0;
        }

        int index = buf.getInt();
        Ewb.Command[] commands = Ewb.Command.values();
        if (index < 0 || index >= commands.length) {
            return -1;
        }
        setCommand(commands[index]);

        int size = buf.getInt();
        if (size >= 2*1024*1024) {
            return -1;
        }

        if ((length - HEADER_SIZE) < size) {
            return 0;
        }

        if(size > 0) {
            byte[] bb = new byte[size];
            buf.get(bb);
            setData(bb);
        }

        return buf.position() - offset;
    }

    public void setCommand(Ewb.Command command) {
        this.command = command;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Null data encodes as size 0, so the frame is just the header; 3 data bytes give an 11-byte
     * array.
     */
    public byte[] toByteArray() {
        int size = 0;
        if (null != data) {
            size = data.length;
        }
        ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE + size);
        buf.order(ByteOrder.BIG_ENDIAN);

        buf.putInt(command.getNumber());
        buf.putInt(size);
        if (null != data) {
            buf.put(data);
        }

        return buf.array();
    }

    public Packet(Ewb.Command command, byte[] data) {
        this.command = command;
        this.data = data;
    }
}
