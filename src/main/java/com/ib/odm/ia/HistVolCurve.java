package com.ib.odm.ia;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class HistVolCurve {
	 /**
	  * Stores the array as given; callers share it with every later getSessionState caller.
	  */
	 public static void setSessionState(String[] pSessionState) {
		sessionState = pSessionState;
	}
	public static String[] getSessionState() {
		return sessionState;
	}
	static {
	    	if (getSessionState() != null)
	    		setSessionState(new String[1]);
	}
	private static String[] sessionState;

}
