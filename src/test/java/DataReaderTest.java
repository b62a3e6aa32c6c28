import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class DataReaderTest {

  /** A stream that remembers whether it was closed. */
  private static class Bytes extends ByteArrayInputStream {

    boolean closed;

    Bytes( byte[] bytes ) {

      super( bytes );
    }

    public void close() {

      this.closed = true;
    }
  }

  /** A stream that reads and skips at most one byte a call. */
  private static final class Trickle extends Bytes {

    Trickle( byte[] bytes ) {

      super( bytes );
    }

    /**
     * Short reads and skips check that the reader loops until it has every byte it needs.
     */
    public int read( byte[] b, int off, int len ) {

      return super.read( b, off, Math.min( len, 1 ) );
    }

    public long skip( long n ) {

      return super.skip( Math.min( n, 1 ) );
    }
  }

  @Test
  public void readIntReadsBigEndianAndClosesTheStream() throws IOException {

    Bytes stream = new Bytes( new byte[] { 1, 2, 3, 4 } );
    // The first byte is the most significant.
    assertEquals( 0x01020304, DataReader.readInt( stream ) );
    assertTrue( stream.closed );

    stream = new Bytes( new byte[] { 1, 2, 3 } );
    try {

      // Three bytes are one short of an int; the stream must still be closed after the failure.
      DataReader.readInt( stream );
      fail();
    } catch ( EOFException e ) {

      assertTrue( stream.closed );
    }
  }

  @Test
  public void readEntrySkipsEarlierEntriesAndGivesNullPastTheEnd() throws IOException {

    // Layout: an int count, then per entry a name length, the name, a data length, the data.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream( bytes );
    out.writeInt( 2 );
    out.writeUTF( "first" );
    out.writeInt( 2 );
    out.write( new byte[] { 1, 2 } );
    out.writeUTF( "second" );
    out.writeInt( 3 );
    out.write( new byte[] { 3, 4, 5 } );
    byte[] pack = bytes.toByteArray();

    // Entry 1 can only be reached by skipping the name and data of entry 0.
    assertArrayEquals( new byte[] { 3, 4, 5 },
                       DataReader.readEntry( new Bytes( pack ), 1 ) );
    // Index 2 equals the entry count, one past the last entry.
    assertNull( DataReader.readEntry( new Bytes( pack ), 2 ) );
    // A stream that gives fewer bytes than asked for still yields whole entries.
    assertArrayEquals( new byte[] { 1, 2 },
                       DataReader.readEntry( new Trickle( pack ), 0 ) );
    assertArrayEquals( new byte[] { 3, 4, 5 },
                       DataReader.readEntry( new Trickle( pack ), 1 ) );
  }
}
