/*
 * Checks that CircularByteBuffer, created with a size of 4, returns bytes in the order they were
 * written while nine bytes pass through it three at a time. It also checks that isEmpty() tracks
 * each write and read, and that clear() empties the buffer.
 */
package com.melvaren.btp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CircularByteBufferTest {

    @Test
    public void bytesComeOutInOrderAcrossTheWrap() {
        CircularByteBuffer buffer = new CircularByteBuffer(4);
        assertTrue(buffer.isEmpty());
        // Each round writes the values 3r to 3r+2 (0 to 8 over all rounds) and reads them back
        // before the next round.
        for (int round = 0; round < 3; round++) {
            buffer.write((byte) (3 * round));
            buffer.write((byte) (3 * round + 1));
            buffer.write((byte) (3 * round + 2));
            assertFalse(buffer.isEmpty());
            assertEquals(3 * round, buffer.read());
            assertEquals(3 * round + 1, buffer.read());
            assertEquals(3 * round + 2, buffer.read());
            assertTrue(buffer.isEmpty());
        }
        buffer.write((byte) 9);
        // clear() must empty the buffer even when a byte has been written and not yet read.
        buffer.clear();
        assertTrue(buffer.isEmpty());
    }
}
