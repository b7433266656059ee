// Stand-in for the old ad SDK's AdRequest, which no registry serves: it keeps its test devices and asks for no ad.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	final List<String> testDevices = new ArrayList<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
