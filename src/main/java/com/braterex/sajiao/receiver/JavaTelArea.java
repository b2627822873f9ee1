/*
 * Finds the area text for a phone number in the code.dat table. init copies the table from the
 * assets into the app's files directory and records that directory, and the one-argument searchTel
 * depends on it, so init must run first. The public searchTel strips a country prefix, chooses
 * prefixes of the number and tries them one by one through the private searchTel. That method
 * opens the file, loads the header and area table once per path into static caches, and binary
 * searches the records with lookUP.
 */
package com.braterex.sajiao.receiver;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class JavaTelArea {

	private static final String INDEXDATAFILE = "code.dat";
	
	/**
	 * Created lazily by getInstance; the caches below are static and shared by every caller.
	 */
	private static  JavaTelArea javaTelArea = null;
	
	/**
	 * All three are loaded together from one file and tied to cacheIndexFilePath; they are
	 * replaced only when a different path is searched.
	 */
	private static Hearder cacheHearder = null;
	private static AreaCode cacheAreaCode = null;
	private static String cacheIndexFilePath = null;
	
	/**
	 * Empty until init runs, so before then the one-argument searchTel opens "/code.dat".
	 */
	private static String CODE_DAT_PATH="";
	
	/**
	 * 准备工作，读取资源文件
	 * @param context
	 */
	public void init(Context context){
		InputStream ins = null;
		FileOutputStream fout = null;
		try{
			 CODE_DAT_PATH=context.getFilesDir().getAbsolutePath();
			 // Copied on every init call, overwriting any earlier copy.
			 ins = context.getApplicationContext().getAssets().open("code.dat");
			 if (ins != null) {
				 byte[] bytes = new byte[1024];
				 fout = new FileOutputStream(CODE_DAT_PATH+"/code.dat");
				 int count = -1;
				 // Copies 1024-byte chunks until read returns -1 at end of stream.
				 while ((count = ins.read(bytes, 0, 1024)) >= 0) {
			   		  fout.write(bytes, 0, count);
			     }
			     fout.flush();
			     fout.close();
		    }
		}catch(IOException ex){
			// A copy that failed part way leaves no truncated table behind, so later lookups find no
			// area instead of a wrong one.
			if(fout != null){
				new File(CODE_DAT_PATH, INDEXDATAFILE).delete();
			}
		}finally{
			try{
				if(ins != null) ins.close();
				if(fout != null) fout.close();
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static  synchronized JavaTelArea getInstance(){
		if(javaTelArea == null){
			javaTelArea = new JavaTelArea();
		}
		return javaTelArea;
	}
	
	public String searchTel(String telnum){
	
		return searchTel(CODE_DAT_PATH, telnum, false);
	}
	
	public String searchTel(String indexFilePath,String telnum){
		return searchTel(indexFilePath, telnum, false);
	}
	
	/**
	 * 查找归属地
	 * @param telnum
	 * 
	 * @return 归属地字符串
	 */
	public String searchTel(String indexFilePath, String telnum, boolean forecast){
		
		Log.d("JavaTelArea", indexFilePath);

		StringBuffer sb = new StringBuffer(telnum);
		// Prefixes are checked only on input of at least three characters.
		if(sb.length() >= 3 && sb.charAt(0) == '+' && sb.charAt(1) == '8' && sb.charAt(2) == '6'){ //+86移去
			sb.delete(0, 3);
		}
		// Only "86" is removed and the "1" stays: "8613812345678" becomes "13812345678".
		if(sb.length() >= 3 && sb.charAt(0) == '8' && sb.charAt(1) == '6' && sb.charAt(2) == '1'){ // 861移去
			sb.delete(0, 2);
		}
		// An empty number, as for a hidden caller, has no area.
		if(sb.length() == 0){
			return null;
		}
		
		String strRtn = null;
		// Example: "01012345678" becomes "1012345678", is cut to "101" and tried; if that fails it
		// is cut to "10", which the last lookup below tries.
		if(sb.charAt(0) == '0'){ //去掉为0的
			sb.deleteCharAt(0);
			if(sb.length() >= 3){
				sb.delete(3, sb.length());              //先找前三
			}
			strRtn = searchTel(indexFilePath, Long.valueOf(sb.toString()), false);
			if(strRtn!=null){
				return strRtn;
			}
			
			if(sb.length() >= 2){
				sb.delete(2, sb.length());          //找不到先找前两位
			}
			
		}else if(sb.charAt(0) == '1'){
			if(sb.length() > 7) {      		
				strRtn = searchTel(indexFilePath, Long.valueOf(sb.substring(0, 8)), false);	//先找前8位
				if(strRtn!=null){
					return strRtn;
				}
				
				strRtn = searchTel(indexFilePath, Long.valueOf(sb.toString()), false);   //然后找全数字
				if(strRtn!=null){
					return strRtn;
				}
				
				// 仍然找不到，查找前7位
				if(sb.length() > 7){
					sb.delete(7, sb.length());
				}					
			}
		}
		try{
			// This last try is the only one that passes the caller's forecast flag, and a
			// non-numeric remainder is caught here and gives null.
			strRtn = searchTel(indexFilePath, Long.valueOf(sb.toString()), forecast); //按截取后的号码查找
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return strRtn;
	}
	
	/**
	 * 核心方法，在dat文件中查找index对应的区域号
	 * @param indexFilePath 索引文件的路径，不包括代表文件名的"/"
	 * @param telnum 所要查询的号码
	 * @param forecast true(找不到时返回最后查到的分区),false(找不到时返回无结果)
	 */
	private String searchTel(String indexFilePath, long telnum, boolean forecast){
		RandomAccessFile rf = null;
		try{		  
			rf = new RandomAccessFile(indexFilePath + '/' + INDEXDATAFILE, "r");  //设定读取随机文件模式为只读
			// The caches are rebuilt only when the path changes, but the file is opened on every
			// call for the record search.
			if(cacheIndexFilePath == null || !cacheIndexFilePath.equals(indexFilePath)){ //路径变化时才重新读取
				cacheIndexFilePath = indexFilePath;
				cacheHearder = new Hearder();
				cacheHearder.read(rf);
				cacheAreaCode = new AreaCode();
				cacheAreaCode.read(rf);
			}
			// The search range is the pair of record offsets from the cached header.
			int areaCodeIndex = lookUP(rf, cacheHearder.firstRecordOffset, cacheHearder.lastRecordOffset, telnum, forecast); //用二分法找到对应的区号记录的Index

			// The record gives only an index, and the area text comes from the cached table.
			return cacheAreaCode.getCodeByIndex(areaCodeIndex);
		}catch(Exception ex){
			// Any exception, such as a missing file, is logged and the method returns null.
			ex.printStackTrace();
		}finally{
			if(rf != null){
				try{
					rf.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 二分查找
	 * @param rf
	 * @param startpos  相对于文件头的起始位置
	 * @param endpos
	 * @param looknum
	 * @param forecast
	 * @return 区号记录的index 
	 * @throws IOException 
	 */
	private int lookUP(RandomAccessFile rf, long startpos, long endpos, long looknum, boolean forecast) throws IOException{

		Record record = new Record();
		do{
			// Picks the middle record, rounded down to a record boundary. With a record size of 8,
			// start 100 and end 180: 80/8 = 10, 10/2 = 5, 5*8 = 40, so the seek is to 140.
			long seekpos = startpos + (endpos - startpos)/record.Size()/2*record.Size();
			rf.seek(seekpos);
			record.read(rf);
			
			// A result above zero sends the search past this record, zero returns its index, and
			// below zero sends it before the record; both bounds are record starts and both are
			// inclusive.
			if(record.inWhich(looknum) > 0){
				startpos =  seekpos + record.Size();
				continue;
			}
			if(record.inWhich(looknum) >= 0){
				return record.areacodeIndex;
			}
			
			endpos = seekpos - record.Size();
		}while(startpos <= endpos);
		// Once the range is empty, forecast returns the last record read, the nearest one to where
		// the number would fall; otherwise it returns -1.
		return forecast ? record.areacodeIndex : -1;
	}
}
