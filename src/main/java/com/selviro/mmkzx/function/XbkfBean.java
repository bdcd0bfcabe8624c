/*
 * A serializable group of six boolean flags, all false by default, with a constructor taking them
 * in field order. FunctionUtils either keeps the default or builds one with all six true.
 */
package com.selviro.mmkzx.function;

import java.io.Serializable;

public class XbkfBean implements Serializable {
	public boolean chcr;
	public boolean chcr2;
	public boolean chcr3;
	public boolean rxzs;
	public boolean rxgbt;
	public boolean rfby;


	public XbkfBean() {
		chcr = false;
		chcr2 = false;
		chcr3 = false;
		rxzs = false;
		rxgbt = false;
		rfby = false;
	}

	public XbkfBean( boolean chcr, boolean chcr2, boolean chcr3,  boolean rxzs, boolean rxgbt, boolean rfby) {
		this.chcr = chcr;
		this.chcr2 = chcr2;
		this.chcr3 = chcr3;
		this.rxzs = rxzs;
		this.rxgbt = rxgbt;
		this.rfby = rfby;
	}
}
