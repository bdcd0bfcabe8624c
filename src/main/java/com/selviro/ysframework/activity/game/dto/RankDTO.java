/*
 * BaseListDTO specialised to RankBean, adding no members of its own.
 */
package com.selviro.ysframework.activity.game.dto;

import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.dto.base.BaseListDTO;

public class RankDTO extends BaseListDTO<RankBean> {

}
