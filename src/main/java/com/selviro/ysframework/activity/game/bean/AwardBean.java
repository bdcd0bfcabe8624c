/*
 * Serializable award type with no fields; AwardDTO uses it as its BaseListDTO type argument.
 */
package com.selviro.ysframework.activity.game.bean;

import java.io.Serializable;

public class AwardBean implements Serializable {
}
