/*
 * Eight-byte file header holding the offsets of the first and last record, written and read as two
 * big-endian ints in that order.
 */
package com.braterex.sajiao.receiver;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Hearder {

	int firstRecordOffset;
	int lastRecordOffset;
	
	public Hearder(){
		
	}
	
	public int Size(){
		return 2*4;
	}
	
	public void write(RandomAccessFile rf) throws IOException{
		rf.writeInt(firstRecordOffset);
		rf.writeInt(lastRecordOffset);
	}
	
	public void read(RandomAccessFile rf) throws IOException{
		firstRecordOffset = rf.readInt();
		lastRecordOffset = rf.readInt();
	}
	
}
