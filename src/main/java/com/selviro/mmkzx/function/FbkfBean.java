/*
 * Holds nine independent boolean flags as a serializable value object. The no-argument constructor
 * leaves every flag false.
 */
package com.selviro.mmkzx.function;

import java.io.Serializable;

public class FbkfBean implements Serializable {
	public boolean chpn;
	public boolean zgfj;
	public boolean zgfj2;
	public boolean zgfj3;
	public boolean chhf;
	public boolean fzjkf;
	public boolean chsx;
	public boolean hjtt;
	public boolean cglhfl;

	public FbkfBean() {
		chpn = false;
		zgfj = false;
		zgfj2 = false;
		zgfj3 = false;
		chhf = false;
		fzjkf = false;
		chsx = false;
		hjtt = false;
		cglhfl = false;
	}

	/**
	 * Arguments follow field order. FunctionUtils passes the last three (chsx, hjtt, cglhfl) as
	 * true only for code "41".
	 */
	public FbkfBean(boolean chpn, boolean zgfj, boolean zgfj2, boolean zgfj3, boolean chhf, boolean fzjkf, boolean chsx, boolean hjtt, boolean cglhfl) {
		this.chpn = chpn;
		this.zgfj = zgfj;
		this.zgfj2 = zgfj2;
		this.zgfj3 = zgfj3;
		this.chhf = chhf;
		this.fzjkf = fzjkf;
		this.chsx = chsx;
		this.hjtt = hjtt;
		this.cglhfl = cglhfl;
	}

}
