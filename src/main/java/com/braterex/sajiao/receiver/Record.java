package com.braterex.sajiao.receiver;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @brief 记录数据类
 */
public class Record {
    /**
     * Only the low 2 bytes of areacodeIndex survive write(); higher bits are dropped.
     */
    long baseTelNum;        /* 电话号码前7位源码 */
    int numberCount;        /* 这7位源码对应的号码个数 */
    int areacodeIndex;      /* 归属地信息索引，存储时占低2个字节 */

    public Record() { this(0L, 0, 0);}
    public Record(long baseTelNum, int numCnt, int areacodeIndex) {
        this.baseTelNum = baseTelNum;
        this.numberCount = numCnt;
        this.areacodeIndex = areacodeIndex;
    }
    /**
     * 以 long + int 的形式存储，共 12 字节
     */
    public int Size(){
        return 4 + 4 + 4;
    }
    public void write(RandomAccessFile raf) throws IOException {  // 写入 12 字节
        raf.writeLong(baseTelNum);
        // Packs numberCount into the high 16 bits and areacodeIndex into the low 16. For example,
        // count 3 and index 5 give 0x00030005. A count of 0x8000 or more sets the sign bit.
        int tmp = (numberCount << 16);
        tmp += (0x0000FFFF & areacodeIndex);
        raf.writeInt(tmp);
    }
    public void read(RandomAccessFile raf) throws IOException {  // 读取 12 字节
        baseTelNum = raf.readLong();
        int tmp = raf.readInt();
        // Arithmetic shift, so a count written with bit 15 set reads back as negative. Counts need
        // to stay below 32768 to round-trip.
        numberCount = tmp >> 16;
        areacodeIndex = 0xffff & tmp;
    }
    /**
     * Returns -1, 0 or 1 so callers can binary-search sorted records. For example, with base
     * 1380000 and count 100, 1380099 gives 0 and 1380100 gives 1.
     */
    public int inWhich(long telNum) {
        // telNum < baseTelNum 在目录项前
        // telNum >= baseTelNum && telNum < baseTelNum + numberCount 在目录项当中
        // telNum >= baseTelNum + numberCount 在目录项后面
        return telNum < baseTelNum ? -1: (telNum >= baseTelNum+numberCount)? 1 : 0;
    }
}
