/*
 * BaseListDTO specialised to AwardBean, adding no members of its own.
 */
package com.selviro.ysframework.activity.game.dto;

import com.selviro.ysframework.activity.game.bean.AwardBean;
import com.selviro.ysframework.activity.game.dto.base.BaseListDTO;

public class AwardDTO extends BaseListDTO<AwardBean> {
}
