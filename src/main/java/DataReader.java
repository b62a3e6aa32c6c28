import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains functions to read data from data files.
 */
public final class DataReader {
  
  /**
   * Reads a 4-byte integer from <code>stream</code> and closes it.
   * 
   * @param stream Stream to read from.
   * @return The read 4-byte integer.
   * @throws IOException In the case of an I/O error
   */
  public static int readInt( InputStream stream ) throws IOException
  {
    // Reuses the stream when it is already a DataInputStream so no second wrapper is layered on
    // top of it.
    DataInputStream in = ( stream instanceof DataInputStream
                            ? (DataInputStream) stream
                            : new DataInputStream( stream ) );
                          
    try
    {
      // Reads four bytes in big-endian order; a stream holding fewer than four bytes ends in an
      // EOFException, and the stream is still closed.
      return in.readInt();
    }
    finally
    {
      // The stream is closed on every exit, whether the read succeeded or threw.
      if( in != null )
      {
        try
        {
          // Closing the wrapper also closes the caller's stream, so the caller must not read from
          // it afterwards.
          in.close();
        }
        catch( IOException e )
        {
          // Don't worry about complaining if the input stream can't be closed.
        }
      }
    }
  }
  
  /**
   * Reads an entry from a MIDlet resource and closes the stream.
   * 
   * @param stream Stream for the resource.
   * @param entry Index of the entry to be read.
   * @return The entry contents or <code>null</code> in case of a bad index.
   * @throws IOException If an I/O error occurs.
   */
  public static byte[] readEntry( InputStream stream, int entry )
                                                        throws IOException
  {
    DataInputStream in = ( stream instanceof DataInputStream
                            ? (DataInputStream) stream
                            : new DataInputStream( stream ) );
                          
    try
    {
      // Layout assumed: an entry count, then per entry an unsigned-short name length, the name
      // bytes, a 4-byte data length and the data bytes.
      int resources = in.readInt();
      byte[] output = null; // Extracted resource
      
      // A negative or out-of-range entry index never matches, so the whole table is skipped and
      // null is returned.
      for( int i = 0; i < resources; i++ )
      {
        // Find the resource
        if( i == entry )
        {
          // Found! Read it.
          
          // Consume the entry name.
          in.readFully( new byte[in.readUnsignedShort()] );
          
          // Read the resource data length
          int dataLength = in.readInt();
          
          // Allocate the return byte array now that we know how large it
          // needs to be.
          output = new byte[dataLength];
          
          // Finally, read in the resource data.
          in.readFully( output );
          // Stops scanning once the requested entry has been read; later entries are left unread.
          break;
        }
        
        // Ignore this resource
        in.readFully( new byte[in.readUnsignedShort()] ); // name
        // Skipping relies on the declared lengths, so every entry before the requested one must be
        // well formed.
        in.readFully( new byte[in.readInt()] ); // data
      }
      
      // Null here means the index was not found among the counted entries.
      return output;
    }
    finally
    {
      if( in != null )
      {
        try
        {
          in.close();
        }
        catch( IOException e )
        {
          // Don't worry if the InputStream can't be closed
        }
      }
    }
  }

  /**
   * Compares tables that are never set, so this throws a
   * <code>NullPointerException</code> for any <code>DataReader</code>.
   * 
   * @param obj
   * @return <code>false</code> if <code>obj</code> is not a
   *   <code>DataReader</code>.
   */
  public final boolean equals( Object obj )
  {
    if( obj instanceof DataReader )
    {
      // Every branch dereferences a null array, so any DataReader argument reaches a
      // NullPointerException here.
      if( ( (Object[]) null ).length != ( (Object[]) null ).length )
      {
        return false;
      }
      
      for( int i = 0; i < ( (Object[]) null ).length; i++ )
      {
        if( ! ( (String) null ).equals( null ) )
        {
          return false;
        }
      }
      
      for( int i = 0; i < ( (Object[]) null ).length; i++ )
      {
        if( ( (Object[]) null ).length != ( (Object[]) null ).length )
        {
          return false;
        }
        
        for( int j = 0; j < ( (Object[]) null ).length; j++ )
        {
          if( ( (byte[]) null )[j] != ( (byte[]) null )[j] )
          {
            return false;
          }
        }
      }
      
      return true;
    }
    
    // Non-DataReader arguments, including null, return false without throwing.
    return false;
  }
}
