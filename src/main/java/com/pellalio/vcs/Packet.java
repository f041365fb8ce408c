package com.pellalio.vcs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One packet per MQTT message: a 16-byte big-endian header (int command number, int result number,
 * int packet type number, int payload length), then the protobuf payload.
 */
public class Packet {
    private static final int HEADER_SIZE = 16;
    private final Models.Command command;
    private final Models.Result result;
    private final Models.PacketType packetType;
    private final byte[] data;

    public Packet(Models.Command command, byte[] data) {
        this(command, Models.Result.RESULT_OK, Models.PacketType.PT_Request, data);
    }

    /** For the answering side (server stand-ins): result and packet type of a response or notify. */
    public Packet(Models.Command command, Models.Result result, Models.PacketType packetType, byte[] data) {
        this.command = command;
        this.result = result;
        this.packetType = packetType;
        this.data = data;
    }

    public Models.Command getCommand() {
        return command;
    }

    public Models.Result getResult() {
        return result;
    }

    public Models.PacketType getPacketType() {
        return packetType;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytesArray() {
        int size = data == null ? 0 : data.length;
        ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE + size).order(ByteOrder.BIG_ENDIAN);
        buf.putInt(command.getNumber());
        buf.putInt(result.getNumber());
        buf.putInt(packetType.getNumber());
        buf.putInt(size);
        if (data != null) {
            buf.put(data);
        }
        return buf.array();
    }

    /**
     * Returns null when the message is shorter than the header, names an unknown command, result or
     * packet type, or its length does not match. An empty payload gives an empty array.
     */
    public static Packet parse(byte[] bytes) {
        if (bytes == null || bytes.length < HEADER_SIZE) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        Models.Command command = Models.Command.forNumber(buf.getInt());
        Models.Result result = Models.Result.forNumber(buf.getInt());
        Models.PacketType packetType = Models.PacketType.forNumber(buf.getInt());
        int size = buf.getInt();
        if (command == null || result == null || packetType == null || size != bytes.length - HEADER_SIZE) {
            return null;
        }
        byte[] data = new byte[size];
        buf.get(data);
        return new Packet(command, result, packetType, data);
    }
}
