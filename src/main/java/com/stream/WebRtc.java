/*
 * Keeps one lazily created native WebRtc object: getInstance builds and initializes it under the
 * class lock, and reset destroys it so the next getInstance builds a new one.
 */
package com.stream;

public class WebRtc {
	static {
		System.loadLibrary("WebRtc");
	}

    public static boolean    ready = false;
    
	private static volatile WebRtc instance = null;

	
	 public static WebRtc getInstance() {
		    if (instance == null) {
		         synchronized (WebRtc.class) {
		            // AcemInit runs before the volatile field is set, so a thread that sees a
		            // non-null instance gets an initialized object.
		            if(instance == null) {
		                 WebRtc webRtc = new WebRtc();
			            webRtc.AcemInit(8000, 320, 30);
			            instance = webRtc;
		           }
		        }
		    }
		
		    return instance;
    }

    public static synchronized void reset(WebRtc webRtc)
    {
    	if (instance != null)
    		instance.AcemDestory();
    	instance = null;
    }
    
    public native int AcemInit(int nSampleRate, int nSamplePerFrame, int delayMs);
    public native int AcemCompareData(byte[] audioData);
    public native int AecmProcess(byte[]farend, byte[]nearend_data);
    public native int AcemDestory();
    public native int TestAcem();
    
    private WebRtc() 
    {
    }
}
