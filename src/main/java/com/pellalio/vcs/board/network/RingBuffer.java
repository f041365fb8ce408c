/*
 * Stores bytes in a fixed circular array between a read offset and a write offset, both wrapping
 * modulo capacity. write advances the write offset, remove advances the read offset, and equal
 * offsets mean empty.
 */
package com.pellalio.vcs.board.network;

public class RingBuffer {

    private int capacity;
    private byte[] buffer;

    private int wOffset = 0;
    private int rOffset = 0;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        buffer = new byte[capacity];
    }

    private int move(int offset, int len) {
        offset = (offset + len) % capacity;
        return offset;
    }

    public void clear() {
        wOffset = 0;
        rOffset = 0;
    }

    public int remove(int len) {
        if (len > size()) {
            return -1;
        }

        rOffset = move(rOffset, len);

        return len;
    }

    public int size() {
        if (wOffset >= rOffset) {
            return wOffset - rOffset;
        }

        // In the wrapped case, with capacity 10, rOffset 7 and wOffset 3, size is 3 + 3 = 6.
        return (capacity - rOffset)  + wOffset;
    }

    public byte[] toByteArray() {
        byte[] buf = new byte[size()];

        if (wOffset >= rOffset) {
            System.arraycopy(buffer, rOffset, buf, 0, wOffset - rOffset);

        } else {
            int len = capacity - rOffset;
            System.arraycopy(buffer, rOffset, buf, 0, len);

            int start = move(rOffset, len);
            System.arraycopy(buffer, start, buf, len, wOffset);
        }

        return buf;
    }

    public int write(byte[] buf, int offset, int len) {
        // Free space must exceed len, so the buffer never fills completely and equal offsets keep
        // meaning empty; with capacity 10 and 4 bytes stored, 5 bytes fit but 6 are refused.
        if (len >= capacity - size()) {
            return -1;
        }

        if ((wOffset + len) <= capacity) {
            System.arraycopy(buf, offset, buffer, wOffset, len);
            wOffset = move(wOffset, len);
        } else {
            // With capacity 10, wOffset 8 and len 5, 2 bytes go to 8..9 and wOffset wraps to 0.
            // Then 3 bytes go to 0..2, leaving wOffset at 3.
            int nCnt = capacity - wOffset;
            System.arraycopy(buf, offset, buffer, wOffset, nCnt);
            wOffset = move(wOffset, nCnt);
            int left = len - nCnt;
            System.arraycopy(buf, offset + nCnt, buffer, wOffset, left);
            wOffset = move(wOffset, left);
        }

        return len;
    }

}
