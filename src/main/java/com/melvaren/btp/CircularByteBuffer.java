/*
 * Fixed-size byte ring in which reads and writes each move their own index and wrap to zero after
 * the last slot; read, write and clear run the unlocked variants under one private lock.
 */
package com.melvaren.btp;

public class CircularByteBuffer {

    private final Object lock = new Object();

    byte[] data;
    int writeIndex = 0;
    int readIndex = 0;
    int capacity;

    public CircularByteBuffer(int capacity) {
        this.capacity = capacity;
        this.data = new byte[this.capacity];
    }

    public byte read(){
        synchronized (lock) {
            return readUnlocked();
        }
    }

    public void write(byte b){
        synchronized (lock) {
            writeUnlocked(b);
        }
    }

    public byte readUnlocked() {
        byte toReturn =data[readIndex++];
        // With capacity 4, reading slot 3 leaves readIndex at 4, which passes 3 and wraps to 0.
        if(readIndex > (capacity-1))
            readIndex = 0;
        return toReturn;
    }

    public void writeUnlocked(byte b) {
        data[writeIndex++]=b;
        if(writeIndex > (capacity-1))
            writeIndex = 0;
    }

    public void clear() {
        synchronized (lock) {
            resetIndices();
        }
    }

    public void resetIndices() {
        readIndex = writeIndex = 0;
    }

    public boolean isEmpty() {
        return (readIndex == writeIndex);
    }
}
