/*
 * A serializable group of four boolean flags, all false by default. FunctionUtils sets swfkxl and
 * pdjpg1 together, and sets pdjpg2 and jdswfkcfxl only for code "41".
 */
package com.selviro.mmkzx.function;

import java.io.Serializable;

public class PdjxlBean implements Serializable {

	public boolean swfkxl;
	public boolean pdjpg1;
	public boolean pdjpg2;
	public boolean jdswfkcfxl;


	public PdjxlBean() {
		swfkxl = false;
		pdjpg1= false;
		pdjpg2 = false;
		jdswfkcfxl = false;
	}

	public PdjxlBean(boolean swfkxl, boolean pdjpg1, boolean pdjpg2, boolean jdswfkcfxl) {
		this.swfkxl = swfkxl;
		this.pdjpg1 = pdjpg1;
		this.pdjpg2 = pdjpg2;
		this.jdswfkcfxl = jdswfkcfxl;
	}
}
