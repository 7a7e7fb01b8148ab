/*
 * Opens, reads, writes and closes a file in the app's private storage through buffered data
 * streams, printing I/O errors instead of throwing them. Callers pair openInput with readBytes and
 * closeInput, or openOutput with writeBytes and closeOutput; the read and write calls need a
 * successful open first. The input stream is a static field shared by every instance.
 */
package com.games.DragonRaid.game;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveStream
{
	
	File file=null;
	public static DataInputStream input=null;
	public int available=0;
	public DataOutputStream output=null;
	public int written=0;
	
	public SaveStream(){}
	
	public void closeInput()
	{
		available=0;
		try
		{
			input.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void readBytes(byte buffer[])
	{
		try
		{
			input.read(buffer);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean openInput(Context context, String name)
	{
		boolean toReturn = true;
		try
		{
			final FileInputStream raw = context.openFileInput(name);
			BufferedInputStream stream = new BufferedInputStream(raw);
			input = new DataInputStream(stream);
			available = input.available();
		}
		catch (FileNotFoundException e)
		{
			toReturn = false;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Only a missing file gives false; an IOException from available() is printed and the
		// method still returns true.
		return toReturn;
	}

	public void closeOutput()
	{
		written = 0;
		try
		{
			// Closing also flushes the buffered stream, so bytes from writeBytes may not reach the
			// file before this call.
			output.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void writeBytes(byte buffer[])
	{
		try
		{
			output.write(buffer);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean openOutput(Context context, String filename)
	{
		boolean opened = true;
		try
		{
			// Opening replaces the file's previous contents.
			final FileOutputStream raw = context.openFileOutput(filename, Context.MODE_PRIVATE);
			BufferedOutputStream stream = new BufferedOutputStream(raw);
			this.output = new DataOutputStream(stream);
		}
		catch (FileNotFoundException e)
		{
			opened = false;
			e.printStackTrace();
		}
		
		return opened;
	}
	
}
