/*
 * Describes one device model through a name, eight top-level switches and four nested flag beans.
 * A fresh instance is the fallback profile: the name is null, every switch is off except
 * isBattery, and all nested flags are false.
 */
package com.selviro.mmkzx.function;

import java.io.Serializable;

public class FunctionBean implements Serializable {
	public String name;
	public boolean isXBKFOpen;
	public boolean isFBKFOpen;
	public boolean isPDJKFOpen;
	public boolean isPDJXLOpen;
	public boolean isBattery;
	public boolean isVolume;
	public boolean isLease ;
	public boolean isStorage ;

	public FbkfBean fbkfBean;
	public XbkfBean xbkfBean;
	public PdjkfBean pdjkfBean;
	public PdjxlBean pdjxlBean;


	public FunctionBean() {
		name = null;
		isXBKFOpen = false;
		isFBKFOpen = false;
		isPDJKFOpen = false;
		isPDJXLOpen = false;
		isBattery = true;
		isVolume = false;
		isLease = false;
		isStorage = false;

		fbkfBean = new FbkfBean();
		xbkfBean = new XbkfBean();
		pdjkfBean = new PdjkfBean();
		pdjxlBean = new PdjxlBean();
	}

}
