/*
 * Loads and stores the game settings bean as JSON under the gamesetting key; a read that finds no
 * stored or decodable value returns a fresh default bean instead of null.
 */
package com.selviro.ysframework.shared;

import android.content.Context;

import com.i56s.haier.game.bean.GameSettingBean;
import com.selviro.ysframework.userful.SPHelper;

public class SharePreferenceGame {

	public static GameSettingBean readShareMember(Context context) {
		GameSettingBean bean= SPHelper.getBean("gamesetting", GameSettingBean.class);

		return bean != null ? bean : new GameSettingBean();
	}
	
	public static void saveShareMember(Context context, GameSettingBean value) {
		SPHelper.put("gamesetting",value);
	}
	

}
