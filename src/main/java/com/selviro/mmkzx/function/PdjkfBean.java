/*
 * A serializable pair of boolean flags, both false by default. The constructor takes p, then
 * custom.
 */
package com.selviro.mmkzx.function;

import java.io.Serializable;

public class PdjkfBean implements Serializable {
	public boolean p ;
	public boolean custom;

	public PdjkfBean() {
		p = false;
		custom = false;
	}

	public PdjkfBean( boolean p, boolean custom) {
		this.p = p;
		this.custom = custom;
	}
}
