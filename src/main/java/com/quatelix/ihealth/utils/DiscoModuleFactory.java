/*
 * Returns the fragment for a desk index, first looking in the static modules map and otherwise
 * choosing by switch. Only index 0 produces a new fragment here; indexes 1 to 4 return null unless
 * modules already holds an entry.
 */
package com.quatelix.ihealth.utils;

import com.quatelix.ihealth.agreement.DiscoMallFragment;
import com.quatelix.ihealth.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoModuleFactory {
	
	private static final int DISCO_MALL = 0;
	private static final int DISCO_HEALTH = 1;
	private static final int DISCO_NUTRITION = 2;
	// 软件应用
	private static final int DISCO_SOFTWARE = 3;
	// 生活视听
	private static final int DISCO_VIDEO = 4;
	
	
	/**
	 * Keyed by desk index; any entry found here is returned without consulting the switch.
	 */
	static HashMap<Integer,BaseFragment> modules
			= new HashMap<Integer,BaseFragment>();
	
	public static BaseFragment getInstance(int desk,ArrayList<String> modeNames){
		
		BaseFragment deskModule = modules.get(desk);
		
		
		// modeNames must have an element at desk, or get throws IndexOutOfBoundsException, even
		// when a module is cached.
		String deskName = modeNames.get(desk);
		
		
		if (deskModule == null ) {
		
			switch (desk) {
			
			case DISCO_MALL:
				
				deskModule = new DiscoMallFragment();
				
				break;
				

			// These cases have no statements, so deskModule stays null and null is returned.
			case DISCO_HEALTH:	
				
			case DISCO_NUTRITION:
				
			case DISCO_SOFTWARE:
				
			case DISCO_VIDEO:

			}
			
		}
		
		return deskModule;
	}
}
