/*
 * Process-wide singleton that decides whether a device-specific Model applies. useCommonMonitor
 * creates an instance of each class registered with add, in turn. The first instance that is a
 * Model and passes currentIsTheModel becomes the current model, which getCurrentModel returns, and
 * fixes the answer for later calls. getCurrentVendorName separately matches the device
 * manufacturer against a built-in vendor list.
 */
package com.braterex.sajiao.receiver;

import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;

public final class ModelManager {
	private final static String TAG = "ModelManager";
	
	/**
	 * -1 means undecided and 1 means a model matched.
	 */
	private int useCommonMonitorFlag = -1;
	
	private static final String VENDORS = "coolpad,gionee,hisense,htc,huawei,ktouch,lenovo,lg,meizu,motorola,oppo,samsung,sharp,sony,xiaomi,zte";
			
	private ModelManager(){
		
	}
	
	private static final class ModelManagerHolder{
		public static final ModelManager INSTANCE = new ModelManager(); 
	}
	
	public static ModelManager getInstance(){
		return ModelManagerHolder.INSTANCE;
	}
	
	private Model currentModel;
	
	/**
	 * A static HashSet, so the scan order is not the order of add and a class added twice is kept
	 * once.
	 */
	private static HashSet<Class> modelHashSet = new HashSet<Class>();
	
	public void add(Class modelClass){
		modelHashSet.add(modelClass);
	}
	
	public boolean useCommonMonitor(){
		// If no class matches, the flag stays -1 and every call scans again; an exception from
		// newInstance silently ends that scan.
		if(useCommonMonitorFlag == -1){
			Iterator<Class> it = modelHashSet.iterator();
			try {
				while(it.hasNext()){
					Class modelClass = it.next();
					Object object = modelClass.newInstance();
					if(object instanceof Model){
						if(((Model)object).currentIsTheModel()){
							useCommonMonitorFlag = 1;
							currentModel = (Model)object;
							break;
						}
					}
				}
			} catch (Exception e) {				
			}
		}	
		// True when no model has matched.
		return useCommonMonitorFlag <= 0;
	}
	
	public Model getCurrentModel(){
		return currentModel;
	}
	
	public String getCurrentVendorName(){
		String strRet = null;
		String strName = Build.MANUFACTURER;
		if(strName != null){
			// Separators are removed before a case-insensitive substring match, so "Ab-C d"
			// becomes "AbCd" and matches an "abcd" entry.
			strName = strName.replaceAll("_", "").replaceAll("-", "").replaceAll("\\.", "").replaceAll(" ", "").replaceAll("/", "").replaceAll(",", "").replaceAll(":", "").replaceAll(";", "").replaceAll("\\(","").replaceAll("\\)","");
		
			for(String strModel : VENDORS.split(",")){
				if(strName.toLowerCase().contains(strModel)){
					strRet = strModel;
					break;
				}
			}
		}
			
		return strRet;
	}
}
