package com.braterex.sajiao.receiver;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Table of area names right after the Hearder: an int count, then each name as modified UTF-8
 * (RandomAccessFile.writeUTF). A Record's areacodeIndex is a position in this table.
 */
public class AreaCode {

	String[] codes = new String[0];

	public void read(RandomAccessFile rf) throws IOException{
		codes = new String[rf.readInt()];
		for(int i = 0; i < codes.length; i++){
			codes[i] = rf.readUTF();
		}
	}

	/**
	 * null for -1 (no record found) or any index outside the table.
	 */
	public String getCodeByIndex(int index){
		return index >= 0 && index < codes.length ? codes[index] : null;
	}
}
