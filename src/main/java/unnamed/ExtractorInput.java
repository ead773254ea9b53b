/*
 * Extends ByteReader with peek, read and skip operations, each in a plain form and an overload
 * taking allowEndOfInput that returns boolean, plus getters for the length and for the peek and
 * current positions and a reset of the peek position.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput extends ByteReader {
    void advancePeekPosition(int length) throws IOException;

    boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException;

    long getLength();

    long getPeekPosition();

    long getPosition();

    int peek(byte[] target, int offset, int length) throws IOException;

    void peekFully(byte[] target, int offset, int length) throws IOException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /**
     * Redeclares the ByteReader read with the same signature.
     */
    @Override
    int read(byte[] target, int offset, int length) throws IOException;

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    void resetPeekPosition();

    <E extends Throwable> void setRetryPosition(long position, E e) throws E;

    int skip(int length) throws IOException;

    boolean skipFully(int length, boolean allowEndOfInput) throws IOException;

    void skipFully(int length) throws IOException;
}
