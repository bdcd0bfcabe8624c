/*
 * Maps a model code string to a populated FunctionBean. functionSelect starts from a default
 * FunctionBean and four all-false sub-beans. The matching switch case then sets every top-level
 * switch and turns on selected sub-flags, and the four sub-beans are attached to the result at the
 * end. Each call builds new objects, so a caller can change the returned profile without affecting
 * later calls.
 */
package com.selviro.mmkzx.function;

public class FunctionUtils {
	/**
	 * modeltype must not be null, because a Java switch on a null String throws
	 * NullPointerException. Codes without a case, such as "32", return the default profile with a
	 * null name.
	 */
	public static FunctionBean functionSelect(String modeltype) {
		// The sub-beans created by this constructor are discarded and replaced by the locals
		// below.
		FunctionBean functionBean = new FunctionBean();
		XbkfBean xbkfBean = new XbkfBean();
		FbkfBean fbkfBean = new FbkfBean();
		PdjkfBean pdjkfBean = new PdjkfBean();
		PdjxlBean pdjxlBean = new PdjxlBean();

		// Each case assigns all eight top-level switches, including isBattery, whose default is
		// true. A switch a new case leaves out keeps the FunctionBean default.
		switch (modeltype) {
			case "30":
				functionBean.name = "MMK218i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = false;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = false;
				functionBean.isVolume = false;
				functionBean.isStorage = false;
				functionBean.isLease = false;

				// Every case with isPDJKFOpen true sets p and custom on the default PdjkfBean, and
				// no other case touches it.
				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				break;

			case "31":
				functionBean.name = "MMK220i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = false;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = false;
				functionBean.isStorage = false;
				functionBean.isLease = false;

				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				// Every case with isPDJXLOpen true sets swfkxl and pdjpg1. For example, with "31"
				// those two become true while pdjpg2 and jdswfkcfxl stay false.
				pdjxlBean.swfkxl = true;
				pdjxlBean.pdjpg1 = true;
				break;

			case "33":

				functionBean.name = "MMK320i";
				functionBean.isBattery = false;
				functionBean.isXBKFOpen = true;
				functionBean.isFBKFOpen = true;
				functionBean.isPDJKFOpen = false;
				functionBean.isPDJXLOpen = false;
				functionBean.isVolume = true;
				functionBean.isLease = true;
				functionBean.isStorage = false;

				// Where XBKF and FBKF are open, the sub-beans are replaced with constructed ones.
				// All six xbkf flags are on, and the first six fbkf flags are on while chsx, hjtt
				// and cglhfl stay off.
				xbkfBean = new XbkfBean( true, true, true, true, true, true);
				fbkfBean = new FbkfBean( true, true, true, true, true, true, false, false ,false);
				break;

			case "35":
				functionBean.name = "MMK520i";
				functionBean.isBattery = false;
				functionBean.isXBKFOpen = true;
				functionBean.isFBKFOpen = true;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = true;
				functionBean.isLease = true;
				functionBean.isStorage = false;

				xbkfBean = new XbkfBean( true, true, true, true, true, true);
				fbkfBean = new FbkfBean( true, true, true, true, true, true, false, false ,false);

				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1 = true;

				break;


			case "36":
				functionBean.name = "MMK420i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = false;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = true;
				functionBean.isLease = true;
				functionBean.isStorage = true;

				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1 = true;

				break;

			case "37":
				functionBean.name = "MMK425i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = true;
				functionBean.isPDJKFOpen = false;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = true;
				functionBean.isLease = true;
				functionBean.isStorage = true;

				// FBKF is open without XBKF here, so xbkfBean keeps all six flags false.
				fbkfBean = new FbkfBean( true, true, true, true, true, true, false, false ,false);
				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1 = true;
				break;

			case "38":
				functionBean.name = "MMK430i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = true;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = true;
				functionBean.isLease = true;
				functionBean.isStorage = true;

				fbkfBean = new FbkfBean( true, true, true, true, true, true, false, false ,false);

				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1 = true;

				break;


			case "39":
				functionBean.name = "MMK228i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = false;
				functionBean.isPDJKFOpen = false;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = false;
				functionBean.isLease = false;
				functionBean.isStorage = false;

				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1 = true;

				break;


			case "40":
				functionBean.name = "MMK230i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = false;
				functionBean.isFBKFOpen = false;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = false;
				functionBean.isLease = false;
				functionBean.isStorage = false;

				pdjkfBean.p = true;
				pdjkfBean.custom = true;
				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1= true;
				break;

			case "41":
				functionBean.name = "MMK750i";
				functionBean.isBattery = true;
				functionBean.isXBKFOpen = true;
				functionBean.isFBKFOpen = true;
				functionBean.isPDJKFOpen = true;
				functionBean.isPDJXLOpen = true;
				functionBean.isVolume = false;
				functionBean.isLease = false;
				functionBean.isStorage = false;

				xbkfBean = new XbkfBean( true, true, true, true, true, true);
				// This is the only case that turns on all nine fbkf flags, plus pdjpg2 and
				// jdswfkcfxl below.
				fbkfBean = new FbkfBean( true, true, true, true, true, true, true, true ,true);

				pdjkfBean.p = true;
				pdjkfBean.custom = true;

				pdjxlBean.swfkxl= true;
				pdjxlBean.pdjpg1=true;
				pdjxlBean.pdjpg2= true;
				pdjxlBean.jdswfkcfxl= true;

				break;

			default:
				break;
		}

		// Attaching the locals after the switch lets cases replace or mutate them freely. The
		// result always holds four non-null sub-beans.
		functionBean.xbkfBean = xbkfBean;
		functionBean.fbkfBean = fbkfBean;
		functionBean.pdjkfBean = pdjkfBean;
		functionBean.pdjxlBean = pdjxlBean;

		return functionBean ;
	}
}
