/*
 * Decodes an animated GIF from a stream into fully composed frames, writes each one as a JPEG into
 * a hidden .tmpgif folder on external storage, and reads them back on request. read resets the
 * per-file state, parses the header, the logical screen and the global color table, then hands off
 * to decodeFrames. decodeFrames walks the blocks: graphic control extensions set disposal,
 * transparency and delay for the next image, and each image block is LZW-decoded, composited onto
 * the previous canvas and saved. status is shared by every reader, and all loops stop once it is
 * non-zero. getFrame and getDelay give results only after read has finished.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class GifDecoder
{
  /**
   * Canvas-sized bitmap created in read. Each composed frame is set into it before compressing,
   * and getFrame replaces it with the decoded JPEG.
   */
  protected Bitmap bitmap; // current frame
    
  /**
   * Holds the data of the last sub-block; a sub-block length is one byte, so 256 bytes always fit.
   */
  protected byte[] blockBuffer = new byte[256]; //  block buffer
  protected int blockSize = 0; // block size
  
  /**
   * Delay in milliseconds of each saved frame, in frame order, boxed as Integer.
   */
  private ArrayList frameDelays = new ArrayList ();

  /**
   * Composed canvas (width*height ARGB) that the next frame starts from; null means the next frame
   * starts from all zeros.
   */
  protected int[] lastFramePixels = null;
  protected byte[] indexPixels; // based on color table
  protected int width, height; // full image width, height
  protected int frameCount; // frames read from current file
  protected int disposalMethod = DISPOSAL_UNSPECIFIED;
  /**
   * 0 means no error, 1 a format or read error, 2 a null input stream.
   */
  protected int status;
  protected int loopCount = 1;
  protected int frameX, frameY, frameWidth, frameHeight;
  protected int prevX, prevY, prevWidth, prevHeight;
  protected int backgroundIndex, backgroundColor, lastBackgroundColor, pixelAspect;
  protected int frameDelay = 0;

  /**
   * LZW dictionary: code c stands for the string of prefixTable[c] followed by byte
   * suffixTable[c]. pixelStack collects one decoded string in reverse order.
   */
  protected short[] prefixTable;
  protected byte[] suffixTable;
  protected byte[] pixelStack;
  
  protected boolean hasGlobalColorTable;
  protected boolean hasLocalColorTable;
  protected boolean hasTransparency = false;
  protected boolean interlaced;

  protected int transparentIndex;
  protected int prevDisposalMethod = DISPOSAL_UNSPECIFIED;
  protected int[] globalColorTable;
  protected int[] localColorTable;
  protected int[] activeColorTable;
  protected int globalColorSize;
  protected int localColorSize;
  protected InputStream input;
  
  /**
   * GIF codes are at most 12 bits wide, so the dictionary has 4096 entries.
   */
  protected static final int MaxStackSize = 4096;

  protected static final int DISPOSAL_UNSPECIFIED = 0;
  protected static final int DISPOSAL_NONE = 1;
  protected static final int DISPOSAL_BACKGROUND = 2;
  protected static final int DISPOSAL_PREVIOUS = 3;
  
  public final int getFrameCount()
  {
    return frameCount;
  }
  
  /**
   * Returns the delay in milliseconds of frame n, or -1 if n is outside 0..frameCount-1; the value
   * is also left in frameDelay.
   */
  public final int getDelay(int n)
  {
    frameDelay = -1;
    
    if ((n >= 0) && (n < frameCount))
      frameDelay = ((Integer) frameDelays.get(n)).intValue();
    
    return frameDelay;
  }
  
  /**
   * Returns the final status. Fields are reset first so a decoder can be reused for another file,
   * and the stream is closed before returning whatever happened.
   */
  public final int read (InputStream inputStream)
  {
    status = 0; // reset status 
    frameCount = 0;
    frameDelays.clear();
    globalColorTable = null;
    localColorTable = null;
    lastFramePixels = null;
    prevDisposalMethod = DISPOSAL_UNSPECIFIED;
    disposalMethod = DISPOSAL_UNSPECIFIED;
    hasTransparency = false;
    frameDelay = 0;
    
    if (inputStream != null)
    {
      input = inputStream;
      
      //start read
      String str = "";
      
      // The six header bytes are the signature and version, e.g. GIF89a; only the GIF prefix is
      // checked.
      for (int i = 0; i < 6; i++)
        str += (char)readByte();
      
      if (!str.startsWith ("GIF"))
      {
        status = 1;
      }
      else
      {
        // read logical screen descriptor
        width = readShort();
        height = readShort();
        int flag = readByte();
        hasGlobalColorTable = (flag & 0x80) != 0;
        // The low three bits give a table size of 2^(n+1): 0 gives 2 entries and 7 gives 256.
        globalColorSize = 2 << (flag & 7);
        backgroundIndex = readByte();
        pixelAspect = readByte();

        // The product is taken as a long so that a huge header is rejected instead of wrapping
        // into a negative or small array size.
        if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE)
        {
          status = 1;
          Log.e ("gifdecoder", "invalid logical screen size");
        }

        // read global color table
        if (hasGlobalColorTable && !hasError())
        {
          globalColorTable = readColorTable(globalColorSize);
          
          // readColorTable always returns 256 entries, so any backgroundIndex byte is in range.
          if (globalColorTable != null)
            backgroundColor = globalColorTable[backgroundIndex];
        }
      }
      
      if (!hasError())
      {
        // ARGB_4444 keeps four bits per channel, which halves memory compared with ARGB_8888.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                  
        // read GIF data frames
        decodeFrames();
          
        if (frameCount < 0)
          status = 1;
      }
    }
    else
      status = 2;
    
    try {inputStream.close();} catch (Exception e) {}
    
    return status;
  }
  
  public final Bitmap getFrame (int n)
  {
    Bitmap bmp = null;
    
    if (frameCount > 0)
    {
      // Indexes wrap so a caller can count frames forever: with 5 frames, n = 7 reads 00002.jpg.
      n = n % frameCount;
      
      String path = Environment.getExternalStorageDirectory ().getPath (); // Gets the sd-card root directory.			
      String fileName = path + "/.tmpgif/" + String.format ("%05d.jpg", n);
      
      try
      {
        // A missing or unreadable file is caught and leaves the result null.
        FileInputStream in = new FileInputStream(fileName);
        bitmap =  BitmapFactory.decodeStream(in);
        in.close ();
        
        bmp = bitmap;
      }
      catch (FileNotFoundException fe) {}
      catch (IOException ee) {}
    }
    
    return bmp;
  }
  
  /**
   * Runs until the trailer byte or the first error, reading one block introducer per loop.
   */
  private void decodeFrames()
  {
    boolean done = false;
    int i;
    int code = 0;
    
    while (!done && !hasError())
    {
      // read leading block identity witch is 0 and terminator 
      code = readByte();

      switch (code)
      {
        // Stray zero bytes, such as leftover block terminators, are skipped.
        case 0: continue;
        case 59: // trailer          //  0011 1011
        {
          done = true;
          break;
        }
        case 33: //Eextension          //  0010 0001
        {
          switch (readByte())
          {
            case 249: // graphic control label       //  1111 1001
            {
              readByte(); // block size

              i = readByte();
              // Bits 2-4 of the packed byte hold the disposal method: 0x09 gives (0x09 & 28) >> 2
              // = 2, restore to background, and bit 0 set means transparency.
              disposalMethod = (i & 28) >> 2; // 0001 1100

              if (disposalMethod == DISPOSAL_UNSPECIFIED) // normal frame
                disposalMethod = DISPOSAL_NONE;

              hasTransparency = (i & 1) != 0; // 0001   
              // GIF delays are in hundredths of a second, so 10 becomes 100 ms.
              frameDelay  = (readShort () * 10); // 1/1000 second
              transparentIndex = readByte(); // get transparent color index in the table
              
              readByte(); // block end
              // These values stay pending until the next image block uses them and then resets
              // them.
              continue;
            }
            case 255: // app extension           //  1111 1111
            {
              // The first sub-block carries the 11-byte application identifier and authentication
              // code.
              readBlock();
              String str = "";

              for (i = 0; i < 11; i++) // app identity
                str += (char) blockBuffer[i];
              
              if (str.equals("NETSCAPE2.0"))
                readLoopExtension();
              else
                skipBlocks(); // non-valid data, skip
  
              continue;
            }
            // Plain text, comment and unknown extensions are skipped by reading sub-blocks up to
            // the zero-length terminator.
            case 1: // plain text         // 0000 0001
            case 254: //  comment extension        // 1111 1110
            default:
              skipBlocks(); // skip
          }
          break;
        }
        
        case 44: // image           //  0010 1100
        {
          // image label
          frameX = readShort(); // image frame dimension
          frameY = readShort();
          frameWidth = readShort();
          frameHeight = readShort();
          i = readByte();
          // local color table
          hasLocalColorTable = (i & 0x80) != 0; // 1 < 7    1000 0000
          // Same size rule as the global table: 2^(n+1) entries.
          localColorSize = (int) Math.pow (2, (i & 0x07) + 1); // 111
          interlaced = (i & 0x40) != 0; // 2^6 0100 0000
          
          if (hasLocalColorTable)
          {
            // read color table
            localColorTable = readColorTable(localColorSize);
            activeColorTable = localColorTable;
            
          }
          else
          {
            activeColorTable = globalColorTable;
            
            // When the frame uses the global table and the background index equals the transparent
            // index, the background saved for later disposal becomes 0.
            if (backgroundIndex == transparentIndex)
              backgroundColor = 0;
          }

          int savedColor = 0;
          
          // The transparent entry is set to 0 while this frame is drawn so the compositing loop
          // can skip it; the original value is put back after the frame is saved.
          if (hasTransparency && activeColorTable != null) // set transparent color to 0 
          {
            savedColor = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;
          }
          
          if (activeColorTable == null)
          {
            status = 1;
            Log.e ("gifdecoder", "no color table defined");
          }
          
          if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
              || (long) frameWidth * frameHeight > Integer.MAX_VALUE)
          {
            status = 1;
            Log.e ("gifdecoder", "invalid frame size");
          }
          
          if (!hasError())
          {
            // read word buffer
          
            int i_count, i_init_bits, i_bits, i_bi_pass, i_code, i_clear, i_end_of_information;
            int i_datum, i_data, i_first, i_free, i_top, i_available, i_code_size, i_code_mask;
                                
            // One palette index per pixel of the frame rectangle, not of the whole canvas.
            int size = frameWidth * frameHeight; // one byte one pixel。
            
            // These buffers are kept across frames and are only reallocated when a larger one is
            // needed.
            if ((indexPixels == null) || (indexPixels.length < size))
              indexPixels = new byte[size]; // based on table
            
            if (prefixTable == null)
              prefixTable = new short[MaxStackSize];
            
            if (suffixTable == null)
              suffixTable = new byte[MaxStackSize];
            
            if (pixelStack == null)
              pixelStack = new byte[MaxStackSize + 1];
            
            i_init_bits = readByte(); // the first byte of label data , Lzw minimal code size
            
            if (i_init_bits > 11) // codes start at i_init_bits + 1 bits, and 12 bits fill the 4096-entry tables
            {
              status = 1;
              Log.e ("gifdecoder", "invalid code size");
              break;
            }
            
            // For a minimum code size of 8, clear is 256, end of information is 257, the first
            // free entry is 258, and codes start at 9 bits with mask 511.
            i_clear = 1 << i_init_bits; // 2^x
            i_end_of_information = i_clear + 1;
            i_available = i_clear + 2;
            // -1 means no code has been read since the last clear, so the next code is output
            // directly without adding an entry.
            i_free = -1;
            
            i_code_size = i_init_bits + 1;
            i_code_mask = (1 << i_code_size) - 1;
            
            // init dictionary
            for (i_code = 0; i_code < i_clear; i_code++)
            {
              // Root entries: each code below clear stands for the single byte equal to itself.
              prefixTable[i_code] = 0;
              suffixTable[i_code] = (byte) i_code;
            }
            
            // start decode
            i_data = i_first = i_bi_pass = i_datum = i_bits = i_count = 0; // i_bi_pass 已读取的字节数 i_data 读取的位图
            i_top = 0; // index of pixel stack
            // Each pass either pops one pixel from the stack or, while the stack is empty, pulls
            // in more bits or decodes the next code onto the stack.
            while (i_bi_pass < size)
            {
              if (i_top == 0)
              {
                if (i_bits < i_code_size)
                {
                  if (i_count == 0)
                  {
                    i_count = readBlock(); // return the block size

                    if (i_count <= 0) // block size coundn't be 0
                      break;

                    i_datum = 0;
                  }

                  i_data += ((int) blockBuffer[i_datum] & 0xff) << i_bits; // combine data , one byte a time。,must use 0xff, byte auto convert to int and keep negative attribute, wrong, you have to convert to 8 bits

                  // Bits accumulate low-first: each new byte goes above the bits already held, and
                  // codes are cut from the bottom.
                  i_bits += 8;
                  i_datum++;
                  i_count--;
                  
                  continue;
                }
                
                // cut 1 code
                code = i_data & i_code_mask; // get lowest i_code_size of code
                i_data >>= i_code_size; // cut these bits out, move back to the lowest
                i_bits -= i_code_size;
                
                // A code beyond the next free entry is not decodable, so this frame stops decoding
                // and the pixels not yet written are filled with index 0.
                if (code > i_available || code == i_end_of_information)
                  break;
                
                if (code == i_clear) // reset
                {
                  i_code_size = i_init_bits + 1;
                  i_code_mask = (1 << i_code_size) - 1;
                  i_available = i_clear + 2;
                  i_free = -1;
                  continue;
                }
                
                if (i_free == -1) // first data
                {
                  pixelStack[i_top++] = suffixTable[code];// write the stack before each code。 first byte is special
                  i_free = i_first = code;
                  continue;
                }

                i_code = code;
                
                // The code is the entry being defined right now: its string is the previous string
                // plus that string's first byte, so that byte is pushed and decoding continues
                // from the previous code.
                if (code == i_available)
                {
                  pixelStack[i_top++] = (byte) i_first; // duplicate the first byte
                  code = i_free;
                }
                
                // Walks the prefix chain, pushing suffix bytes, until a root code is reached; the
                // stack then holds the string reversed and pops in pixel order.
                while (code > i_clear) // when longer than code size
                {
                  pixelStack[i_top++] = suffixTable[code];
                  code = prefixTable[code];
                }
                
                i_first = suffixTable[code] & 0xff;
                
                // Once all 4096 entries are used no entry can be added, so decoding of the frame
                // ends here.
                if (i_available >= MaxStackSize)
                  break;
                
                pixelStack[i_top++] = (byte) i_first;
                
                // The new entry is the previous string plus the first byte of the current one.
                prefixTable[i_available] = (short) i_free;
                suffixTable[i_available] = (byte) i_first; // save [first] code
                i_available++;
                
                // When the next free code needs one more bit, the width grows. At 512 with mask
                // 511, 512 & 511 is 0, so codes become 10 bits and mask += 512 gives 1023. Growth
                // stops at 12 bits.
                if ((i_available & i_code_mask) == 0 && i_available < MaxStackSize)
                {
                  i_code_size++;
                  i_code_mask += i_available;
                }
                
                i_free = i_code; // previous code
              }
              
              //decode pixel。impossible to overflow
              i_top--;
              indexPixels[i_bi_pass++] = pixelStack[i_top];
            }
            
            // missing data
            while (i_bi_pass < size)
              indexPixels[i_bi_pass++] = 0;
            
            // Any sub-blocks left after the pixels, up to the terminator, are consumed so that the
            // next introducer is read from the right place.
            skipBlocks(); // skip the rest blocks

          
          if (hasError())
            Log.e ("gifdecoder", "decode pixel data error");
          else
          {
            // save image
            
            frameCount++;
            
            // map pixel color
            int[] im = new int [width * height];
            
            // prev frame dispose method
            if (prevDisposalMethod > 0)
            {
              if (prevDisposalMethod == DISPOSAL_PREVIOUS && frameCount <= 2) // no frame before the last: restore to blank
              {
                lastFramePixels = null;
              }
              
              // The canvas starts as a copy of the last composed frame; without one it stays all
              // zeros.
              if (lastFramePixels != null)
              {
                System.arraycopy (lastFramePixels, 0, im, 0, lastFramePixels.length);
                
                // Restore to background clears the previous frame's rectangle, row by row and
                // clipped to the canvas. It is cleared to 0 when this frame has transparency,
                // otherwise to the background color saved with that frame.
                if (prevDisposalMethod == DISPOSAL_BACKGROUND)
                {
                  int c = 0;
                  
                  if (!hasTransparency)
                    c = lastBackgroundColor;
                  
                  for (i = 0; i < prevHeight && prevY + i < height; i++)
                  {
                    int n1 = (prevY + i) * width + prevX;
                    int n2 = n1 + prevWidth;
                    int rowEnd = (prevY + i + 1) * width;
                    
                    if (n2 > rowEnd)
                      n2 = rowEnd;
                    
                    for (int k = n1; k < n2; k++)
                      im[k] = c;
                  }
                }
              }
            }
                      
            // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every
            // 4th from 2, every 2nd from 1. With frameHeight 10 the order is 0, 8, 4, 2, 6, 1, 3,
            // 5, 7, 9.
            int pass = 1;
            int inc = 8;
            int iSrc = 0;
            for (i = 0; i < frameHeight; i++)
            {
              int sourceRow;
              if (interlaced)
              {
                if (iSrc >= frameHeight)
                {
                  pass++;
                  
                  switch (pass)
                  {
                    case 2:
                      iSrc = 4; 
                      break;
                    case 3:
                      iSrc = 2;
                      inc = 4; 
                      break;
                    case 4:
                      iSrc = 1; 
                      inc = 2;
                      break;
                  }
                }
                
                sourceRow = iSrc;
                iSrc += inc;
              }
              else
                sourceRow = i;
              
              // Decoded row i goes to canvas row sourceRow + frameY; rows past the canvas bottom
              // are dropped.
              int destRow = sourceRow + frameY;

              if (destRow < height) //handle the outside part
              {
                int destStart = destRow * width;
                // The copy ends at the frame's right edge or at the end of the canvas row,
                // whichever comes first.
                int destEnd = destStart + frameX + frameWidth;
                
                if (destStart + width < destEnd)
                  destEnd = destStart + width;
                
                // Pixel data is stored in the order it was read, so the i-th decoded row starts at
                // i * frameWidth whether or not the frame is interlaced.
                int sourceStart = i * frameWidth;
                int destNow = destStart + frameX;
                
                while (destNow < destEnd)
                {
                  int color = activeColorTable[indexPixels[sourceStart++] & 0xFF];
                  
                  // Only the transparent entry maps to 0, because readColorTable sets full alpha
                  // on every color; those pixels keep what the canvas already held.
                  if (color != 0) 
                    im[destNow] = color;
                    
                  destNow++;
                }
              }
            }
            
            if (lastFramePixels == null)
              lastFramePixels = new int [width * height];

            if (disposalMethod != DISPOSAL_PREVIOUS) // restore to previous keeps the canvas from before this frame
              System.arraycopy (im, 0, lastFramePixels, 0, im.length); // clone

            Log.i ("anicamera", "java write frame: " + frameCount);
            
            // set bitmap
            bitmap.setPixels (im, 0, width, 0, 0, width, height);
            
            // write jpg
            try
            {		
              String path = Environment.getExternalStorageDirectory ().getPath (); // Gets the sd-card root directory.			
              String directory = path + "/.tmpgif/";
          
              File fDirectory = new File (directory);
              
              if (fDirectory.exists () || fDirectory.mkdirs ())
              {
                // Frame files are numbered from 0 in five zero-padded digits, so the first frame
                // is 00000.jpg, matching the names getFrame reads.
                String filePath = directory + String.format ("%05d.jpg", frameCount - 1);
          	      FileOutputStream fos = new FileOutputStream (filePath);
          	      
          	      // JPEG at quality 80; the JPEG format stores no alpha channel.
          	      bitmap.compress (Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close ();
              }
            }
            catch (Exception e)
            {
              e.printStackTrace ();
            }

            // add delay
            frameDelays.add (frameDelay);
            
            // Puts back the color that was replaced by 0, so the next frame using the same table
            // sees it.
            if (hasTransparency) // restore transparent color
                activeColorTable[transparentIndex] = savedColor;
              
            // pass value to next frame using
            prevDisposalMethod = disposalMethod;
            // This frame's rectangle and background are what the next frame's disposal acts on.
            prevX = frameX;
            prevY = frameY;
            prevWidth = frameWidth;
            prevHeight = frameHeight;
            lastBackgroundColor = backgroundColor;
              
            // clear value
            disposalMethod = DISPOSAL_UNSPECIFIED;
            // Graphic control values apply to one image only, so a frame without its own control
            // block gets the defaults.
            hasTransparency = false;
            frameDelay = 0;
            localColorTable = null;
          }
          }

          break;
        }
        default:
        {
          // Any other introducer byte ends decoding with an error; this includes -1, which
          // readByte returns at the end of the stream.
          status = 1;
          Log.e ("gifdecoder", "unknow code"); // not expected
        }
      }
    }
  }
  
  
  /**
   * Reads sub-blocks up to the terminator. A sub-block starting with 1 carries the loop count as a
   * little-endian 16-bit value, so bytes 1, 3, 0 give 3.
   */
  private void readLoopExtension()
  {
    do
    {
      readBlock();

      if (blockBuffer[0] == 1)
        loopCount = ((int) blockBuffer[1] & 0xff) | (((int) blockBuffer[2] & 0xff) << 8);
    }
    while (blockSize > 0 && !hasError());
  }
  
  private boolean hasError ()
  {
    return status != 0;
  }
  
  private void skipBlocks ()
  {
    do
    {
      readBlock();
    }
    while (blockSize > 0 && !hasError());
  }
  
  /**
   * Returns the next byte as 0-255, or -1 at the end of the stream; an exception sets status 1 and
   * returns 0.
   */
  private int readByte ()
  {
    int n = 0;
    
    try
    {
      n = input.read();
    }
    catch (Exception e)
    {
      status = 1;
      Log.e ("gifdecoder", "read error");
    }
    
    return n;
  }
  
  /**
   * Reads ncolors RGB triples into a 256-entry table of opaque ARGB ints, so any byte index is in
   * range and entries past ncolors stay 0. For example, bytes FF 80 00 become 0xFFFF8000. A short
   * read sets status 1 and returns null.
   */
  private int[] readColorTable (int ncolors)
  {
    int nbytes = 3 * ncolors;
    int[] tab = null;
    int i = 0;
    int n = 0;
    byte[] c = new byte[nbytes];

    try
    {
      n = input.read(c);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    if (n < nbytes)
    {
      status = 1;
      Log.e ("gifdecoder", "read color table error");
    }
    else
    {
      tab = new int [256];
      
      int i1 = 0;
      int i2 = 0;

      while (i1 < ncolors)
      {
        i2 = 255 & c[i++];

        tab[i1] = 0xff000000 | (i2 << 16) |
          ((255 & c[i++]) << 8) |
          (255 & c[i++]);
        
        i1++;
      }
    }
    
    return tab;
  }
  
  /**
   * Reads a length byte and then that many bytes into blockBuffer, looping because read can return
   * fewer, and returns the count read. A length of 0 is a terminator and reads nothing; an
   * incomplete block sets status 1.
   */
  private int readBlock ()
  {
    blockSize = readByte();
    int n = 0;
    
    if (blockSize > 0)
    {
      try
      {
        int count = 0;

        while (n < blockSize)
        {
          count = input.read(blockBuffer, n, blockSize - n);

          if (count == -1)
            break;

          n += count;
        }      
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (n < blockSize)
      {
        status = 1;
        Log.e ("gifdecoder", "blockSize error");
      }
    }
    
    return n; 
  }
  
  private int readShort () // Read 16-bit value, LSB first
  {
    // Low byte first: bytes 0x2C, 0x01 give 0x012C = 300.
    return readByte() | (readByte() << 8);
  }
}
